package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** A page of featured users. */
public class FeaturedUserPage implements Serializable {
    private List<User> list;

    public List<User> getList() {
        return list;
    }

}
