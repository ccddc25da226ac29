package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of featured albums. */
public class FeaturedAlbumPage implements Serializable {
    private List<Album> list;

    public List<Album> getList() {
        return list;
    }

}
