/*
 * Checks whether the user has new followers: the response is parsed into CCCheckNewFansBean, and
 * only its new-fans string is given back as the result.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCCheckNewFansBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 检查是否有新粉丝
 */
class CheckNewFans extends CCBaseRequest<String> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected String getResultData(CCBean bean) {
        CCCheckNewFansBean checkNewFansBean = (CCCheckNewFansBean) bean;
        // The result is the raw string from the bean, not a parsed boolean or count.
        return checkNewFansBean.getNewFans();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCCheckNewFansBean checkNewFansBean = new CCCheckNewFansBean();
        try {
            checkNewFansBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike several sibling requests, a parse failure yields null here instead of a bean.
            checkNewFansBean = null;
        }

        return checkNewFansBean;
    }
}
