/*
 * Pairs one album with a list of its photos from a search result; `isValid` returns true for any
 * instance.
 */
package us.renbenix.cc.sdk.model.album;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public class SearchAlbumResultBean extends CCBean<SearchAlbumResultBean> {

    private CCAlbum album;
    private List<CCPhoto> picList;

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public List<CCPhoto> getPicList() {
        return picList;
    }

    public void setPicList(List<CCPhoto> picList) {
        this.picList = picList;
    }

    @Override
    protected boolean isValid(SearchAlbumResultBean bean) {
        // Returns true even when album or picList is null.
        return true;
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }
}
