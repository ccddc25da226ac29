package us.renbenix.cc.sdk.model.album;

import java.util.HashSet;
import java.util.List;

import us.renbenix.cc.sdk.model.feed.CCFeed;

/**
 * 用户投递照片的数据模型
 */
public class CCAlbumPublishFeed extends CCFeed<CCAlbumPublishFeed> {

    private List<CCPhoto> pictures;
    private CCAlbum album;

    /**
     * 相册信息
     *
     * @return
     */
    public CCAlbum getAlbum() {
        return album;
    }

    /**
     * 相册信息
     *
     * @param album
     */
    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    /**
     * 照片列表
     *
     * @return {@link CCPhoto}
     */
    public List<CCPhoto> getPictures() {
        return pictures;
    }

    /**
     * 照片列表
     *
     * @param pictures {@link CCPhoto}
     */
    public void setPictures(List<CCPhoto> pictures) {
        this.pictures = pictures;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (this == o) {
                result = true;
            } else if (o instanceof CCAlbumPublishFeed) {
                CCAlbumPublishFeed feed = (CCAlbumPublishFeed) o;
                // True when both feeds include every picture of each other, in any order, and the
                // albums match by CCBean.equals. Both feeds need non-null pictures and album.
                result = getPictures().containsAll(feed.getPictures()) && feed.getPictures().containsAll(getPictures())
                        && getAlbum().equals(feed.getAlbum());
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int value = 0;
        // The order and repetition of pictures do not change the value. pictures and album must be non-null.
        for (CCPhoto p : new HashSet<CCPhoto>(pictures)) {
            value = value + p.hashCode();
        }

        value = value * 31 + album.hashCode();
        return value;
    }


    public interface AlbumPublishFeedKeys {
        String PICTURES = "pictures";
        String ALBUM = "album";
    }
}
