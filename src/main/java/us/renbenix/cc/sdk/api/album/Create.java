/*
 * Request type for creating an album. Before sending, it requires the access and name keys. It
 * parses the JSON reply into a CCAlbum and hands that object on as the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/**
 * 创建相册接口默认的实现类。
 */
class Create extends CCBaseRequest<CCAlbum> {

    @Override
    protected CCAlbum getResultData(CCBean response) {
        return (CCAlbum) response;
    }

    @Override
    protected Bundle getResultParam(CCBean response) {
        return null;
    }

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

        // access is checked first, so when both keys are missing the access message is thrown.
        if (!params.containsKey("access")) {
            throw new IllegalArgumentException("Access must not be empty!");
        } else if (!params.containsKey("name")) {
            throw new IllegalArgumentException("Name must not be empty!");
        }
    }

    @Override
    protected CCBean parse(String response, double timeStamp) {
        CCAlbum album;
        try {
            album = new CCAlbum();
            // A JSONException is caught and null is returned rather than thrown.
            album.parseJsonToObj(response);
        } catch (JSONException e) {
            e.printStackTrace();
            album = null;
        }
        return album;
    }
}
