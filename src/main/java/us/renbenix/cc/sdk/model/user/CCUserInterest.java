/*
 * Wraps a list of active-user entries, each a CCUserActiveList holding a user and that user's
 * photos.
 */
package us.renbenix.cc.sdk.model.user;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * 用户兴趣列表
 */
public class CCUserInterest extends CCBean<CCUserInterest> {

    @Override
    protected boolean isValid(CCUserInterest obj) {
        // Returns false for any argument, including this instance.
        return false;
    }

    private List<CCUserActiveList> list;

    public List<CCUserActiveList> getList() {
        return list;
    }

    public void setList(List<CCUserActiveList> list) {
        this.list = list;
    }
}
