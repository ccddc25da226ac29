/*
 * A Feed item that adds a list of users who liked and a list of photos; both lists start null, and
 * the time, type and id come from Feed.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class FeedLike extends Feed {

    private List<User> likeList;

    private List<Photo> pictures;

    public List<User> getLikeList() {
        return likeList;
    }

    public List<Photo> getPictures() {
        return pictures;
    }

    public void setLikeList(List<User> likeList) {
        this.likeList = likeList;
    }

    public void setPictures(List<Photo> pictures) {
        this.pictures = pictures;
    }
}
