/*
 * Fetches the followers of an album, given an albumId, and turns the JSON array response into
 * CCAlbumFollower objects. parse collects them in a CCListFollowersBean, and getResultData casts
 * that bean back and returns its list.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListFollowersBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumFollower;

/**
 * List followers of an album.
 *
 */
class ListFollowers extends CCBaseRequest<List<CCAlbumFollower>> {
    /**
     * Only the presence of the albumId key is checked; its value is not inspected.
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
    protected List<CCAlbumFollower> getResultData(CCBean data) {
        CCListFollowersBean listPhotosBean = (CCListFollowersBean)data;
        return listPhotosBean.getList();
    }

    /**
     * The list is set before the loop so that each follower can be appended through getList, in
     * array order. A response that is not a JSON array, or an element the follower bean cannot
     * parse, makes the method return null instead of a partial list.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCListFollowersBean listFollowersBean = new CCListFollowersBean();
        listFollowersBean.setList(new ArrayList<CCAlbumFollower>());
        try {
            JSONArray array=new JSONArray(jsonStr);
            for (int i=0;i<array.length();i++){
                JSONObject data=array.optJSONObject(i);
                CCAlbumFollower albumFollower=new CCAlbumFollower();
                albumFollower.parseJsonToObj(data.toString());
                listFollowersBean.getList().add(albumFollower);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listFollowersBean = null;
        }
        return listFollowersBean;
    }
}
