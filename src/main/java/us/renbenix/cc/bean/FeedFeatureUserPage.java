/*
 * Wraps a single list of featured users, which is null until setList is called.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class FeedFeatureUserPage {

    private List<FeatureUser> list;

    public List<FeatureUser> getList() {
        return list;
    }

    public void setList(List<FeatureUser> list) {
        this.list = list;
    }
}
