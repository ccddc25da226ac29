/*
 * Pairs a user with three counts (albums, fans, pictures) and a relation code. All four are plain
 * ints that default to 0 until set, and the accessors do no checking, so negative or inconsistent
 * values pass through unchanged.
 */
package us.renbenix.cc.bean;

public class FeatureUser {
    private int albumCount;
    private int fansCount;
    private int picCount;
    private int relation;
    /**
     * Null until setUser is called, so callers of getUser must handle null.
     */
    private User user;

    public int getAlbumCount() {
        return albumCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public int getRelation() {
        return relation;
    }

    public User getUser() {
        return user;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
