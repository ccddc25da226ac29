/*
 * Same shape as GetComment but for likes: photoId must be present, the response is parsed into a
 * CCListLikeBean, its CCLike list is the result, and getResultParam adds nothing.
 */
package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.comment.bean.CCListLikeBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCLike;

class GetLike extends CCBaseRequest<List<CCLike>> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        // The sp, ep, mp, toward, count and sort keys that CCCommentApi.getLike may add are
        // optional and not checked here.
        if(!bundle.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        return null;
    }

    @Override
    protected List<CCLike> getResultData(CCBean result) {
        List<CCLike> item = null;
        if(result != null) {
            CCListLikeBean listLikeBean = (CCListLikeBean) result;
            item = listLikeBean.getList();
        }
        return item;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        // serverTime is ignored, and on a JSONException the bean is dropped so getResultData
        // returns a null list.
        CCBean bean = null;
        try {
            bean = new CCListLikeBean();
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
