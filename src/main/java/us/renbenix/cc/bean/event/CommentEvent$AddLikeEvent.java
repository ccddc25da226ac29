package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.Comment;

//添加赞
public class CommentEvent$AddLikeEvent extends BaseEvent<Comment> {

}
