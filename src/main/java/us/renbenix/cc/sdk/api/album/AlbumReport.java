/*
 * Reports an album: it requires albumId and returns the success value that CCSuccessBean reads
 * from the reply.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCSuccessBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * @brief 对相册进行举报操作
 *
 * 解析结果 {@link CCSuccessBean}
 */
class AlbumReport extends CCBaseRequest {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
        // Only the key's presence is checked, not its value.
        if (!params.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean res) {
        return null;
    }

    @Override
    protected String getResultData(CCBean res) {
        // The cast relies on the CCSuccessBean made by parse below.
        CCSuccessBean rd = (CCSuccessBean) res;
        return rd.getSuccess();
    }

    @Override
    protected CCBean parse(String content, double us) {
        CCSuccessBean successBean = new CCSuccessBean();
        try {
            successBean.parseJsonToObj(content);
        } catch (JSONException e) {
            // A reply that CCSuccessBean cannot parse yields a null bean rather than a partly
            // filled one.
            successBean = null;
            e.printStackTrace();
        }
        return successBean;
    }
}
