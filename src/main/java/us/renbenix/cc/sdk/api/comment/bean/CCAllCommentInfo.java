/*
 * Plain holder for the combined result of CCCommentApi.getAll: the photo id, its likes and
 * comments, the commSp and commEp strings, the CCPhoto and CCAlbum objects and a server time.
 * Every field has a plain getter and setter with no checks, and isValid accepts any instance.
 */
package us.renbenix.cc.sdk.api.comment.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.comment.CCComment;
import us.renbenix.cc.sdk.model.user.CCLike;

public class CCAllCommentInfo extends CCBean<CCAllCommentInfo> {
    private long photoId;
    private List<CCLike> likes;
    private List<CCComment> comms;
    private String commEp;
    private String commSp;
    private CCPhoto photo;
    private CCAlbum album;
    /**
     * Kept as a double here, whereas FeedUser carries server time as a String built with
     * Double.toString.
     */
    private double serverTime;

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    public List<CCLike> getLikes() {
        return likes;
    }

    public void setLikes(List<CCLike> likes) {
        this.likes = likes;
    }

    public List<CCComment> getComms() {
        return comms;
    }

    public void setComms(List<CCComment> comms) {
        this.comms = comms;
    }

    public CCPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CCPhoto photo) {
        this.photo = photo;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getCommSp() {
        return commSp;
    }

    public void setCommSp(String commSp) {
        this.commSp = commSp;
    }

    public String getCommEp() {
        return commEp;
    }

    public void setCommEp(String commEp) {
        this.commEp = commEp;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    /**
     * Returns true for any object, including one whose lists, photo or album were never set.
     */
    @Override
    protected boolean isValid(CCAllCommentInfo obj) {
        return true;
    }
}
