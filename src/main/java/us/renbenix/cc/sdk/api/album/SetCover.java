/*
 * Request handler for setting an album's cover. It requires the albumId and cover keys, parses the
 * response JSON into a CCUpdateBean, and returns that bean's updated string as the result.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCUpdateBean;
import us.renbenix.cc.sdk.model.CCBean;

class SetCover extends CCBaseRequest<String> {

    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
        // Keys are checked in order, albumId then cover, so a Bundle missing both reports the
        // album id.
        if(!bundle.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
        if(!bundle.containsKey("cover")) {
            throw new IllegalArgumentException("Cover must not be empty!");
        }
    }

    /**
     * 解析返回获取需要的数据
     */
    @Override
    protected String getResultData(CCBean data) {
        // data must be the CCUpdateBean produced by parse, or the cast fails.
        CCUpdateBean ccPhotoAndAlbumBean = (CCUpdateBean) data;
        return ccPhotoAndAlbumBean.getUpdated();
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCUpdateBean bean = new CCUpdateBean();
        try {
            bean.parseJsonToObj(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON the stack trace is printed and null is returned instead of a
            // partial bean.
            bean = null;
        }
        return bean;
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }
}
