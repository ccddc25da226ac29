/*
 * Holds one page of album search results as a reply gives them: the list and the sp value.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of album search results. */
public class SearchAlbumPage implements Serializable {
    private String sp;
    private List<SearchAlbum> list;

    public String getSp() {
        return sp;
    }

    public List<SearchAlbum> getList() {
        return list;
    }

}
