/*
 * Pairs one user with a list of photos. Unlike FeedLike, it is not a Feed subclass and has no feed
 * time or type.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class FeedLikeList {

    private User user;

    private List<Photo> pictures;

    public List<Photo> getPictures() {
        return pictures;
    }

    public User getUser() {
        return user;
    }

    public void setPictures(List<Photo> pictures) {
        this.pictures = pictures;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
