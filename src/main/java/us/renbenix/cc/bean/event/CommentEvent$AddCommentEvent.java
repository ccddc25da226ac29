package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Comment;

//发表评论
public class CommentEvent$AddCommentEvent extends BaseEvent<Comment> {

}
