/*
 * Holds one page of discover results as a list of album photos and an sp string; the accessors
 * store and return both unchanged.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class DiscoverPage {

    private List<AlbumPhoto> list;

    private String sp;

    public List<AlbumPhoto> getList() {
        return list;
    }

    public String getSp() {
        return sp;
    }

    public void setList(List<AlbumPhoto> list) {
        this.list = list;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
