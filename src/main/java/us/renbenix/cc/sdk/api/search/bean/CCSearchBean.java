/*
 * Groups an album result and a user result of the combined search; Search reads
 * getAlbum().getList() and getUser().getList() from it to build a CCSearch.
 */
package us.renbenix.cc.sdk.api.search.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCSearchBean extends CCBean<CCSearchBean> {
    private CCSearchAlbumBean album;
    private CCSearchUserBean user;

    @Override
    protected boolean isValid(CCSearchBean bean) {
        return true;
    }

    public CCSearchUserBean getUser() {
        return user;
    }

    public void setUser(CCSearchUserBean user) {
        this.user = user;
    }

    public CCSearchAlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(CCSearchAlbumBean album) {
        this.album = album;
    }
}
