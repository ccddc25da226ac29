/*
 * Feed entry for a user recommendation, pairing one album with one user's info, with the feed base
 * class typed to itself.
 */
package us.renbenix.cc.sdk.model.user;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeed;

public class CCUserRecommendFeed extends CCFeed<CCUserRecommendFeed> {

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public CCUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CCUser userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Key strings for the two fields, album and userInfo.
     */
    public interface UserRecommendFeedKeys {
        String ALBUM = "album";
        String USER_INFO = "userInfo";
    }

    private CCAlbum album;
    private CCUser userInfo;
}
