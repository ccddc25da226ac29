/*
 * Event carrying one CCAlbum, handed in at construction, for subscribers on the Camera360Lib event
 * bus.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumDeleteEvent extends BaseEvent {
    public CCAlbum album;

    public AlbumDeleteEvent(CCAlbum album) {
        this.album = album;
    }
}
