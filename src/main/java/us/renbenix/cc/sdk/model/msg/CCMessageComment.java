/*
 * Message that carries the user who sent it and the comment it concerns, on top of the id, type,
 * time and target photo or album inherited from CCMessage.
 */
package us.renbenix.cc.sdk.model.msg;

import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCMessageComment extends CCMessage<CCMessageComment> {
    private CCUser sender;
    private CCComment comment;

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

    public CCComment getComment() {
        return comment;
    }

    public void setComment(CCComment comment) {
        this.comment = comment;
    }
}
