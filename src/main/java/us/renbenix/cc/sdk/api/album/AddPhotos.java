/*
 * Adds photos to an album: it requires albumId and photos in the parameters, and reads the reply
 * as a JSON array whose elements become a list of strings.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListStringBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * @brief 向某个专辑中添加图片
 *
 * 解析结果 {@link CCListStringBean}
 */
class AddPhotos extends CCBaseRequest<List<String>> {
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
        // Only presence is checked, so a key with an empty value passes.
        if (!params.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
        if (!params.containsKey("photos")) {
            throw new IllegalArgumentException("Photos must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean res) {
        // This request gives no result parameters, only the list.
        return null;
    }

    @Override
    protected List<String> getResultData(CCBean res) {
        CCListStringBean rd = (CCListStringBean) res;
        return rd.getList();
    }

    @Override
    protected CCBean parse(String content,
            double us) {
        CCListStringBean statusBean = new CCListStringBean();
        try {
            List<String> list = new ArrayList<String>();
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                // Elements are converted to strings, so [12,"ab"] becomes ["12","ab"].
                String id = array.optString(i);
                list.add(id);
            }
            statusBean.setList(list);
        } catch (JSONException e) {
            // A body that is not a JSON array yields a null bean rather than an empty list.
            statusBean = null;
            e.printStackTrace();
        }
        return statusBean;
    }
}
