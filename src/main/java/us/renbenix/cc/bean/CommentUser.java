/*
 * Parcelable record of a User plus five integers: relation, albumCount, picCount, fansCount and
 * recommend. writeToParcel writes the integers in declaration order and the user last, and the
 * protected Parcel constructor reads them in that same order. A change to either method therefore
 * needs the same change to the other.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentUser implements Parcelable {
    /**
     * The integer fields are 0 when the no-argument constructor is used and no setter is called.
     */
    private int relation;
    private int albumCount;
    private int picCount;
    private int fansCount;
    private int recommend;
    private User user;

    public CommentUser() {
    }

    protected CommentUser(Parcel in) {
        relation = in.readInt();
        albumCount = in.readInt();
        picCount = in.readInt();
        fansCount = in.readInt();
        recommend = in.readInt();
        // Read with User's class loader after the five integers; null when a null user was
        // written.
        user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild single instances and arrays of them from a parcel, such
     * as an Intent extra.
     */
    public static final Creator<CommentUser> CREATOR = new Creator<CommentUser>() {
        @Override
        public CommentUser createFromParcel(Parcel in) {
            return new CommentUser(in);
        }

        @Override
        public CommentUser[] newArray(int size) {
            return new CommentUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return albumCount
     */
    public int getAlbumCount() {
        return albumCount;
    }

    /**
     * @return fansCount
     */
    public int getFansCount() {
        return fansCount;
    }

    /**
     * @return picCount
     */
    public int getPicCount() {
        return picCount;
    }

    /**
     * @return recommend
     */
    public int getRecommend() {
        return recommend;
    }

    /**
     * @return relation
     */
    public int getRelation() {
        return relation;
    }

    /**
     * @return user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param albumCount 专辑数量
     */
    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    /**
     * @param fansCount fansCount
     */
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * @param picCount picCount
     */
    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    /**
     * @param recommend recommend
     */
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * @param relation relation
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * @param user 用户
     */
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relation);
        dest.writeInt(albumCount);
        dest.writeInt(picCount);
        dest.writeInt(fansCount);
        dest.writeInt(recommend);
        // The user is written last with flags 0, matching the read order above.
        dest.writeParcelable(user, 0);
    }
}
