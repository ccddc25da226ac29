/*
 * Asks for upload authorisation for a file identified by its etag. parse reads the response into a
 * CCUploadPhotoAuthBean. getResultData returns its url, while getResultParam copies the token,
 * exist and expires values into a Bundle under those same keys.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCUploadPhotoAuthBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * CCPhoto upload photo auth.
 *
 */
class PhotoUploadPhotoAuth extends CCBaseRequest<String> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("etag")) {
            throw new IllegalArgumentException("Etag must not be empty!");
        }
    }

    /**
     * Values are copied as the bean returns them, so a null one is stored as a null string rather
     * than left out.
     */
    @Override
    protected Bundle getResultParam(CCBean data) {
        CCUploadPhotoAuthBean uploadPhotoAuthBean=(CCUploadPhotoAuthBean)data;

        Bundle bundle=new Bundle();
        bundle.putString("token",uploadPhotoAuthBean.getToken());
        bundle.putString("exist",uploadPhotoAuthBean.getExist());
        bundle.putString("expires",uploadPhotoAuthBean.getExpires());

        return bundle;
    }

    @Override
    protected String getResultData(CCBean data) {
        CCUploadPhotoAuthBean uploadPhotoAuthBean=(CCUploadPhotoAuthBean)data;
        return uploadPhotoAuthBean.getUrl();
    }

    /**
     * A response the bean cannot parse gives null after the stack trace is printed.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCUploadPhotoAuthBean uploadPhotoAuthBean=new CCUploadPhotoAuthBean();
        try {
            uploadPhotoAuthBean.parseJsonToObj(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            uploadPhotoAuthBean = null;
        }
        return uploadPhotoAuthBean;
    }
}
