package us.renbenix.cc.sdk.api.user.bean;

import us.renbenix.cc.sdk.model.CCBean;

/** The reply to a profile update. */
public class CCUserUpdateBean extends CCBean<CCUserUpdateBean> {

    @Override
    protected boolean isValid(CCUserUpdateBean obj) {
        return true;
    }

}
