/*
 * Lists the photos of an album, given an albumId. parse converts the JSON array response into
 * CCPhoto objects held by a CCListPhotosBean, and getResultData casts it back and returns the
 * list. No result bundle is produced.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListPhotosBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhoto;

/**
 * List photos of an album.
 *
 */
class ListPhotos extends CCNewBaseRequest<List<CCPhoto>> {
    /**
     * Only the key's presence is checked, not whether its value is empty.
     */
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

    @Override
    protected List<CCPhoto> getResultData(CCBean data) {
        CCListPhotosBean listPhotosBean = (CCListPhotosBean)data;
        return listPhotosBean.getList();
    }

    /**
     * The empty list is installed before parsing so that elements can be appended through getList,
     * keeping the order of the array. If the text is not an array or a photo cannot be parsed,
     * null is returned and any photos already read are discarded.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCListPhotosBean listPhotosBean = new CCListPhotosBean();
        listPhotosBean.setList(new ArrayList<CCPhoto>());
        try {
            JSONArray array=new JSONArray(jsonStr);
            for (int i=0;i<array.length();i++){
                JSONObject data=array.optJSONObject(i);
                CCPhoto photo=new CCPhoto();
                photo.parseJsonToObj(data.toString());
                listPhotosBean.getList().add(photo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            listPhotosBean = null;
        }

        return listPhotosBean;
    }
}
