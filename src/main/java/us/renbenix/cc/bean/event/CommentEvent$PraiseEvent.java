package us.renbenix.cc.bean.event;

/**
 * Typed with Boolean through BaseEvent.
 */
public class CommentEvent$PraiseEvent extends BaseEvent<Boolean> {
}
