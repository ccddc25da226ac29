/*
 * Request handler for removing photos from an album. paramValidCheck requires the albumId and
 * photos keys. parse turns the response JSON into a CCSuccessBean, and getResultData reads that
 * bean's success string as the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCSuccessBean;
import us.renbenix.cc.sdk.model.CCBean;

class RemovePhotos extends CCBaseRequest<String> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        // Only the presence of each key is checked, so a key mapped to null or an empty value
        // still passes.
        if(!bundle.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }

        if (!bundle.containsKey("photos")) {
            throw new IllegalArgumentException("Photos must not be empty!");
        }
    }

    @Override
    protected String getResultData(CCBean data) {
        // data must be the CCSuccessBean built by parse; any other type fails the cast.
        CCSuccessBean bean = (CCSuccessBean) data;
        return bean.getSuccess();
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCSuccessBean bean = new CCSuccessBean();
        try {
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON parse failure prints the stack trace and yields null rather than a partly
            // filled bean.
            bean = null;
        }
        return bean;
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }
}
