package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of discover banners. */
public class BannerPage implements Serializable {
    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }

}
