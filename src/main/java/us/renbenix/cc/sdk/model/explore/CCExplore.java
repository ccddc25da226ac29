/*
 * Holds one explore result: a list of CCExploreTab entries, a list of CCAlbum items, one separate
 * CCAlbum in rec, and the sp and serverTime strings, each exposed through plain getters and
 * setters with no copying or checks. Validity asks only that the object is non-null.
 */
package us.renbenix.cc.sdk.model.explore;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class CCExplore extends CCBean<CCExplore> {
    private List<CCExploreTab> tabList;
    private List<CCAlbum> list;
    private CCAlbum rec;
    private String sp;
    private String serverTime;

    public List<CCExploreTab> getTabList() {
        return tabList;
    }

    public void setTabList(List<CCExploreTab> tabList) {
        this.tabList = tabList;
    }

    public List<CCAlbum> getList() {
        return list;
    }

    public void setList(List<CCAlbum> list) {
        this.list = list;
    }

    public CCAlbum getRec() {
        return rec;
    }

    public void setRec(CCAlbum rec) {
        this.rec = rec;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    protected boolean isValid(CCExplore obj) {
        return obj != null;
    }

    /**
     * Passes this, which is never null, so an instance reports valid whatever its fields hold.
     */
    @Override
    public boolean isValid() {
        return isValid(this);
    }
}
