package us.renbenix.cc.sdk.model.feed;

import java.util.HashSet;
import java.util.List;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/**
 * 一个用户需要动态数和该动态数上传有所的图片ID对象
 */
public class CCFeedUserAlbum extends CCFeedUser<CCFeedUserAlbum> {
    private int updateNum;

    private CCAlbum album;
    private List<CCPhoto> pictures;

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public List<CCPhoto> getPictures() {
        return pictures;
    }

    public void setPictures(List<CCPhoto> pictures) {

        this.pictures = pictures;
    }

    /**
     * Equal when each entry's pictures contain all of the other's and the albums are equal; both
     * lists and albums must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof CCFeedUserAlbum) {
            return getPictures().containsAll(((CCFeedUserAlbum) o).getPictures()) &&
                    ((CCFeedUserAlbum) o).getPictures().containsAll(getPictures()) &&
                    getAlbum().equals(((CCFeedUserAlbum) o).getAlbum());
        }

        return false;
    }

    /**
     * Ignores picture order and duplicates, and needs pictures and album non-null.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = new HashSet<CCPhoto>(pictures).hashCode();
        hashCode = 31 * hashCode + album.hashCode();
        return hashCode;
    }
}
