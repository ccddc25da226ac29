package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of albums; "sp" asks for the next page. */
public class AlbumListPage implements Serializable {
    private List<Album> albumList;
    private List<Album> list;
    private String sp;

    public List<Album> getAlbumList() {
        return albumList;
    }

    public List<Album> getList() {
        return list;
    }

    public String getSp() {
        return sp;
    }

}
