/*
 * Fetches another page of albums for a given master. It requires "masterId" in the parameters,
 * parses the reply into a CCHomeMoreAlbumBean, and returns its album list. A bundle of paging
 * details comes with the list.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCHomeMoreAlbumBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;

class MoreAlbum extends CCNewBaseRequest<List<CCAlbum>> {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        // Only the key's presence is tested, so a key mapped to null or an empty value still
        // passes.
        if(!param.containsKey("masterId")){
            throw new IllegalArgumentException("Master id cannot be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        CCHomeMoreAlbumBean moreAlbumBean = (CCHomeMoreAlbumBean) bean;
        Bundle resultBundle = new Bundle();
        List<CCAlbum> lists = moreAlbumBean.getAlbumList();
        // A page with at least one album sets hasMore to true, for example a page of 3 albums.
        // Only a null or empty list sets it to false.
        if(lists != null && lists.size() > 0){
            resultBundle.putBoolean("hasMore", true);
        }else{
            resultBundle.putBoolean("hasMore", false);
        }
        resultBundle.putString("sp", moreAlbumBean.getSp());
        resultBundle.putString("owner", moreAlbumBean.getOwner());
        return resultBundle;
    }

    @Override
    protected List<CCAlbum> getResultData(CCBean bean) {
        CCHomeMoreAlbumBean moreAlbumBean = (CCHomeMoreAlbumBean) bean;
        // This is the same list the hasMore flag above was computed from.
        return moreAlbumBean.getAlbumList();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCHomeMoreAlbumBean moreAlbumBean = new CCHomeMoreAlbumBean();
        try {
            moreAlbumBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null rather than a partly filled bean.
            moreAlbumBean = null;
        }
        return moreAlbumBean;
    }
}
