/*
 * Describes a user's profile page as seen by the current viewer: the owner's basic data, whether
 * the viewer is that owner, how the two relate, and the owner's albums, followed albums and
 * photos. isFollowed reduces the relation code to a yes-or-no answer about following.
 */
package us.renbenix.cc.sdk.model.user;

import java.util.List;

import us.renbenix.cc.sdk.api.user.bean.MasterUser;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCGuestUser extends CCBean<CCGuestUser> {
    //主人的纤程号、状态、头像、性别、昵称、简介信息
    private MasterUser masterUser;
    //当前登录用户是否是主人 0：不是；1：是
    private int owner;
    //当前登录用户与主人的关系 0：无关系；1：关注；2：相同纤程号；3：互相关注
    private int relation;
    /**
     * The owner's own albums, kept apart from the followed albums in followAlbumList.
     */
    private List<CCAlbum> albumList;
    //主人关注的相册列表
    private List<CCAlbum> followAlbumList;

    //主人的图片列表
    private List<CCPhoto> picList;

    public MasterUser getMasterUser() {
        return masterUser;
    }

    public void setMasterUser(MasterUser masterUser) {
        this.masterUser = masterUser;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public List<CCAlbum> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<CCAlbum> albumList) {
        this.albumList = albumList;
    }

    public List<CCAlbum> getFollowAlbumList() {
        return followAlbumList;
    }

    public void setFollowAlbumList(List<CCAlbum> followAlbumList) {
        this.followAlbumList = followAlbumList;
    }

    public List<CCPhoto> getPicList() {
        return picList;
    }

    public void setPicList(List<CCPhoto> picList) {
        this.picList = picList;
    }

    public boolean isFollowed(){
        // Relation 1 (follows) and 3 (follow each other) both count as following; 0 and 2 do not.
        return relation == 1 || relation == 3;
    }

    @Override
    protected boolean isValid(CCGuestUser obj) {
        // Every instance is valid, whatever its fields hold.
        return true;
    }
}
