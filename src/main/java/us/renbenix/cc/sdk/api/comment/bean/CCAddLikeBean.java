package us.renbenix.cc.sdk.api.comment.bean;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCLike;

/** The reply to a like: its code and the like. */
public class CCAddLikeBean extends CCBean<CCAddLikeBean> {
    private String code;
    private CCLike like;

    @Override
    protected boolean isValid(CCAddLikeBean obj) {
        return true;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CCLike getLike() {
        return like;
    }

    public void setLike(CCLike like) {
        this.like = like;
    }

}
