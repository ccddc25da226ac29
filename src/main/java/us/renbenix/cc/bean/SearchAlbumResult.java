/*
 * Holds one album together with the list of photos that goes with it; both fields are stored and
 * returned as given, with no checks.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class SearchAlbumResult {
    private Album album;
    private List<Photo> picList;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<Photo> getPicList() {
        return picList;
    }

    public void setPicList(List<Photo> picList) {
        this.picList = picList;
    }
}
