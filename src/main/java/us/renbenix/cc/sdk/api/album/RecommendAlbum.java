/*
 * Reads the album time response into an AlbumTime and stamps it with the server time;
 * getResultData returns it unchanged. No parameters are checked and no result bundle is built.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.AlbumTime;
import us.renbenix.cc.sdk.model.CCBean;

public class RecommendAlbum extends CCNewBaseRequest<AlbumTime> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected AlbumTime getResultData(CCBean data) {
        AlbumTime mAlbumType = null;
        mAlbumType = (AlbumTime) data;
        return mAlbumType;
    }

    /**
     * On a JSONException the partly filled bean is still returned, but setServerTime is skipped,
     * so its server time is not set here.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        AlbumTime mAlbumTime = new AlbumTime();
        try {
            mAlbumTime.parseJsonToObj(jsonStr);
            mAlbumTime.setServerTime(serverTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mAlbumTime;
    }
}
