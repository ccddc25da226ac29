/*
 * Holds one page of user search results, the CCSearchUser list plus the sp string, used both as
 * the SearchUser result and as the user part of CCSearchBean.
 */
package us.renbenix.cc.sdk.api.search.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.search.CCSearchUser;

public class CCSearchUserBean extends CCBean<CCSearchUserBean> {

    private String sp;
    private List<CCSearchUser> list;

    @Override
    protected boolean isValid(CCSearchUserBean bean) {
        return true;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public List<CCSearchUser> getList() {
        return list;
    }

    public void setList(List<CCSearchUser> list) {
        this.list = list;
    }
}
