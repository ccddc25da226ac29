/*
 * Feed entry for a user's publish event, holding the album, its list of photos and the publishing
 * user's info, with the feed base class typed to itself.
 */
package us.renbenix.cc.sdk.model.user;

import java.util.List;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeed;

public class CCUserPublishFeed extends CCFeed<CCUserPublishFeed> {

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public List<CCPhoto> getPictures() {
        return pictures;
    }

    public void setPictures(List<CCPhoto> pictures) {
        this.pictures = pictures;
    }

    public CCUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CCUser userInfo) {
        this.userInfo = userInfo;
    }

    private CCAlbum album;
    private List<CCPhoto> pictures;
    private CCUser userInfo;

    /**
     * Key strings for the album and pictures fields; no key is declared for userInfo.
     */
    public interface UserPublishFeedKeys {
        String ALBUM = "album";
        String PICTURES = "pictures";
    }
}
