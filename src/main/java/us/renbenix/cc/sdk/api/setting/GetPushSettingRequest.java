/*
 * Turns a push-settings JSON response into a CCSettingMessagePushDetailBean with Gson; it checks
 * no parameters and adds no extra result parameters.
 */
package us.renbenix.cc.sdk.api.setting;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;
import us.renbenix.cc.sdk.model.CCBean;

public class GetPushSettingRequest extends CCBaseRequest<CCSettingMessagePushDetailBean> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCSettingMessagePushDetailBean getResultData(CCBean bean) {
        // The cast holds because parse only ever yields this type, or null.
        return (CCSettingMessagePushDetailBean) bean;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        Gson mGson = new Gson();
        CCBean bean = null;
        try {
            // Gson's syntax errors are JsonParseException subclasses, so a malformed body returns
            // null rather than throwing.
            bean = mGson.fromJson(jsonString, CCSettingMessagePushDetailBean.class);
        } catch (JsonParseException e) {
            // malformed JSON yields a null result
        }
        return bean;
    }
}
