/*
 * Holds the newFans string that CCBean.parseJsonToObj fills from JSON; isValid accepts every
 * parsed result, null included.
 */
package us.renbenix.cc.sdk.api.user.bean;

import us.renbenix.cc.sdk.model.CCBean;

public class CCCheckNewFansBean extends CCBean<CCCheckNewFansBean> {
    private String newFans;

    @Override
    public boolean isValid(CCCheckNewFansBean obj) {
        return true;
    }

    public String getNewFans() {
        return newFans;
    }

    public void setNewFans(String newFans) {
        this.newFans = newFans;
    }
}
