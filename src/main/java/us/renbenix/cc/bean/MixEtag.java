/*
 * Bean holding a JSON object of exif data and a location string, each read and written through a
 * plain getter and setter.
 */
package us.renbenix.cc.bean;

import org.json.JSONObject;

public class MixEtag {

    private JSONObject exif;
    private String location;

    public JSONObject getExif() {
        return exif;
    }

    public void setExif(JSONObject exif) {
        this.exif = exif;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
