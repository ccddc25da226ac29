package us.renbenix.cc.bean.event;

/**
 * Has no members of its own. The related events are the classes nested in it.
 */
public class UserEvent {

    //重置开机画面
    public static class BootEvent extends BaseEvent {
    }

    //关注
    public static class FollowEvent extends BaseEvent {
    }
}
