/*
 * Describes one featured location as a city name, a single tags string and a list of photos; all
 * three start null and the accessors pass them through unchanged.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class FeaturedLocationBean {

    private String cityName;
    private String tags;
    private List<Photo> photos;

    public String getCityName() {
        return cityName;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getTags() {
        return tags;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
