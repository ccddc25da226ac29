/*
 * Event pairing a CCAlbum with an isFollow flag, both set once in the constructor and read
 * directly as public fields.
 */
package us.renbenix.cc.common.event;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;

import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumFollowEvent extends BaseEvent {

    public boolean isFollow;
    public CCAlbum mCCAlbum;

    public AlbumFollowEvent(CCAlbum ccAlbum, boolean follow) {
        mCCAlbum = ccAlbum;
        isFollow = follow;
    }
}
