/*
 * Holds a tab's cateId and name, and can be copied with clone or passed through a Parcel;
 * writeToParcel and the Parcel constructor handle the two strings in the same order.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterPalzaTab implements Parcelable, Cloneable {

    private String cateId;
    private String name;

    public WaterPalzaTab() { }

    @Override
    protected Object clone() {
        // Because the class implements Cloneable, super.clone does not throw here, so t is not
        // left null; the copy shares the same immutable String values.
        WaterPalzaTab t = null;
        try {
            t = (WaterPalzaTab) super.clone();
            t.cateId = cateId;
            t.name = name;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return t;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order cateId then name must match the Parcel constructor below.
        dest.writeString(cateId);
        dest.writeString(name);
    }

    public WaterPalzaTab(Parcel dest) {
        cateId = dest.readString();
        name = dest.readString();
    }

    public static final Parcelable.Creator<WaterPalzaTab> CREATOR = new Creator<WaterPalzaTab>() {
        @Override
        public WaterPalzaTab createFromParcel(Parcel source) {
            return new WaterPalzaTab(source);
        }

        @Override
        public WaterPalzaTab[] newArray(int size) {
            return new WaterPalzaTab[size];
        }
    };


}
