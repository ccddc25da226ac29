package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of the official helper's messages. */
public class OfficialPage implements Serializable {
    private List<OfficialBean> list;
    private String sp;

    public List<OfficialBean> getList() {
        return list;
    }

    public String getSp() {
        return sp;
    }

}
