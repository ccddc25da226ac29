package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of nearby (or city) pictures. */
public class PhotosNearbyPage implements Serializable {
    private int page;
    private List<Photo> list;

    public int getPage() {
        return page;
    }

    public List<Photo> getList() {
        return list;
    }

}
