/*
 * Holds one page of albums plus an sp string. The setter stores the caller's list reference
 * itself, so later changes to that list show through here.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class SubscribeAlbum {
    private List<Album> albumList;
    private String sp;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
