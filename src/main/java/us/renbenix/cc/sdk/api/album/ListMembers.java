/*
 * Lists the members of an album, given an albumId. parse builds CCAlbumMember objects from the
 * JSON array response, and getResultData returns that list. getResultParam adds a hasMore flag
 * derived from the same list.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCListMembersBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;

/**
 * 返回相册所有的加入者
 *
 */
class ListMembers extends CCNewBaseRequest<List<CCAlbumMember>> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }
    }

    /**
     * hasMore is true whenever the page held at least one member. A response of two members gives
     * true; an empty array or a null list gives false.
     */
    @Override
    protected Bundle getResultParam(CCBean data) {
        CCListMembersBean listPhotosBean = (CCListMembersBean)data;
        List<CCAlbumMember> list =  listPhotosBean.getList();

        Bundle bundle = new Bundle();

        if (list != null && list.size() > 0){
            bundle.putBoolean("hasMore", true);
        }else{
            bundle.putBoolean("hasMore", false);
        }
        return bundle;
    }

    @Override
    protected List<CCAlbumMember> getResultData(CCBean data) {
        CCListMembersBean listPhotosBean = (CCListMembersBean)data;
        return listPhotosBean.getList();
    }

    /**
     * The list is installed before the loop so members can be appended through getList, in array
     * order. If the array or a member cannot be parsed, null is returned rather than a partial
     * list.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCListMembersBean listMembersBean = new CCListMembersBean();
        listMembersBean.setList(new ArrayList<CCAlbumMember>());
        try {
            JSONArray array=new JSONArray(jsonStr);
            for (int i=0;i<array.length();i++){
                JSONObject data=array.optJSONObject(i);
                CCAlbumMember albumMember=new CCAlbumMember();
                albumMember.parseJsonToObj(data.toString());
                // Every parsed member is marked deletable, overriding anything parseJsonToObj may
                // have set for that flag.
                albumMember.setCanDelete(true);
                listMembersBean.getList().add(albumMember);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listMembersBean = null;
        }
        return listMembersBean;
    }
}
