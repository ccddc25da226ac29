package us.renbenix.cc.bean.event;

/**
 * Has no members. The related events are the separate WeiXinEvent$ classes.
 */
public class WeiXinEvent {
}
