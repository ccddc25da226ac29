/*
 * Parcelable holder for a category's name, the value k and a cover of type Photo.ETag.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryBean implements Parcelable {

    /**
     * 名称
     */
    private String name;

    private String k;

    /**
     * 封面
     */
    private Photo.ETag cover;

    public CategoryBean() {}

    /**
     * Reads name, k and then cover, the same order writeToParcel uses; changing one order without
     * the other mixes up the fields.
     */
    protected CategoryBean(Parcel in) {
        name = in.readString();
        k = in.readString();
        // The class loader of Photo.ETag is needed to recreate the nested cover object.
        cover = in.readParcelable(Photo.ETag.class.getClassLoader());
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Photo.ETag getCover() {
        return cover;
    }

    public String getK() {
        return k;
    }

    public String getName() {
        return name;
    }

    public void setCover(Photo.ETag cover) {
        this.cover = cover;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(k);
        // The cover is written with flags 0 rather than the flags passed in, and a null cover
        // reads back as null.
        dest.writeParcelable(cover, 0);
    }
}
