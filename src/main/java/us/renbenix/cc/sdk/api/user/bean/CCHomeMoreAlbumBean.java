/*
 * Carries a further batch of a user's albums, with the same sp and owner fields that
 * CCHomeIndexBean has; a plain holder with no logic.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/** More albums of a user's home page. */
public class CCHomeMoreAlbumBean extends CCBean<CCHomeMoreAlbumBean> {
    /**
     * Stays null unless set; nothing here replaces it with an empty list.
     */
    private List<CCAlbum> albumList;
    private String sp;
    private String owner;

    /**
     * Returns true for any argument, so no reply is rejected here.
     */
    @Override
    protected boolean isValid(CCHomeMoreAlbumBean obj) {
        return true;
    }

    public List<CCAlbum> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<CCAlbum> albumList) {
        this.albumList = albumList;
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

}
