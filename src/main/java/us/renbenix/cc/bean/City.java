package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the city picker, with its pinyin forms for the search. The picker hands it back in an
 * intent, where the profile editor reads it as a Parcelable.
 */
public class City implements Parcelable {
    private String province;
    private String city;
    private String firstPY;
    private String allPY;
    private String allFristPY;

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            City c = new City();
            c.province = in.readString();
            c.city = in.readString();
            c.firstPY = in.readString();
            c.allPY = in.readString();
            c.allFristPY = in.readString();
            return c;
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public String getAllPY() {
        return allPY;
    }

    public String getAllFristPY() {
        return allFristPY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(province);
        out.writeString(city);
        out.writeString(firstPY);
        out.writeString(allPY);
        out.writeString(allFristPY);
    }
}
