package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of recommended albums with the reply's server time. */
public class RecAlbumPage implements Serializable {
    private List<Album> list;
    private double serverTime;

    public List<Album> getList() {
        return list;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

}
