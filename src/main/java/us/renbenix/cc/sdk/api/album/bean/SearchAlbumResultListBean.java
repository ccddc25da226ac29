/*
 * Holder for a list of SearchAlbumResultBean items; both isValid forms end up returning true.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;

public class SearchAlbumResultListBean extends CCBean<SearchAlbumResultListBean> {
    private List<SearchAlbumResultBean> list;

    public List<SearchAlbumResultBean> getList() {
        return list;
    }

    public void setList(List<SearchAlbumResultBean> list) {
        this.list = list;
    }

    @Override
    public boolean isValid() {
        // Routes the no-argument check through isValid(SearchAlbumResultListBean), which accepts
        // any instance, so this always returns true.
        return isValid(this);
    }

    @Override
    protected boolean isValid(SearchAlbumResultListBean obj) {
        return true;
    }
}
