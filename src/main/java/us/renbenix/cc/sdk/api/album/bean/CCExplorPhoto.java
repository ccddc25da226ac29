/*
 * Wraps one CCPhoto as photoAlbum. It extends the raw CCBean type, so isValid takes a plain
 * Object.
 */
package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCExplorPhoto extends CCBean {

    private CCPhoto photoAlbum;

    @Override
    protected boolean isValid(Object obj) {
        // Returns false whatever obj is.
        return false;
    }

    public CCPhoto getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(CCPhoto photoAlbum) {
        this.photoAlbum = photoAlbum;
    }
}
