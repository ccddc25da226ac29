/*
 * Carries a user's home page as the server sends it, as plain fields with getters and setters and
 * no logic. The user and the counts come in masterUser, a CCUserMaster, which has exactly the
 * fields of MasterUser.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUserMaster;

/** A user's home page: the user with counts, the relation to the viewer, the first albums and the cursor. */
public class CCHomeIndexBean extends CCBean<CCHomeIndexBean> {
    private String sp;
    private String owner;
    private String relation;
    /**
     * Its counts, such as follows, fans and albums, are the MasterUser fields that CCUserMaster
     * inherits.
     */
    private CCUserMaster masterUser;
    /**
     * Stays null unless set; nothing here replaces it with an empty list.
     */
    private List<CCAlbum> albumList;

    /**
     * Returns true whatever the argument.
     */
    @Override
    protected boolean isValid(CCHomeIndexBean obj) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

}
