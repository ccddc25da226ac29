/*
 * Holder for a list of CCAlbum objects; isValid accepts any instance, even one whose list is null
 * or empty.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class CCListAlbumByIdsBean extends CCBean<CCListAlbumByIdsBean> {

    private List<CCAlbum> list;

    @Override
    protected boolean isValid(CCListAlbumByIdsBean obj) {
        return true;
    }

    public List<CCAlbum> getList() {
        return list;
    }

    public void setList(List<CCAlbum> list) {
        this.list = list;
    }
}
