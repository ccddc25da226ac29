/*
 * Wraps a user found by search together with the counts and relation values returned with it, all
 * kept as the raw strings received. Its hash comes from the wrapped user, so two entries for the
 * same user hash alike.
 */
package us.renbenix.cc.sdk.model.search;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCSearchUser extends CCBean<CCSearchUser> {

    private CCUser user;

    /**
     * Counts are strings and are not parsed here; callers convert them when they need numbers.
     */
    private String fanCnt;
    private String albumCnt;
    private String photoCnt;
    private String relation;
    private String joinAlbum;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getJoinAlbum() {
        return joinAlbum;
    }

    public void setJoinAlbum(String joinAlbum) {
        this.joinAlbum = joinAlbum;
    }

    @Override
    protected boolean isValid(CCSearchUser obj) {
        return obj != null;
    }


    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public String getFanCnt() {
        return fanCnt;
    }

    public void setFanCnt(String fanCnt) {
        this.fanCnt = fanCnt;
    }

    public String getAlbumCnt() {
        return albumCnt;
    }

    public void setAlbumCnt(String albumCnt) {
        this.albumCnt = albumCnt;
    }

    public String getPhotoCnt() {
        return photoCnt;
    }

    public void setPhotoCnt(String photoCnt) {
        this.photoCnt = photoCnt;
    }



    @Override
    public int hashCode() {
        // Delegates to CCUser.hashCode, which uses the nested or top-level userId; the user must
        // be set first.
        return user.hashCode();
    }
}
