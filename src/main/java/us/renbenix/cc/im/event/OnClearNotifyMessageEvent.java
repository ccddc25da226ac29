/*
 * Event carrying how many notification messages were cleared, read from the public clearNum field.
 */
package us.renbenix.cc.im.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

/**
 * 从包含消息列表分配器的页面点击后通知消息activity消息的消除情况
 */
public class OnClearNotifyMessageEvent extends BaseEvent {

    public int clearNum;

    public OnClearNotifyMessageEvent(int num) {
        this.clearNum = num;
    }
}
