/*
 * Request type for deleting an album. It requires an albumId key, parses the reply into a
 * CCSuccessBean, and gives the success string as the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCSuccessBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 删除相册接口默认的实现类
 */
class Delete extends CCBaseRequest<String> {
    @Override
    protected String getResultData(CCBean response) {
        CCSuccessBean success = (CCSuccessBean) response;
        // Takes the bean returned by parse and gives back its success value.
        return success.getSuccess();
    }

    @Override
    protected Bundle getResultParam(CCBean response) {
        return null;
    }

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

        if (!params.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    @Override
    protected CCBean parse(String response, double timeStamp) {
        CCSuccessBean success;
        try {
            success = new CCSuccessBean();
            // A JSONException is caught and null is returned in place of a bean.
            success.parseJsonToObj(response);
        } catch (JSONException e) {
            e.printStackTrace();
            success = null;
        }
        return success;
    }
}
