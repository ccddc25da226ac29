/*
 * Holds the sp string and a list of CCUserInvitation entries, which CCBean.parseJsonToObj copies
 * in through their get/set pairs. isValid accepts every parsed result, null included.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserInvitation;

public class CCListInvitationBean extends CCBean<CCListInvitationBean> {
    private String sp;
    private List<CCUserInvitation> list;

    @Override
    public boolean isValid(CCListInvitationBean obj) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public List<CCUserInvitation> getList() {
        return list;
    }

    public void setList(List<CCUserInvitation> list) {
        this.list = list;
    }
}
