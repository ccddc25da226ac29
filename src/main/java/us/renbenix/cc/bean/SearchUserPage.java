/*
 * Holds one page of SearchUser entries plus an sp string, as plain fields whose accessors store
 * and return them without checks.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class SearchUserPage {
    private List<SearchUser> list;
    private String sp;

    public List<SearchUser> getList() {
        return list;
    }

    public void setList(List<SearchUser> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
