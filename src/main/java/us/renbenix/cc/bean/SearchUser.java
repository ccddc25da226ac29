/*
 * Carries one user entry with its album, fan and photo counts, a joinAlbum value and a relation
 * value. Every field is stored and returned unchanged, and the setters do no parsing or
 * validation.
 */
package us.renbenix.cc.bean;

public class SearchUser {
    /**
     * The counters are strings, so a caller that needs numbers must parse them and handle null or
     * non-numeric text itself.
     */
    private String albumCnt;
    private String fanCnt;
    private String joinAlbum;
    private String photoCnt;
    /**
     * The relation is held as text here, while UserFollower keeps its relation as an int.
     */
    private String relation;
    private User user;

    public String getAlbumCnt() {
        return albumCnt;
    }

    public void setAlbumCnt(String albumCnt) {
        this.albumCnt = albumCnt;
    }

    public String getFanCnt() {
        return fanCnt;
    }

    public void setFanCnt(String fanCnt) {
        this.fanCnt = fanCnt;
    }

    public String getJoinAlbum() {
        return joinAlbum;
    }

    public void setJoinAlbum(String joinAlbum) {
        this.joinAlbum = joinAlbum;
    }

    public String getPhotoCnt() {
        return photoCnt;
    }

    public void setPhotoCnt(String photoCnt) {
        this.photoCnt = photoCnt;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
