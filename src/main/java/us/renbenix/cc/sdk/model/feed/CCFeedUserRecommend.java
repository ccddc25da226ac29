/*
 * Feed entry for a recommendation: an album, a userInfo user, a list of recommending users with a
 * separate count, and a list of photos, all held through plain accessors. Feed time, type and
 * equality by feed time come from CCFeedUser.
 */
package us.renbenix.cc.sdk.model.feed;

import java.util.List;

import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * feed动态中用户推荐实体
 */
public class CCFeedUserRecommend extends CCFeedUser<CCFeedUserRecommend> {
    private CCAlbum album;
    private CCUser userInfo;
    private List<CCUser> recommendList;
    /**
     * Set on its own; nothing here keeps it in step with the size of recommendList.
     */
    private int recommendCount;
    private List<CCPhoto> pictures;

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public CCUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CCUser userInfo) {
        this.userInfo = userInfo;
    }

    public List<CCUser> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CCUser> recommendList) {
        this.recommendList = recommendList;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public List<CCPhoto> getPictures() {
        return pictures;
    }

    public void setPictures(List<CCPhoto> pictures) {
        this.pictures = pictures;
    }
}
