package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** The pictures related to one picture, and the name of the relation. */
public class RelationPicturePage implements Serializable {
    private String recTypeName;
    private List<RecPicture> list;

    public String getRecTypeName() {
        return recTypeName;
    }

    public List<RecPicture> getList() {
        return list;
    }

}
