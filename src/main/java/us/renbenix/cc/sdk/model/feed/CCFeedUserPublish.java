/*
 * Feed entry for a user's post: an album, a userInfo user, one photo, lists of liking users and
 * comments, and an upload state for the photo. Feed time, type, validity and the time-only equals
 * and hashCode come from CCFeedUser, so two posts with the same millisecond compare equal even
 * with different photos.
 */
package us.renbenix.cc.sdk.model.feed;

import java.util.List;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * feed动态中用户发表列表实体
 */
public class CCFeedUserPublish extends CCFeedUser<CCFeedUserPublish> {
    /**
     * Values for uploadState; setUploadState stores any int without checking it against these.
     */
    public static final int FEED_UPLOAD_PICTURE_UNKOWN = -1;
    public static final int FEED_UPLOAD_PICTURE_START = 0;
    public static final int FEED_UPLOAD_PICTURE_SUCCESS = 1;
    public static final int FEED_UPLOAD_PICTURE_FAIL = 2;

    private CCAlbum album;
    private CCUser userInfo;
    private CCPhoto photo;
    private List<CCUser> likeList;
    private List<CCComment> commList;
    /**
     * An object that is never given a state reads -1, not the start value 0.
     */
    private int uploadState = FEED_UPLOAD_PICTURE_UNKOWN;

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

    public CCPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CCPhoto photo) {
        this.photo = photo;
    }

    public List<CCUser> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<CCUser> likeList) {
        this.likeList = likeList;
    }

    public List<CCComment> getCommList() {
        return commList;
    }

    public void setCommList(List<CCComment> commList) {
        this.commList = commList;
    }
    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int state) {
        uploadState = state;
    }
}
