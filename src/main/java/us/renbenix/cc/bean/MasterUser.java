package us.renbenix.cc.bean;

import java.io.Serializable;

/** A user's home page: the user and the counts shown on it. */
public class MasterUser implements Serializable {
    private User user;
    private int fansCount;
    private int followCount;
    private int likes;
    private int photos;
    private int albumCount;
    private int fAlbumCount;

    public User getUser() {
        return user;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getLikes() {
        return likes;
    }

    public int getPhotos() {
        return photos;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getfAlbumCount() {
        return fAlbumCount;
    }

    /** Changes the fans count by count (negative to lower it). */
    public void addFans(int count) {
        fansCount += count;
    }
}
