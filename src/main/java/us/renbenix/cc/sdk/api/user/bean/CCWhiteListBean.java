package us.renbenix.cc.sdk.api.user.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;

/** The ids of the users whose messages are let through. */
public class CCWhiteListBean extends CCBean<CCWhiteListBean> {
    private List<String> list;

    @Override
    protected boolean isValid(CCWhiteListBean obj) {
        return true;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
