/*
 * Holds one page of Like entries together with two strings, ep and sp. Every field is stored and
 * returned as given, and the list stays null until set.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserLikePage {
    private String ep;
    private List<Like> list;
    private String sp;

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public List<Like> getList() {
        return list;
    }

    public void setList(List<Like> list) {
        this.list = list;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
