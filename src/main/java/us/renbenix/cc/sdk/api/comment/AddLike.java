/*
 * Request for liking a photo: photoId and receiverId must be present, the response is parsed into
 * a CCAddLikeBean, and the result is split into the CCLike it carries plus a result Bundle holding
 * the bean's code string.
 */
package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.comment.bean.CCAddLikeBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCLike;

class AddLike extends CCBaseRequest<CCLike> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        if(!bundle.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
        if(!bundle.containsKey("receiverId")) {
            throw new IllegalArgumentException("Receiver id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        // Unlike AddComment, GetComment and GetLike, this never returns a null Bundle: when
        // parsing failed the Bundle is just empty, with no code key.
        Bundle bundle = new Bundle();
        if(result != null){
            bundle.putString("code", ((CCAddLikeBean)result).getCode());
        }
        return bundle;
    }

    @Override
    protected CCLike getResultData(CCBean result) {
        CCLike like = null;
        if(result != null){
            CCAddLikeBean addLikeBean = (CCAddLikeBean) result;
            like = addLikeBean.getLike();
        }
        return like;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        // Any JSONException yields null, so getResultParam then gives an empty Bundle and
        // getResultData a null like.
        CCBean bean = null;
        try {
            bean = new CCAddLikeBean();
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
