/*
 * Request for user search that performs no parameter checks, parses the response into a
 * CCSearchUserBean and returns that same bean as the result.
 */
package us.renbenix.cc.sdk.api.search;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.search.bean.CCSearchUserBean;
import us.renbenix.cc.sdk.model.CCBean;

class SearchUser extends CCNewBaseRequest<CCSearchUserBean> {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCSearchUserBean getResultData(CCBean bean) {
        return (CCSearchUserBean) bean;
    }

    @Override
    protected CCBean parse(String data, double ts) {
        CCSearchUserBean userBean = new CCSearchUserBean();
        try {
            userBean.parseJsonToObj(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return userBean;
    }
}
