/*
 * Models one follower of an album: fid, the album id aid, the follow time add as seconds text, and
 * a CCUserFollower that holds the relation and the album, picture and fan counts. Those four
 * values are passed straight through to follower: the getters require it to be non-null, while the
 * setters first create an empty CCUserFollower when it is missing. CCBean.parseJsonToObj copies
 * through these getters, so a parse without follower stops at the first of them it calls.
 */
package us.renbenix.cc.sdk.model.album;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserFollower;

/**
 * 数据模型：图集的关注者
 *
 */
public class CCAlbumFollower extends CCBean<CCAlbumFollower> {


    private String fid;
    private CCUserFollower follower;
    private String aid;
    private String add;

    /**
     * 图集ID
     *
     * @return
     */
    public long getAid() {
        // Long.valueOf throws NumberFormatException when aid is null or not a whole number.
        return Long.valueOf(aid);
    }

    /**
     * 图集ID
     *
     * @param aid
     */
    public void setAid(long aid) {
        this.aid = String.valueOf(aid);
    }

    /**
     * 关注者id
     *
     * @return
     */
    public String getFid() {
        return fid;
    }

    /**
     * 关注者id
     *
     * @param fid
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * 关注时间
     *
     * @return
     */
    public long getAdd() {
        // Seconds text times 1000, truncated, e.g. "5.25" gives 5250; a null add throws
        // NullPointerException.
        return (long) (Double.valueOf(add) * 1000);
    }

    /**
     * 关注时间
     *
     * @param add
     */
    public void setAdd(long add) {
        this.add = String.valueOf(add / 1000D);
    }

    /**
     * 获取用户关系标识
     *
     * @return
     */
    public int getRelation() {
        // Throws NullPointerException while follower is null; set it, or call one of the setters
        // below, first.
        return follower.getRelation();
    }

    /**
     * 用户关系标识
     *
     * @param relation
     */
    public void setRelation(int relation) {

        // Creates the follower on demand so this setter can run before setFollower.
        if (follower == null) {
            follower = new CCUserFollower();
        }

        follower.setRelation(relation);
    }

    /**
     * 获取图集数量
     *
     * @return
     */
    public int getAlbumCount() {
        return follower.getAlbumCount();
    }

    /**
     * 设置图集数量
     *
     * @param albumCount
     */
    public void setAlbumCount(int albumCount) {

        if (follower == null) {
            follower = new CCUserFollower();
        }

        follower.setAlbumCount(albumCount);
    }

    /**
     * 获取id为fid的用户已发布的照片数量
     *
     * @return
     */
    public int getPicCount() {
        return follower.getPicCount();
    }

    /**
     * 设置id为fid的用户已发布的照片数量
     *
     * @param picCount
     */
    public void setPicCount(int picCount) {

        if (follower == null) {
            follower = new CCUserFollower();
        }

        follower.setPicCount(picCount);
    }

    /**
     * 粉丝数量
     *
     * @return
     */
    public int getFansCount() {
        return follower.getFansCount();
    }

    /**
     * 粉丝数量
     *
     * @param fansCount
     */
    public void setFansCount(int fansCount) {

        if (follower == null) {
            follower = new CCUserFollower();
        }

        // The fan count is handed to CCUserFollower as text, so the int is converted here.
        follower.setFansCount(String.valueOf(fansCount));
    }

    /**
     * 获取用户对象
     *
     * @return
     */
    public CCUserFollower getFollower() {
        return follower;
    }

    /**
     * 设置用户对象
     *
     * @param follower
     */
    public void setFollower(CCUserFollower follower) {
        this.follower = follower;
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public boolean isValid(CCAlbumFollower obj) {
        // Needs both aid and fid non-empty; parseJsonToObj throws JSONException otherwise.
        return obj != null && !TextUtils.isEmpty(obj.aid) && !TextUtils.isEmpty(obj.fid);
    }

    @Override
    public int hashCode() {
        // aid must be non-null here; only aid and follower feed the value, so CCBean.equals
        // ignores fid and add.
        int value = aid.hashCode();
        value = follower == null ? value : (value * 31 + follower.hashCode());
        return value;
    }

    /**
     * Constants spell the field names and the delegated property names.
     */
    public interface AlbumFollowerKeys {

        String FID = "fid";
        String FOLLOWER = "follower";
        String ADD = "add";
        String RELATION = "relation";
        String ALBUMCOUNT = "albumCount";
        String PICCOUNT = "picCount";
        String FANSCOUNT = "fansCount";
        String AID = "aid";

    }
}
