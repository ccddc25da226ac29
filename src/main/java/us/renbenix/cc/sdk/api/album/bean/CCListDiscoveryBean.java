/*
 * Holder for a page of CCAlbum objects with sp and total strings alongside. isValid accepts any
 * instance without looking at these fields.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/**
 * 发现相册
 */
public class CCListDiscoveryBean extends CCBean<CCListDiscoveryBean> {

    private String sp;
    /**
     * total is kept as a String, so callers must parse it before doing arithmetic with it.
     */
    private String total;
    private List<CCAlbum> list;

    @Override
    protected boolean isValid(CCListDiscoveryBean ccAlbumBean) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CCAlbum> getList() {
        return list;
    }

    public void setList(List<CCAlbum> list) {
        this.list = list;
    }

}
