/*
 * Loads the photo and album entries of a user as CCPhotoAndAlbum objects. parse reads the JSON
 * array response and stamps every entry with the server time as text. getResultData unwraps the
 * list from the CCListPhotosByUserIdBean and returns null when parse produced no bean. Parameters
 * are not checked here.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListPhotosByUserIdBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;

/**
 * 某个人的所有相册
 *
 */
public class ListPhotosByUserId extends CCNewBaseRequest<List<CCPhotoAndAlbum>> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected List<CCPhotoAndAlbum> getResultData(CCBean data) {
        List<CCPhotoAndAlbum> list = null;
        if (data != null) {
            CCListPhotosByUserIdBean listPhotosBean = (CCListPhotosByUserIdBean) data;
            list = listPhotosBean.getList();
        }

        return list;
    }

    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCListPhotosByUserIdBean listPhotosBean = new CCListPhotosByUserIdBean();
        List<CCPhotoAndAlbum> list = new ArrayList<CCPhotoAndAlbum>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            // Double.toString is used as is, so large times come out in exponent form: a
            // serverTime of 1500000000.0 becomes "1.5E9". Every entry in one response gets the
            // same string.
            String serverTimeStr = Double.toString(serverTime);
            if (array != null) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    CCPhotoAndAlbum ccPhotoAndAlbum = new CCPhotoAndAlbum();
                    JSONObject noteObject = array.optJSONObject(i);
                    ccPhotoAndAlbum.parseJsonToObj(noteObject.toString());
                    ccPhotoAndAlbum.setServerTime(serverTimeStr);
                    list.add(ccPhotoAndAlbum);
                }
            }
            listPhotosBean.setList(list);
        } catch (JSONException e) {
            // The exception is swallowed without logging. The null bean makes getResultData return
            // null.
            listPhotosBean = null;
        }
        return listPhotosBean;
    }
}
