/*
 * Parcelable holder of one Photo together with two integers, count and index. Both integers are
 * written first and the photo last, and the Parcel constructor reads them back in that order.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentPhoto implements Parcelable {
    private Photo photo;
    private int count;
    private int index;

    public CommentPhoto() {
    }

    /**
     * Package-private constructor used by CREATOR; the read order count, index, photo must mirror
     * writeToParcel.
     */
    CommentPhoto(Parcel in) {
        count = in.readInt();
        index = in.readInt();
        // A null photo written by writeParcelable reads back as null.
        photo = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Creator<CommentPhoto> CREATOR = new Creator<CommentPhoto>() {
        @Override
        public CommentPhoto createFromParcel(Parcel in) {
            return new CommentPhoto(in);
        }

        @Override
        public CommentPhoto[] newArray(int size) {
            return new CommentPhoto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return photo
     */
    public Photo getPhoto() {
        return photo;
    }

    /**
     * @param count count
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param index index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @param photo photo
     */
    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(index);
        // The photo goes last with flags 0, after the two integers.
        dest.writeParcelable(photo, 0);
    }
}
