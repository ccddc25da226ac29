package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Comment;

/**
 * Has the same type argument as AddCommentEvent, but as a separate class it can be told apart by
 * type.
 */
public class CommentEvent$PublicCommentEvent extends BaseEvent<Comment> {

}
