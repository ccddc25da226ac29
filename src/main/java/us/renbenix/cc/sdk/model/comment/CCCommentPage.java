/*
 * Carries one page of comments and likes for a photo, with separate `commSp`/`commEp` and
 * `likeSp`/`likeEp` string pairs for the two lists, plus the server time, album and photo. Every
 * field is a plain get/set with no parsing or validation. The class implements `Serializable`
 * directly rather than extending `CCBean`, so it has no `isValid` check.
 */
package us.renbenix.cc.sdk.model.comment;

import java.io.Serializable;
import java.util.List;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCCommentPage implements Serializable {
    /**
     * A fixed id lets Java serialization read streams written by this class; changing it makes
     * earlier serialized pages fail to deserialize.
     */
    private static final long serialVersionUID = -8178672064543965602L;
    private String commEp;
    private String commSp;
    private String likeEp;
    private String likeSp;
    private List<CCComment> likes;
    private List<CCComment> comms;
    /**
     * Held as a long, while `CCPhoto.getPid` returns an int and `CCComment.photoId` is a String,
     * so matching them needs conversion.
     */
    private long photoId;
    private double serverTime; // 服务器时间
    private CCAlbum album;
    private CCPhoto photo;

    public CCCommentPage() {
    }

    public String getCommEp() {
        return commEp;
    }

    public void setCommEp(String commEp) {
        this.commEp = commEp;
    }

    public String getCommSp() {
        return commSp;
    }

    public void setCommSp(String commSp) {
        this.commSp = commSp;
    }

    public String getLikeEp() {
        return likeEp;
    }

    public void setLikeEp(String likeEp) {
        this.likeEp = likeEp;
    }

    public String getLikeSp() {
        return likeSp;
    }

    public void setLikeSp(String likeSp) {
        this.likeSp = likeSp;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    public List<CCComment> getLikes() {
        return likes;
    }

    public void setLikes(List<CCComment> likes) {
        this.likes = likes;
    }

    public List<CCComment> getComms() {
        return comms;
    }

    public void setComms(List<CCComment> comms) {
        this.comms = comms;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public CCPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CCPhoto photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        // Prints the paging strings, photoId, serverTime and the album's own `toString`, but not
        // the likes, comms or photo.
        return "CommentPage{" +
                "commEp='" + commEp + '\'' +
                ", commSp='" + commSp + '\'' +
                ", likeEp='" + likeEp + '\'' +
                ", likeSp='" + likeSp + '\'' +
                ", photoId=" + photoId +
                ", serverTime=" + serverTime +
                ", album=" + album +
                '}';
    }
}
