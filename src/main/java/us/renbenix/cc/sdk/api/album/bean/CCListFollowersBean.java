/*
 * Holder for a list of CCAlbumFollower objects. The bean is typed over that list, and isValid
 * returns true for any list, null included.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumFollower;

public class CCListFollowersBean extends CCBean<List<CCAlbumFollower>> {

    private List<CCAlbumFollower> list;

    @Override
    public boolean isValid(List<CCAlbumFollower> obj) {
        return true;
    }

    public List<CCAlbumFollower> getList() {
        return list;
    }

    public void setList(List<CCAlbumFollower> list) {
        this.list = list;
    }
}
