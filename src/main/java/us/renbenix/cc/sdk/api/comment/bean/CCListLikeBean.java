package us.renbenix.cc.sdk.api.comment.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCLike;

/** A list of likes. */
public class CCListLikeBean extends CCBean<CCListLikeBean> {
    private List<CCLike> list;

    @Override
    protected boolean isValid(CCListLikeBean obj) {
        return true;
    }

    public List<CCLike> getList() {
        return list;
    }

    public void setList(List<CCLike> list) {
        this.list = list;
    }

}
