package us.renbenix.cc.bean.event;

/**
 * 赞
 */
public class PraiseEvent extends BaseEvent<Boolean> {
}
