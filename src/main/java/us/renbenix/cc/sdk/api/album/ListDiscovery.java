/*
 * Reads the discovery response with Gson into a CCExplorListBean, which getResultData returns
 * unchanged. No parameters are checked and no result bundle is built.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import com.google.gson.Gson;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCExplorListBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * 列出发现中的ablum
 * <p/>
 */
public class ListDiscovery extends CCNewBaseRequest<CCExplorListBean> {
    public ListDiscovery() {
    }

    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected CCExplorListBean getResultData(CCBean data) {
        return (CCExplorListBean) data;
    }

    /**
     * Any exception from Gson, such as malformed JSON or a field of the wrong type, is printed and
     * turned into a null bean. getResultData passes that through as a null result.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        Gson mGson = new Gson();
        CCExplorListBean explore;
        try {
            explore = mGson.fromJson(jsonStr, CCExplorListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            explore = null;
        }
        return explore;
    }
}
