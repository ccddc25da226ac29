/*
 * Recommends an album, given an albumId, and returns the response's data field as a string. parse
 * keeps only that field in a CCDataBean, and getResultData falls back to "false" when parse
 * produced nothing.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCDataBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * Recommend for an album.
 *
 */
class Recommend extends CCBaseRequest<String> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    /**
     * Example: a response of {"data":true} yields "true", because getString coerces the value to
     * text. A response without data makes parse return null, and this method then returns "false".
     */
    @Override
    protected String getResultData(CCBean data) {
        String mData = "false";
        if( data!=null ){
            CCDataBean dataBean=(CCDataBean)data;
            mData=dataBean.getData();
        }
        return mData;
    }

    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCDataBean dataBean=new CCDataBean();
        try {
            JSONObject jsonObject=new JSONObject(jsonStr);
            dataBean.setData(jsonObject.getString("data"));

        } catch (JSONException e) {
            e.printStackTrace();
            dataBean = null;
        }
        return dataBean;
    }
}
