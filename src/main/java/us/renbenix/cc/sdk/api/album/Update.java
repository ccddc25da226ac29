/*
 * Request handler for updating an album, built on CCNewBaseRequest. Only albumId is required, the
 * response JSON is parsed straight into a CCAlbum, and that album itself is the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

class Update extends CCNewBaseRequest<CCAlbum> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        if(!bundle.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCAlbum cCAlbum = new CCAlbum();
        try {
            cCAlbum.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gives null instead of a partly filled album.
            cCAlbum = null;
        }
        return cCAlbum;
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCAlbum getResultData(CCBean data) {
        // No unwrapping is needed, since parse already produces the CCAlbum.
        return (CCAlbum) data;
    }

}
