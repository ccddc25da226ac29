package us.renbenix.cc.bean.event;

//关注
public class UserEvent$FollowEvent extends BaseEvent {
}
