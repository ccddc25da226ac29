/*
 * Holds one page of UserFollower entries along with an owner string and an sp string. All three
 * fields are set and returned as given, with no copying or checks.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserFollowerPage {
    private List<UserFollower> list;
    private String owner;
    private String sp;

    public List<UserFollower> getList() {
        return list;
    }

    public void setList(List<UserFollower> list) {
        this.list = list;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
