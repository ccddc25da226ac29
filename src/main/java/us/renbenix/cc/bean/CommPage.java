/*
 * Parcelable page of comments for one photo, holding two strings sp and ep, the photo id and a
 * list of Comment objects. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, and the list is rebuilt with Comment.CREATOR.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论列表分页类
 */
public class CommPage implements Parcelable {
    private String sp;
    private String ep;
    private long photoId;
    private List<Comment> list;

    public CommPage() {
    }

    protected CommPage(Parcel in) {
        sp = in.readString();
        ep = in.readString();
        photoId = in.readLong();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        list = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Creator<CommPage> CREATOR = new Creator<CommPage>() {
        @Override
        public CommPage createFromParcel(Parcel in) {
            return new CommPage(in);
        }

        @Override
        public CommPage[] newArray(int size) {
            return new CommPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return ep
     */
    public String getEp() {
        return ep;
    }

    /**
     * @return list
     */
    public List<Comment> getList() {
        // Returns the stored list itself, so a caller's changes alter this page.
        return list;
    }

    /**
     * @return photoId
     */
    public long getPhotoId() {
        return photoId;
    }

    /**
     * @return sp
     */
    public String getSp() {
        return sp;
    }

    /**
     * @param ep ep
     */
    public void setEp(String ep) {
        this.ep = ep;
    }

    /**
     * @param list 评论列表
     */
    public void setList(List<Comment> list) {
        this.list = list;
    }

    /**
     * @param photoId photoId
     */
    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    /**
     * @param sp sp
     */
    public void setSp(String sp) {
        this.sp = sp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sp);
        dest.writeString(ep);
        dest.writeLong(photoId);
        // The order sp, ep, photoId, list must stay in step with the Parcel constructor.
        dest.writeTypedList(list);
    }
}
