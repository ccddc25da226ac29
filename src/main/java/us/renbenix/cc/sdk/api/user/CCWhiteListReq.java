/*
 * Fetches the white list: CCWhiteListBean parses the response JSON itself and is returned as the
 * result, with no extra parameters.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCWhiteListBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 获取白名单
 */
public class CCWhiteListReq extends CCBaseRequest<CCWhiteListBean> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCWhiteListBean getResultData(CCBean bean) {
        return (CCWhiteListBean) bean;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCWhiteListBean bean = new CCWhiteListBean();
        try {
            // On a JSONException the trace is printed and the bean is still returned rather than
            // null.
            bean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
