/*
 * Holds one page of UserActiveList entries plus an sp string, as plain fields with direct
 * accessors and no checks.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserRecommendPage {

    private List<UserActiveList> list;
    private String sp;

    public List<UserActiveList> getList() {
        return list;
    }

    public void setList(List<UserActiveList> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
