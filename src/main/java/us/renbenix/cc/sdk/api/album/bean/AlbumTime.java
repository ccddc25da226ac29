/*
 * Holder for a list of CCAlbum objects together with a serverTime value. Both validity checks
 * accept any content, including a null list.
 */
package us.renbenix.cc.sdk.api.album.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

public class AlbumTime extends CCBean<AlbumTime> {

    /**
     * Stored as a double, the same type as the serverTime parameter that the parse methods
     * receive.
     */
    private double serverTime;
    private List<CCAlbum> list;

    public List<CCAlbum> getList() {
        return list;
    }

    public void setList(List<CCAlbum> list) {
        this.list = list;
    }

    @Override
    protected boolean isValid(AlbumTime obj) {
        return true;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
