/*
 * Event naming a photo by id, optionally with a comment count; commentNum stays -1 when the
 * one-argument constructor is used.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

public class PhotoCommentEvent extends BaseEvent {

    public String photoId;
    public int commentNum = -1;

    public PhotoCommentEvent(String photoId) {
        this.photoId = photoId;
    }

    public PhotoCommentEvent(String photoId, int commentNum) {
        this.photoId = photoId;
        this.commentNum = commentNum;
    }
}
