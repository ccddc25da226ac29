/*
 * Describes one followed user together with the relation flag and counts that come with it. The
 * relation and the album, photo and fan counts are stored as text and exposed as ints, so each
 * getter parses the text on every call. Validity and hashing rest on the nested user, whose own
 * hashCode uses its userId.
 */
package us.renbenix.cc.sdk.model.user;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * User follower entry class.
 *
 */
public class CCUserFollower extends CCBean<CCUserFollower> {

    public interface UserFollowerKeys {
        String USER = "user";
        String RELATION = "relation";
        String ALBUM_COUNT = "albumCount";
        String PIC_COUNT = "picCount";
        String CERT = "certificated";
    }

    /**
     * 当前用户所关注的用户
     */
    private CCUser user;

    /**
     * 是否已关注 0：未关注；1：已关注
     */
    private String relation;

    /**
     * 相册数量
     */
    private String albumCount;

    /**
     * 图片数量
     */
    private String picCount;

    /**
     * Written only through setCertificated, as text; no getter in this class reads it back.
     */
    private String certificated;

    private int seekStatus;
    private String fansCount;

    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public int getRelation() {
        // The stored text must be a decimal integer; null or other text makes Integer.valueOf
        // throw NumberFormatException, and the same holds for the other count getters.
        return Integer.valueOf(relation);
    }


    public void setRelation(int friend) {
        this.relation = String.valueOf(friend);
    }

    public int getAlbumCount() {
        return Integer.valueOf(albumCount);
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = String.valueOf(albumCount);
    }

    public int getPicCount() {
        return Integer.valueOf(picCount);
    }

    public void setPicCount(int picCount) {
        this.picCount = String.valueOf(picCount);
    }

    public int getSeekStatus() {
        return seekStatus;
    }

    public void setSeekStatus(int seekStatus) {
        this.seekStatus = seekStatus;
    }

    public void setCertificated(int certificated) {
        this.certificated = String.valueOf(certificated);
    }

    public int getFansCount() {
        return Integer.valueOf(fansCount);
    }

    /**
     * Unlike the other count setters, this takes the text directly, so its argument must be
     * numeric text for getFansCount to parse it.
     */
    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    @Override
    public boolean isValid(CCUserFollower obj) {
        return !(obj == null || obj.user == null);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public int hashCode() {
        return user == null ? 0 : user.hashCode();
    }
}
