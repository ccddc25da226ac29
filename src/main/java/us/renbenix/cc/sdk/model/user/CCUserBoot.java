/*
 * Holds one first-use interest choice as plain fields with getters and setters and no logic.
 */
package us.renbenix.cc.sdk.model.user;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/** An interest offered on first use: its key, name and picture, and whether the user picked it. */
public class CCUserBoot extends CCBean<CCUserBoot> {
    private String k;
    private String name;
    private CCPhoto.ETag etag;
    /**
     * A Java boolean field, so it reads false until set.
     */
    private boolean selected;

    /**
     * Returns true for any argument.
     */
    @Override
    protected boolean isValid(CCUserBoot obj) {
        return true;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CCPhoto.ETag getEtag() {
        return etag;
    }

    public void setEtag(CCPhoto.ETag etag) {
        this.etag = etag;
    }

    /**
     * Named getSelected rather than isSelected.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
