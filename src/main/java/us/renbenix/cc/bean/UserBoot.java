/*
 * Describes a selectable choice made of a name, a k string and a Photo.ETag image, with a
 * selection flag that starts as false.
 */
package us.renbenix.cc.bean;

public class UserBoot {
    private String name;
    private String k;
    private Photo.ETag etag;
    /**
     * Only setSelected changes this flag. Its getter is getSelected rather than the usual
     * is-prefix for booleans.
     */
    private boolean isSelected = false;

    public void setName(String name) {
        this.name = name;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setEtag(Photo.ETag etag) {
        this.etag = etag;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public String getK() {
        return k;
    }

    public Photo.ETag getEtag() {
        return etag;
    }

    public boolean getSelected() {
        return isSelected;
    }


}
