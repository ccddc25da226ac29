/*
 * Holds userList, the CCUser entries parsed from JSON by CCBean.parseJsonToObj; isValid lets every
 * result through, null included.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCRecommandBean extends CCBean<CCRecommandBean> {
    private List<CCUser> userList;

    @Override
    public boolean isValid(CCRecommandBean obj) {
        return true;
    }

    public List<CCUser> getUserList() {
        return userList;
    }

    public void setUserList(List<CCUser> userList) {
        this.userList = userList;
    }
}
