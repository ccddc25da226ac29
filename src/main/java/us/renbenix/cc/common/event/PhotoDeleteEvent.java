/*
 * Event carrying a CCPhoto together with a CCAlbum; the constructor takes the album first, then
 * the photo.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class PhotoDeleteEvent extends BaseEvent {
    public CCPhoto ccPhoto;
    public CCAlbum album;

    public PhotoDeleteEvent(CCAlbum album, CCPhoto ccPhoto) {
        this.ccPhoto = ccPhoto;
        this.album = album;
    }
}
