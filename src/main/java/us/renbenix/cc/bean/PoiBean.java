/*
 * Holds one point of interest as the place of a picture: its uid, name, address, coordinates and
 * distance. Every field has a setter, but only the uid and the name can be read back through
 * getters.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** A point of interest picked as the place of a picture. */
public class PoiBean implements Serializable {
    private String poiUid;
    private String name;
    private String address;
    /**
     * The coordinates and the distance are primitives, so a POI whose setters were never called
     * carries 0 for them, not null.
     */
    private double lat;
    private double lon;
    private int distance;

    public String getPoiUid() {
        return poiUid;
    }

    public void setPoiUid(String poiUid) {
        this.poiUid = poiUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

}
