/*
 * Request that fetches comments for a photo: only photoId is required, the response is parsed into
 * a CCListCommentBean, and the comment list inside it becomes the typed result, with no extra
 * result parameters.
 */
package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.comment.bean.CCListCommentBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.comment.CCComment;

class GetComment extends CCBaseRequest<List<CCComment>> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        if(!bundle.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        return null;
    }

    @Override
    protected List<CCComment> getResultData(CCBean result) {
        // Stays null when parse returned null after a JSONException, so callers get a null list
        // rather than an empty one.
        List<CCComment> item = null;
        if(result != null){
            CCListCommentBean listCommentBean = (CCListCommentBean) result;
            item = listCommentBean.getList();
        }
        return item;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCBean bean = null;
        try {
            bean = new CCListCommentBean();
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
