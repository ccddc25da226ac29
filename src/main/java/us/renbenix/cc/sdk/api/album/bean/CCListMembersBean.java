/*
 * Holder for a list of CCAlbumMember objects, typed over that list. Its isValid returns true for
 * any argument, so an empty or null list passes.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;

public class CCListMembersBean extends CCBean<List<CCAlbumMember>>{
    private List<CCAlbumMember> list;

    @Override
    public boolean isValid(List<CCAlbumMember> obj) {
        return true;
    }

    public List<CCAlbumMember> getList() {
        return list;
    }

    public void setList(List<CCAlbumMember> list) {
        this.list = list;
    }
}
