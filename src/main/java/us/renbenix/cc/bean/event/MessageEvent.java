/*
 * Message event whose nested OfflineMessageEvent is an empty marker class.
 */
package us.renbenix.cc.bean.event;

/**
 * 消息
 */
public class MessageEvent extends BaseEvent {

    public static class OfflineMessageEvent {
    }

}
