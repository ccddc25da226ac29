package us.renbenix.cc.im.event;

import us.renbenix.cc.bean.event.BaseEvent;

/**
 * 回话列表 -> 消除系统消息事件
 */
public class OnClearSysMessageEvent extends BaseEvent {
}
