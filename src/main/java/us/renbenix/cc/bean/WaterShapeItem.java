/*
 * Extends WaterItem with a scale, an image color and a key, appending these three fields to the
 * parent's parcel data so that a shape item survives a Parcel round trip as its own type through
 * CREATOR.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterShapeItem extends WaterItem {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, then scale, imageColor and key; the Parcel constructor
        // calls super(in) before reading these back in that same order.
        super.writeToParcel(dest, flags);
        dest.writeDouble(scale);
        dest.writeInt(imageColor);
        dest.writeString(key);
    }

    public WaterShapeItem() {
        super();
    }

    public WaterShapeItem(Parcel in) {
        super(in);
        scale = in.readDouble();
        imageColor = in.readInt();
        key = in.readString();
    }

    public static final Parcelable.Creator<WaterShapeItem> CREATOR = new Creator<WaterShapeItem>() {
        @Override
        public WaterShapeItem createFromParcel(Parcel source) {
            return new WaterShapeItem(source);
        }

        @Override
        public WaterShapeItem[] newArray(int size) {
            return new WaterShapeItem[size];
        }
    };

    private double scale;
    private int imageColor;
    private String key;

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public int getImageColor() {
        return imageColor;
    }

    public void setImageColor(int imageColor) {
        this.imageColor = imageColor;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
