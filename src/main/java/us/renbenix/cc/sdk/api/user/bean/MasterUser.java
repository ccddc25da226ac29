/*
 * Holds a user and the counts shown on that user's page as plain fields with getters and setters.
 * CCUserMaster extends it without adding anything, and CCHomeIndexBean and CCUserTabHomeBean carry
 * it, so a field changed here reaches all of them.
 */
package us.renbenix.cc.sdk.api.user.bean;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

/** A user's home page: the user and the counts shown on it. */
public class MasterUser extends CCBean<MasterUser> {
    private CCUser user;
    /**
     * Every count is an int that starts at 0 when never set, which can't be told apart from a real
     * zero.
     */
    private int followCount;
    private int fansCount;
    private int likes;
    private int photos;
    private int albumCount;
    private int fAlbumCount;

    /**
     * Returns true for any argument.
     */
    @Override
    protected boolean isValid(MasterUser obj) {
        return true;
    }

    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getPhotos() {
        return photos;
    }

    public void setPhotos(int photos) {
        this.photos = photos;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public int getfAlbumCount() {
        return fAlbumCount;
    }

    public void setfAlbumCount(int fAlbumCount) {
        this.fAlbumCount = fAlbumCount;
    }
}
