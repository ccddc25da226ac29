/*
 * Holds a location reading as strings. Longitude and latitude come from the setters, while course,
 * speed, altitude and the two accuracy values keep their fixed initial strings, because no setter
 * changes them.
 */
package us.renbenix.cc.bean;

public class SignPass {

    private String coordinateLon;
    private String course = "-1.000000";
    private String speed = "0.000000";
    private String altitude = "482.238220";
    private String hAccuracy = "200.000000";
    private String vAccuracy = "10.000000";
    private String coordinateLat;

    public void setCoordinateLon(String lon) {
        this.coordinateLon = lon;
    }

    public void setCoordinateLat(String lat) {
        this.coordinateLat = lat;
    }
}
