/*
 * Pairs one Photo with an int source and an sp string, all settable and readable. Nothing here
 * checks or interprets the values, so callers must handle nulls and unknown source numbers.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** A discover entry: one picture, its source and the page cursor. */
public class AlbumPhoto implements Serializable {
    private Photo photoAlbum;
    /**
     * Stays 0 until setSource is called.
     */
    private int source;
    private String sp;

    public Photo getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(Photo photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

}
