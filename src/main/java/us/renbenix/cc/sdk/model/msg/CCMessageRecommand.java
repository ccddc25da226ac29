/*
 * Recommendation message that adds only the recommending user to the fields inherited from
 * CCMessage.
 */
package us.renbenix.cc.sdk.model.msg;

import us.renbenix.cc.sdk.model.user.CCUser;

public class CCMessageRecommand extends CCMessage<CCMessageRecommand> {
    private CCUser sender;

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

}
