/*
 * Gathers one user's data: the master user, lists of albums, pictures and followed albums, and the
 * owner and relation int codes. Only relation is interpreted, by isFollowed; owner is returned as
 * stored.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class GuestUserBean {

    private MasterUser masterUser;
    private List<Album> albumList;
    private List<Photo> picList;
    private List<Album> followAlbumList;
    /**
     * A plain int code; no method here turns it into a boolean.
     */
    private int owner;
    private int relation;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public List<Album> getFollowAlbumList() {
        return followAlbumList;
    }

    public MasterUser getMasterUser() {
        return masterUser;
    }

    public int getOwner() {
        return owner;
    }

    public List<Photo> getPicList() {
        return picList;
    }

    public int getRelation() {
        return relation;
    }

    // relation values 1 and 3 both count as following
    public boolean isFollowed() {
        // Any other value yields false, including the default 0 when relation was never set.
        // getRelation still returns the raw code.
        return relation == 1 || relation == 3;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public void setFollowAlbumList(List<Album> followAlbumList) {
        this.followAlbumList = followAlbumList;
    }

    public void setMasterUser(MasterUser masterUser) {
        this.masterUser = masterUser;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setPicList(List<Photo> picList) {
        this.picList = picList;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
