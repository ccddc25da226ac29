package us.renbenix.cc.sdk.model.search;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;

/** An album result of a search: the name, the ids of the albums found under it, the owner and the cover. */
public class CCSearchAlbum extends CCBean<CCSearchAlbum> {
    private String name;
    private String[] ids;
    private CCUser owner;
    private CCPhoto.ETag cover;

    @Override
    protected boolean isValid(CCSearchAlbum obj) {
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public CCUser getOwner() {
        return owner;
    }

    public void setOwner(CCUser owner) {
        this.owner = owner;
    }

    public CCPhoto.ETag getCover() {
        return cover;
    }

    public void setCover(CCPhoto.ETag cover) {
        this.cover = cover;
    }

}
