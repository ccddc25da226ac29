/*
 * Request type for one album's details, built on CCNewBaseRequest. It requires an albumId key and
 * parses the reply into a CCAlbum, which is itself the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/**
 * 获取相册详情的默认实现类
 */
class Detail extends CCNewBaseRequest<CCAlbum> {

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

        if (!params.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    @Override
    protected CCBean parse(String response, double timeStamp) {
        CCAlbum album;
        try {
            album = new CCAlbum();
            // A JSONException is caught, so parse returns null instead of throwing.
            album.parseJsonToObj(response);
        } catch (JSONException e) {
            e.printStackTrace();
            album = null;
        }
        return album;
    }
}
