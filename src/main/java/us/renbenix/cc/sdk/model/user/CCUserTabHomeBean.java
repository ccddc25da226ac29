package us.renbenix.cc.sdk.model.user;

import us.renbenix.cc.sdk.api.user.bean.MasterUser;
import us.renbenix.cc.sdk.model.CCBean;

/** The home tab of the logged-in user: the user with counts. */
public class CCUserTabHomeBean extends CCBean<CCUserTabHomeBean> {
    private MasterUser masterUser;

    @Override
    protected boolean isValid(CCUserTabHomeBean obj) {
        return true;
    }

    public MasterUser getMasterUser() {
        return masterUser;
    }

    public void setMasterUser(MasterUser masterUser) {
        this.masterUser = masterUser;
    }

}
