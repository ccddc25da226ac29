package us.renbenix.cc.sdk.api.comment.bean;

import java.util.List;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.comment.CCComment;

/** A list of comments. */
public class CCListCommentBean extends CCBean<CCListCommentBean> {
    private List<CCComment> list;

    @Override
    protected boolean isValid(CCListCommentBean obj) {
        return true;
    }

    public List<CCComment> getList() {
        return list;
    }

    public void setList(List<CCComment> list) {
        this.list = list;
    }

}
