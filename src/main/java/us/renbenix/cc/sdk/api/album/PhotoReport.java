/*
 * Reports a photo, given a photoId, and returns the success value of the response. parse fills a
 * CCSuccessBean from the response object, and getResultData reads its success field.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCSuccessBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * CCPhoto report.
 *
 */
class PhotoReport extends CCBaseRequest {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("photoId")) {
            throw new IllegalArgumentException("Photo id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected Object getResultData(CCBean data) {
        CCSuccessBean successBean=(CCSuccessBean)data;
        return successBean.getSuccess();
    }

    /**
     * When the bean cannot parse the response, the stack trace is printed and null is returned
     * instead of a bean.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCSuccessBean successBean=new CCSuccessBean();
        try {
            successBean.parseJsonToObj(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            successBean = null;
        }
        return successBean;
    }
}
