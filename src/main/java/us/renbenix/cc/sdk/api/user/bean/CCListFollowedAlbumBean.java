/*
 * Carries the sp string and a list of CCAlbum entries parsed from JSON; CCBean.parseJsonToObj
 * copies them in through getSp/setSp and getAlbumList/setAlbumList. isValid accepts every result,
 * so even a null parse passes the check.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class CCListFollowedAlbumBean extends CCBean<CCListFollowedAlbumBean> {
    private String sp;
    private List<CCAlbum> albumList;

    @Override
    public boolean isValid(CCListFollowedAlbumBean obj) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public List<CCAlbum> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<CCAlbum> albumList) {
        this.albumList = albumList;
    }
}
