package us.renbenix.cc.bean;

import java.io.Serializable;

/** One album result of an album search: the ids of the albums found under the name. */
public class SearchAlbum implements Serializable {
    private String name;
    private String[] ids;
    private User owner;
    private Photo.ETag cover;

    public String getName() {
        return name;
    }

    public String[] getIds() {
        return ids;
    }

    public User getOwner() {
        return owner;
    }

    public Photo.ETag getCover() {
        return cover;
    }

}
