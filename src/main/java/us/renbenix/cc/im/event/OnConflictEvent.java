package us.renbenix.cc.im.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

/**
 * 其他设备登录后当前被踢下线
 */
public class OnConflictEvent extends BaseEvent {

    /**
     * 声明当前的账号已经被登出
     */
    private boolean isConflict;
}
