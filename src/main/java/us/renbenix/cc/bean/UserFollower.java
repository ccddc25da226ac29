/*
 * Describes one follower entry: the User, their album, fan and picture counts, a certificated
 * marker, and two int status codes. Every value is stored and returned without conversion.
 */
package us.renbenix.cc.bean;

public class UserFollower {
    /**
     * The counts are strings, so sorting or arithmetic on them needs parsing first; each one is
     * null until its setter runs.
     */
    private String albumCount;
    private String certificated;
    private String fansCount;
    private String picCount;
    /**
     * relation and seekStatus are ints that read 0 when never set. This differs from SearchUser,
     * which keeps relation as a string.
     */
    private int relation;
    private int seekStatus;
    private User user;

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public String getCertificated() {
        return certificated;
    }

    public void setCertificated(String certificated) {
        this.certificated = certificated;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getPicCount() {
        return picCount;
    }

    public void setPicCount(String picCount) {
        this.picCount = picCount;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getSeekStatus() {
        return seekStatus;
    }

    public void setSeekStatus(int seekStatus) {
        this.seekStatus = seekStatus;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
