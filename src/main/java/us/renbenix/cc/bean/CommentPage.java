/*
 * Parcelable bundle for a photo detail view. It holds the photo id, separate start and end
 * positions for comments and for likes, a server time, the Photo and Album objects and two Comment
 * lists. The Parcel constructor and writeToParcel share a fixed order that differs from the
 * declaration order: commEp, commSp, likeEp, likeSp, photoId, serverTime, comms, album, likes and
 * photo. A new field must go into the same place in both methods.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 相片详情分页类
 */
public class CommentPage implements Parcelable {
    private long photoId;
    private String commSp;     //评论的startPos
    private String commEp;     //评论的endPos
    private String likeSp;     //赞的startPos
    private String likeEp;     //赞的endPos
    /**
     * Parcelled with writeDouble and readDouble, so the value round-trips without loss.
     */
    private double serverTime; //服务器时间
    private Photo photo;
    private Album album;
    private List<Comment> comms; //评论列表
    private List<Comment> likes; //赞列表

    public CommentPage() {
    }

    /**
     * Package-private, so only CREATOR and classes in this package can build a page from a parcel.
     */
    CommentPage(Parcel in) {
        commEp = in.readString();
        commSp = in.readString();
        likeEp = in.readString();
        likeSp = in.readString();
        photoId = in.readLong();
        serverTime = in.readDouble();
        // Comment lists are rebuilt with Comment.CREATOR, and a null list stays null.
        comms = in.createTypedArrayList(Comment.CREATOR);
        // Album and Photo are each read with their own class loader so their nested data can be
        // recreated; null objects read back as null.
        album = in.readParcelable(Album.class.getClassLoader());
        likes = in.createTypedArrayList(Comment.CREATOR);
        photo = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommentPage> CREATOR
            = new Parcelable.Creator<CommentPage>() {
        @Override
        public CommentPage createFromParcel(Parcel in) {
            return new CommentPage(in);
        }

        @Override
        public CommentPage[] newArray(int size) {
            return new CommentPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return album
     */
    public Album getAlbum() {
        return album;
    }

    /**
     * @return commEp
     */
    public String getCommEp() {
        return commEp;
    }

    /**
     * @return commSp
     */
    public String getCommSp() {
        return commSp;
    }

    /**
     * @return comments
     */
    public List<Comment> getComms() {
        // Returns the live list; adding to it changes this page, and the same holds for getLikes.
        return comms;
    }

    /**
     * @return likeEp
     */
    public String getLikeEp() {
        return likeEp;
    }

    /**
     * @return likeSp
     */
    public String getLikeSp() {
        return likeSp;
    }

    /**
     * @return likes
     */
    public List<Comment> getLikes() {
        return likes;
    }

    /**
     * @return photo
     */
    public Photo getPhoto() {
        return photo;
    }

    /**
     * @return photoId
     */
    public long getPhotoId() {
        return photoId;
    }

    /**
     * @return serverTime
     */
    public double getServerTime() {
        return serverTime;
    }

    /**
     * @param album album
     */
    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * @param commEp commEp
     */
    public void setCommEp(String commEp) {
        this.commEp = commEp;
    }

    /**
     * @param commSp commSp
     */
    public void setCommSp(String commSp) {
        this.commSp = commSp;
    }

    /**
     * @param comms 普通评论列表
     */
    public void setComms(List<Comment> comms) {
        this.comms = comms;
    }

    /**
     * @param likeEp likeEp
     */
    public void setLikeEp(String likeEp) {
        this.likeEp = likeEp;
    }

    /**
     * @param likeSp likeSp
     */
    public void setLikeSp(String likeSp) {
        this.likeSp = likeSp;
    }

    /**
     * @param likes 点赞列表
     */
    public void setLikes(List<Comment> likes) {
        this.likes = likes;
    }

    /**
     * @param photo photo
     */
    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    /**
     * @param photoId photoId
     */
    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    /**
     * @param serverTime serverTime
     */
    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commEp);
        dest.writeString(commSp);
        dest.writeString(likeEp);
        dest.writeString(likeSp);
        dest.writeLong(photoId);
        dest.writeDouble(serverTime);
        dest.writeTypedList(comms);
        // Nested objects are written with flags 0 rather than the flags given to this method.
        dest.writeParcelable(album, 0);
        dest.writeTypedList(likes);
        dest.writeParcelable(photo, 0);
    }
}
