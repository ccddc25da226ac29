/*
 * Request for the combined search: it requires a "q" key, parses the response into a CCSearchBean
 * and copies that bean's album and user lists into a new CCSearch result.
 */
package us.renbenix.cc.sdk.api.search;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.search.bean.CCSearchBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.search.CCSearch;

/**
 * 用户和专辑搜索
 */
class Search extends CCBaseRequest<CCSearch> {

    /**
     * Q必须填写
     */
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
        // Only the presence of the key is checked, not its value; CCSearchApi.search always puts
        // q, so calls made through it pass.
        if (!params.containsKey("q")) {
            throw new IllegalArgumentException("Q must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCSearch getResultData(CCBean data) {
        // A null bean, as returned by parse after a JSON failure, yields a null result instead of
        // a CCSearch.
        if (data != null) {
            CCSearchBean mData = (CCSearchBean) data;
            CCSearch cSearch = new CCSearch();
            cSearch.setAlbum(mData.getAlbum().getList());
            cSearch.setUser(mData.getUser().getList());
            return cSearch;
        }
        return null;
    }

    @Override
    protected CCBean parse(String data, double ts) {
        CCSearchBean searchBean = new CCSearchBean();
        try {
            searchBean.parseJsonToObj(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return searchBean;
    }
}
