/*
 * Event naming a photo by id, optionally with a praise count; praiseNum stays -1 when the
 * one-argument constructor is used.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class PhotoPraiseEvent extends BaseEvent {

    public String photoId;
    public int praiseNum = -1;

    public PhotoPraiseEvent(String photoId) {
        this.photoId = photoId;
    }

    public PhotoPraiseEvent(String photoId, int praiseNum) {
        this.photoId = photoId;
        this.praiseNum = praiseNum;
    }
}
