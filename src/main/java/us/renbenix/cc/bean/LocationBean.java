/*
 * Bundles one location lookup result: longitude, latitude, an int result code and the list of AMap
 * PoiItem objects near that point. Every field is plain storage with a getter and a setter, and
 * nothing here validates coordinates or codes.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

import com.amap.api.services.core.PoiItem;

/** The result of one location request: the position and the points of interest near it. */
public class LocationBean implements Serializable {
    private List<PoiItem> poiItems;
    /**
     * Defaults to 0.0 when never set, which is indistinguishable from a real zero coordinate.
     */
    private double longitude;
    private double latitude;
    /**
     * Stays 0 unless set; its meaning is left to whoever fills it in.
     */
    private int resultCode;

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<PoiItem> getPoiItems() {
        return poiItems;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
