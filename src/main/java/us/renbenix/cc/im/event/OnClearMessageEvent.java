/*
 * Event object whose only payload is the number given at construction, held in clearNum.
 */
package us.renbenix.cc.im.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class OnClearMessageEvent extends BaseEvent {
    public int clearNum;

    public OnClearMessageEvent(int num) {
        this.clearNum = num;
    }
}
