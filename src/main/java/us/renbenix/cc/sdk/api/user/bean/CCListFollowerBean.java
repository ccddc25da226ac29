/*
 * Carries owner, sp, serverTime and a list of CCUserFollower entries parsed from JSON.
 * CCBean.parseJsonToObj has Gson build a second instance and moves each value across by pairing
 * getX with setX, so a field is filled only when it has both accessors. isValid accepts any
 * result, null included.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserFollower;

public class CCListFollowerBean extends CCBean<CCListFollowerBean> {
    private String owner;
    private String sp;
    private String serverTime;
    private List<CCUserFollower> list;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getOwner() {
        return owner;
    }

    public String getSp() {
        return sp;
    }

    public List<CCUserFollower> getList() {
        return list;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setList(List<CCUserFollower> list) {
        this.list = list;
    }

    @Override
    public boolean isValid(CCListFollowerBean obj) {
        return true;
    }
}
