/*
 * Collects what one picture upload needs: a file path and an image path, an etag, the target
 * Album, a description, a place (poi with latitude and longitude as text), exif text, a water id
 * and a creation time. It is serializable, so an upload can be stored and later attached, as
 * ETag's reload data, to the image shown while the upload runs.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** One picture to publish: the file, the album, the text and place. */
public class PhotoUpload implements Serializable {
    private String filePath;
    private String imagePath;
    /**
     * Has no setter here, so it stays as it was deserialized or null.
     */
    private String etag;
    /**
     * Holds the whole Album, so serializing an upload also serializes that album.
     */
    private Album album;
    private String desc;
    private String poi;
    /**
     * Latitude and longitude are kept as strings; nothing here parses or range-checks them.
     */
    private String lat;
    private String lon;
    /**
     * Free text; this class does not parse it.
     */
    private String exif;
    private String waterId;
    private String createTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEtag() {
        return etag;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    public String getWaterId() {
        return waterId;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
