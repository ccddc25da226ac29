/*
 * Fetches the featured-user list: CCListFeaturedUserBean parses the response JSON and
 * getResultData returns its list.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCListFeaturedUserBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

/**
 * 特别关注用户列表
 */
public class ListFeaturedUser extends CCNewBaseRequest<List<CCUserFeatured>> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected List<CCUserFeatured> getResultData(CCBean bean) {
        CCListFeaturedUserBean listFeaturedUserBean = (CCListFeaturedUserBean) bean;
        // Expects a non-null bean, which parse gives only when parsing succeeded.
        return listFeaturedUserBean.getList();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCListFeaturedUserBean bean = null;
        try {
            // Creating the bean inside the try leaves one place that resets it to null on a
            // JSONException.
            bean = new CCListFeaturedUserBean();
            bean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;

        }
        return bean;
    }
}
