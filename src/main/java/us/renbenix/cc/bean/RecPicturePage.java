package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of recommended pictures; lastId asks for the next page. */
public class RecPicturePage implements Serializable {
    private int lastId;
    private List<RecPicture> list;

    public int getLastId() {
        return lastId;
    }

    public List<RecPicture> getList() {
        return list;
    }

}
