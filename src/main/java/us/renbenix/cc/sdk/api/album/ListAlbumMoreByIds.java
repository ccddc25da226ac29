/*
 * Turns a JSON array response into a list of album search results. parse wraps each element in a
 * SearchAlbumResultBean and collects them in a SearchAlbumResultListBean, and getResultData casts
 * that bean back and returns its list. No parameters are checked and no result bundle is built.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.SearchAlbumResultListBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;

class ListAlbumMoreByIds extends CCNewBaseRequest<List<SearchAlbumResultBean>> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected List<SearchAlbumResultBean> getResultData(CCBean data) {
        SearchAlbumResultListBean object = (SearchAlbumResultListBean) data;

        return object.getList();
    }

    /**
     * Each element is re-serialised with toString and parsed again by the result bean. If the text
     * is not an array or an element cannot be read, the JSONException skips setList. The bean is
     * still returned, but it has no list set here, and elements read before the failure are
     * dropped.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        SearchAlbumResultListBean listBean = new SearchAlbumResultListBean();
        List<SearchAlbumResultBean> resultBeanArrayList = new ArrayList<SearchAlbumResultBean>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                SearchAlbumResultBean resultBean = new SearchAlbumResultBean();
                resultBean.parseJsonToObj(array.getJSONObject(i).toString());
                resultBeanArrayList.add(resultBean);
            }
            listBean.setList(resultBeanArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listBean;
    }
}
