package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** The ids of the users whose messages are let through. */
public class WhiteListBean implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

}
