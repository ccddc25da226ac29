/*
 * Lists albums from followed users page by page. CCListFollowedAlbumBean parses the response, and
 * getResultData returns its album list. getResultParam reports the sp value along with a hasMore
 * flag.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCListFollowedAlbumBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

/**
 * 关注用户相册列表
 */
class ListFollowedAlbum extends CCNewBaseRequest<List<CCAlbum>> {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        CCListFollowedAlbumBean listFollowedAlbumBean = (CCListFollowedAlbumBean) bean;
        Bundle resultBundle = new Bundle();
        resultBundle.putString("sp", listFollowedAlbumBean.getSp());
        List<CCAlbum> lists = listFollowedAlbumBean.getAlbumList();
        // hasMore is true whenever this page holds at least one album, so 20 albums give true and
        // an empty or missing list gives false; no page size is compared.
        if (lists != null && lists.size() > 0) {
            resultBundle.putBoolean("hasMore", true);
        } else {
            resultBundle.putBoolean("hasMore", false);
        }
        return resultBundle;
    }

    @Override
    protected List<CCAlbum> getResultData(CCBean bean) {
        CCListFollowedAlbumBean listFollowedAlbumBean = (CCListFollowedAlbumBean) bean;
        return listFollowedAlbumBean.getAlbumList();
    }


    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCListFollowedAlbumBean listFollowedAlbumBean = new CCListFollowedAlbumBean();
        try {
            listFollowedAlbumBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure returns null instead of an empty bean.
            listFollowedAlbumBean = null;
        }
        return listFollowedAlbumBean;
    }
}
