/*
 * Event carrying two photo id strings, pid and fakePid, both set once in the constructor.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class PhotoUploadSuccessEvent extends BaseEvent {

    public String pid;
    public String fakePid;

    public PhotoUploadSuccessEvent(String pid, String fakePid) {
        this.pid = pid;
        this.fakePid = fakePid;
    }
}
