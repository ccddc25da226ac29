/*
 * Pairs a name with a list of Photo.ETag entries; both fields are set and read as given, with no
 * copying or checks.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class SplashPage {

    private String name;
    private List<Photo.ETag> pics;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Photo.ETag> getPics() {
        return pics;
    }

    public void setPics(List<Photo.ETag> pics) {
        this.pics = pics;
    }
}
