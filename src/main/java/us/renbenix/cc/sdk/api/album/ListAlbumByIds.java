/*
 * Request type for a list of albums by id, built on CCNewBaseRequest. It checks no parameters. It
 * reads the reply as a top-level JSON array, parses each element into a CCAlbum, and hands on the
 * list kept in a CCListAlbumByIdsBean.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListAlbumByIdsBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/**
 * 根据相册Id获取相册详情列表的默认实现类
 */
class ListAlbumByIds extends CCNewBaseRequest<List<CCAlbum>> {

    @Override
    protected List<CCAlbum> getResultData(CCBean response) {
        CCListAlbumByIdsBean album = (CCListAlbumByIdsBean) response;
        // Unwraps the list that parse stored in the bean.
        return album.getList();
    }

    @Override
    protected Bundle getResultParam(CCBean response) {
        return null;
    }

    /**
     * Empty on purpose: a request with no albums key is still sent.
     */
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
    }

    @Override
    protected CCBean parse(String response, double timeStamp) {
        CCListAlbumByIdsBean albums;
        try {
            albums = new CCListAlbumByIdsBean();
            List<CCAlbum> list = new ArrayList<CCAlbum>();
            // The reply must be a JSON array; a top-level object raises JSONException.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                CCAlbum album = new CCAlbum();
                JSONObject object = array.getJSONObject(i);
                // Each element is turned back into text so that CCAlbum.parseJsonToObj can read
                // it; the list keeps the array's order.
                album.parseJsonToObj(object.toString());
                list.add(album);
            }
            albums.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
            // One bad element drops the whole result to null. An empty array gives an empty list,
            // not null.
            albums = null;
        }
        return albums;
    }
}
