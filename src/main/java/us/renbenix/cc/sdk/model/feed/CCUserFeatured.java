/*
 * Pairs a CCUser with its follow relation and three counts (albums, fans and featured pictures),
 * all kept as strings and not parsed here. An object counts as valid only once its user is set;
 * the other fields may stay null.
 */
package us.renbenix.cc.sdk.model.feed;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCUserFeatured extends CCBean<CCUserFeatured>{
    private CCUser user;// 用户
    private String relation;// 关注关系
    private String albumCount;// 主页内照片数量
    private String fansCount;// 粉丝数量
    private String picCount;// 精选图片数量

    public CCUser getUser() {
        return user;
    }

    public void setUser(CCUser user) {
        this.user = user;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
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

    /**
     * Checks obj for null before reading its user, so a null argument returns false rather than
     * throwing.
     */
    @Override
    protected boolean isValid(CCUserFeatured obj) {
        return obj != null && obj.user != null;
    }
}
