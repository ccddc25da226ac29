/*
 * Request for posting a comment: it rejects parameter bundles missing photoId, type or receiverId,
 * parses the response JSON into a CCComment, and returns that same object as the typed result with
 * no extra result parameters.
 */
package us.renbenix.cc.sdk.api.comment;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.comment.CCComment;

class AddComment extends CCBaseRequest<CCComment> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        // containsKey only checks that the key is present, so a key put with a null value still
        // passes; CCCommentApi.addComment puts receiverId even when it is null.
        if(!bundle.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
        if(!bundle.containsKey("type")) {
            throw new IllegalArgumentException("Type must not be empty!");
        }
        if(!bundle.containsKey("receiverId")) {
            throw new IllegalArgumentException("Receiver id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        return null;
    }

    @Override
    protected CCComment getResultData(CCBean result) {
        if(result != null){
            return (CCComment) result;
        }
        return null;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        // A JSONException discards the partly filled bean and returns null, which getResultData
        // then passes on as a null comment.
        CCBean bean = null;
        try {
            bean = new CCComment();
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
