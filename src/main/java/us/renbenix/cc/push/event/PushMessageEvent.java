package us.renbenix.cc.push.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

/**
 * Bus event of a push: how many new notify messages, system messages or album recommendations
 * it brought.
 */
public class PushMessageEvent extends BaseEvent {

    private int notifyMessageNum;
    private int sysMessageNum;
    private int recommendAlbumNum;

    public void setNotifyMessageNum(int num) {
        notifyMessageNum = num;
    }

    public void setSysMessageNum(int num) {
        sysMessageNum = num;
    }

    public void setRecommendAlbumNum(int num) {
        recommendAlbumNum = num;
    }
}
