/*
 * Request handler for a topic's details: it requires an "id" parameter and fills a CCTagTopic from
 * the response JSON with the bean's own parser.
 */
package us.renbenix.cc.sdk.api.tag;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.tag.CCTagTopic;

/**
 * 获取Topic详情请求类
 */

public class GetTopic extends CCBaseRequest<CCTagTopic> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        // Both checks throw RuntimeException, so a null bundle or a missing "id" key stops the
        // request before it is sent.
        if (bundle == null) {
            throw new RuntimeException("请传入正确的参数");
        }
        if (!bundle.containsKey("id")) {
            throw new RuntimeException("id 必须传入");
        }


    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCTagTopic getResultData(CCBean bean) {
        return (CCTagTopic) bean;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCTagTopic mCCTagFeaturedHotsBean = new CCTagTopic();
        try {
            // On a JSONException the stack trace is printed and the same bean is still returned,
            // so callers get a non-null topic even for bad JSON.
            mCCTagFeaturedHotsBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mCCTagFeaturedHotsBean;
    }
}
