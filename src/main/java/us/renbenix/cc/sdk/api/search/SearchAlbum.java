/*
 * Request for album search that performs no parameter checks, parses the response into a
 * CCSearchAlbumBean and returns that same bean as the result.
 */
package us.renbenix.cc.sdk.api.search;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.search.bean.CCSearchAlbumBean;
import us.renbenix.cc.sdk.model.CCBean;

class SearchAlbum extends CCNewBaseRequest<CCSearchAlbumBean> {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCSearchAlbumBean getResultData(CCBean bean) {
        return (CCSearchAlbumBean) bean;
    }

    @Override
    protected CCBean parse(String data, double ts) {
        CCSearchAlbumBean albumBean = new CCSearchAlbumBean();
        // A JSONException is only printed; the partly filled bean is still returned, unlike
        // SearchUser, which returns null in that case.
        try {
            albumBean.parseJsonToObj(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return albumBean;
    }
}
