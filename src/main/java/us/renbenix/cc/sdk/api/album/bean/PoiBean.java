/*
 * Plain public-field holder for lat, lon, distance, poiUid, name and addr; src starts as 2.
 */
package us.renbenix.cc.sdk.api.album.bean;

public class PoiBean {

    public double lat;
    public double lon;
    public int distance;
    public String poiUid;
    public String name;
    public String addr;
    public int src = 2;

}
