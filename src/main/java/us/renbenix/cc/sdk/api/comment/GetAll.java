package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.comment.bean.CCAllCommentInfo;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * All comments and likes of a picture, with the picture and its album.
 */
class GetAll extends CCNewBaseRequest<CCAllCommentInfo> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        if (!bundle.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        return null;
    }

    @Override
    protected CCAllCommentInfo getResultData(CCBean result) {
        return (CCAllCommentInfo) result;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCAllCommentInfo info = new CCAllCommentInfo();
        try {
            info.parseJsonToObj(result);
            info.setServerTime(serverTime);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
}
