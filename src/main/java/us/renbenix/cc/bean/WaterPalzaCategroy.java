/*
 * Carries a category of items as an Android Parcelable so it can cross Bundle or Intent
 * boundaries: an id, one ETag, a uQty string and a list of WaterItem. The Parcel constructor and
 * writeToParcel must handle the fields in the same order (waterId, etag, uQty, items), and ETag
 * follows the same rule for its six strings. Equality and hashing use only waterId, so two
 * categories with the same id but different items count as equal in sets and maps.
 */
package us.renbenix.cc.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class WaterPalzaCategroy implements Parcelable {

    private ETag etag;
    private String waterId;

    private List<WaterItem> waterItems;

    private String uQty;

    /**
     * Fields are read in exactly the order writeToParcel writes them; swapping any two reads would
     * put values into the wrong fields.
     */
    public WaterPalzaCategroy(Parcel in) {
        waterId = in.readString();
        etag = in.readParcelable(ETag.class.getClassLoader());
        uQty = in.readString();
        // Each element was written with its own class name, so WaterShapeItem and WaterTextItem
        // entries come back as those subclasses, not as plain WaterItem.
        Parcelable[] parcelables = in.readParcelableArray(WaterItem.class.getClassLoader());
        if (parcelables!=null) {
            // Copying into a WaterItem[] gives a typed array, and the list built on it is
            // fixed-size, so add or remove on it throws UnsupportedOperationException; when a null
            // list was written, waterItems stays null.
            waterItems = Arrays.asList(Arrays.asList(parcelables).toArray(new WaterItem[parcelables.length]));
        }
    }

    public WaterPalzaCategroy() {}

    public static final Creator<WaterPalzaCategroy> CREATOR = new Creator<WaterPalzaCategroy>() {
        @Override
        public WaterPalzaCategroy createFromParcel(Parcel in) {
            return new WaterPalzaCategroy(in);
        }

        @Override
        public WaterPalzaCategroy[] newArray(int size) {
            return new WaterPalzaCategroy[size];
        }
    };

    public static class ETag implements Parcelable {

        private String desc;
        private String picUrl;
        /**
         * width, height and color are kept as decimal strings: the int setters convert them and
         * the int getters parse them back.
         */
        private String width;
        private String height;
        private String color;
        private String etag;

        public ETag() {}
        protected ETag(Parcel in) {
            etag = in.readString();
            width = in.readString();
            height = in.readString();
            color = in.readString();
            desc = in.readString();
            picUrl = in.readString();
        }

        public static final Creator<ETag> CREATOR = new Creator<ETag>() {
            @Override
            public ETag createFromParcel(Parcel in) {
                return new ETag(in);
            }

            @Override
            public ETag[] newArray(int size) {
                return new ETag[size];
            }
        };

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setColor(int color) {
            this.color = String.valueOf(color);
        }

        public void setHeight(int height) {
            this.height = String.valueOf(height);
        }

        public void setWidth(int width) {
            this.width = String.valueOf(width);
        }

        public String getDesc() {
            return desc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getEtag() {
            return etag;
        }

        public String getUrl() {
            return picUrl;
        }

        public int getColor() {
            // A null or empty color yields Color.BLACK, and null or empty sizes yield 0; for
            // example setColor(-1) stores "-1" and getColor returns -1, while a non-numeric string
            // arriving through the parcel makes Integer.valueOf throw NumberFormatException.
            return !TextUtils.isEmpty(color) ? Integer.valueOf(color) : Color.BLACK;
        }

        public int getHeight() {
            return !TextUtils.isEmpty(height) ? Integer.valueOf(height) : 0;
        }

        public int getWidth() {
            return !TextUtils.isEmpty(width) ? Integer.valueOf(width) : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int hashCode() {
            int result = etag != null ? etag.hashCode() : 0;
            result = 31 * result + (width != null ? width.hashCode() : 0);
            result = 31 * result + (height != null ? height.hashCode() : 0);
            result = 31 * result + (color != null ? color.hashCode() : 0);
            result = 31 * result + (desc != null ? desc.hashCode() : 0);
            result = 31 * result + (picUrl != null ? picUrl.hashCode() : 0);
            return result;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the ETag Parcel constructor: etag, width, height, color, desc,
            // picUrl.
            dest.writeString(etag);
            dest.writeString(width);
            dest.writeString(height);
            dest.writeString(color);
            dest.writeString(desc);
            dest.writeString(picUrl);
        }

    }

    public void setEtag(ETag etag) {
        this.etag = etag;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }

    public void setWaterItems(List<WaterItem> waterItems) {
        this.waterItems = waterItems;
    }

    public void setuQty(String uQty) {
        this.uQty = uQty;
    }

    public ETag getEtag() {
        return etag;
    }

    public String getWaterId() {
        return waterId;
    }

    public List<WaterItem> getWaterItems() {
        return waterItems;
    }

    public String getuQty() {
        return uQty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The other object's waterId must be non-null, or the equals call on it throws
        // NullPointerException.
        return o != null && o instanceof WaterPalzaCategroy && ((WaterPalzaCategroy)o).getWaterId().equals(waterId);
    }

    public int hashCode() {
        // Derived from waterId alone so it stays consistent with equals; a null waterId throws
        // here.
        return 31 * waterId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(waterId);
        dest.writeParcelable(etag, 0);
        dest.writeString(uQty);
        // A null list is written as a null array, which the Parcel constructor turns back into a
        // null field.
        dest.writeParcelableArray(waterItems != null ? waterItems.toArray(new WaterItem[waterItems.size()]) : null, 0);
    }

}
