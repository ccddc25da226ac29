/*
 * Bundles an album list, the master user, an `sp` string and an int relation code. `isValid`
 * always returns true, and the fields are stored and returned unchanged.
 */
package us.renbenix.cc.sdk.model.comment;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUserMaster;

public class CCIndex extends CCBean<CCIndex> {

    private List<CCAlbum> albumList;
    private CCUserMaster masterUser;
    private String sp;
    /**
     * Stored as a raw int with no range check; the static `CCPhoto.isFollowed(int)` can be applied
     * to it.
     */
    private int relation;

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    @Override
    public boolean isValid(CCIndex bean) {
        // Returns true even when albumList or masterUser is null.
        return true;
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    public CCUserMaster getMasterUser() {
        return masterUser;
    }

    public void setMasterUser(CCUserMaster masterUser) {
        this.masterUser = masterUser;
    }

    public List<CCAlbum> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<CCAlbum> albumList) {
        this.albumList = albumList;
    }

    /**
     * @param sp the sp to set
     */
    public void setSp(String sp) {
        this.sp = sp;
    }

    /**
     * @return the sp
     */
    public String getSp() {
        return sp;
    }

}
