package us.renbenix.cc.im.event;

import us.renbenix.cc.bean.event.BaseEvent;

/**
 * 回话列表 -> 消除newalbum消息事件
 */
public class OnClearNewAlbumMessageEvent extends BaseEvent {
}
