/*
 * Wraps a list of CCUserFeatured entries that CCBean.parseJsonToObj copies in through getList and
 * setList; isValid accepts any result, including null.
 */
package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class CCListFeaturedUserBean extends CCBean<CCListFeaturedUserBean> {
    private List<CCUserFeatured> list;

    public List<CCUserFeatured> getList() {
        return list;
    }

    public void setList(List<CCUserFeatured> list) {
        this.list = list;
    }

    @Override
    protected boolean isValid(CCListFeaturedUserBean obj) {
        return true;
    }
}
