/*
 * Follow request handler that only insists on a "followId" parameter. It parses nothing and
 * returns null for the bean, the data and the parameters; because it extends the raw
 * CCBaseRequest, its result is typed as Object.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 会员关注
 */
class Follow extends CCBaseRequest {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
        // params must be non-null, since containsKey is called on it directly.
        if (!params.containsKey("followId")) {
            throw new IllegalArgumentException("Follow id cannot be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected Object getResultData(CCBean bean) {
        return null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return null;
    }
}
