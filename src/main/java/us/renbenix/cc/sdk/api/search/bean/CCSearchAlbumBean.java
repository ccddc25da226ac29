/*
 * Holds one page of album search results, the CCSearchAlbum list plus the sp string, used both as
 * the SearchAlbum result and as the album part of CCSearchBean.
 */
package us.renbenix.cc.sdk.api.search.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.search.CCSearchAlbum;

public class CCSearchAlbumBean extends CCBean<CCSearchAlbumBean> {

    private String sp;
    private List<CCSearchAlbum> list;

    @Override
    protected boolean isValid(CCSearchAlbumBean bean) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public List<CCSearchAlbum> getList() {
        return list;
    }

    public void setList(List<CCSearchAlbum> list) {
        this.list = list;
    }

}
