// Stand-in for the AMap search SDK (no registry serves this API): one place found by a POI search.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    private final String poiId;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String provinceName;
    private final String adName;
    private final LatLonPoint latLonPoint;
    private final int distance;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet, String cityName,
                   String provinceName, String adName, int distance) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.adName = adName;
        this.distance = distance;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Meters from the search centre. */
    public int getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeString(provinceName);
        dest.writeString(adName);
        dest.writeInt(distance);
        dest.writeInt(latLonPoint != null ? 1 : 0);
        if (latLonPoint != null) {
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        }
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String poiId = in.readString();
            String title = in.readString();
            String snippet = in.readString();
            String cityName = in.readString();
            String provinceName = in.readString();
            String adName = in.readString();
            int distance = in.readInt();
            LatLonPoint point = in.readInt() != 0 ? new LatLonPoint(in.readDouble(), in.readDouble()) : null;
            return new PoiItem(poiId, point, title, snippet, cityName, provinceName, adName, distance);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
