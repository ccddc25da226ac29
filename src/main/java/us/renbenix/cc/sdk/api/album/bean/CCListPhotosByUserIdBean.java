/*
 * Holder for a list of CCPhotoAndAlbum entries, typed over that list. The protected isValid
 * returns true for any argument, null or empty included.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;

public class CCListPhotosByUserIdBean extends CCBean<List<CCPhotoAndAlbum>> {

    private List<CCPhotoAndAlbum> list;

    @Override
    protected boolean isValid(List<CCPhotoAndAlbum> obj) {
        return true;
    }

    public List<CCPhotoAndAlbum> getList() {
        return list;
    }

    public void setList(List<CCPhotoAndAlbum> list) {
        this.list = list;
    }

}
