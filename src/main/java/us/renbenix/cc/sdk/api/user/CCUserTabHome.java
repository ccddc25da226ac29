/*
 * Requests a user's home tab data; CCUserTabHomeBean parses the response JSON itself and is handed
 * back unchanged as the result.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;

/**
 * 请求用户的主页
 */
public class CCUserTabHome extends CCNewBaseRequest<CCUserTabHomeBean> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUserTabHomeBean getResultData(CCBean bean) {
        return (CCUserTabHomeBean) bean;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCUserTabHomeBean bean = new CCUserTabHomeBean();
        try {
            // A JSONException is only printed; the bean is returned anyway, so parse never returns
            // null.
            bean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
