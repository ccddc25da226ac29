/*
 * Loads a member's home page and requires a "masterId" parameter. CCHomeIndexBean parses the
 * response. getResultData copies the master user, album list, relation and sp into a CCIndex,
 * while getResultParam exposes sp, owner, relation and the current server time in a Bundle.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.CCHttpRequest;
import us.renbenix.cc.sdk.api.user.bean.CCHomeIndexBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.comment.CCIndex;

/**
 * 会员主页
 */
class Index extends CCBaseRequest<CCIndex> {
    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
        if (!params.containsKey("masterId")) {
            throw new IllegalArgumentException("Master id cannot be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        CCHomeIndexBean homeIndexBean = (CCHomeIndexBean) bean;
        Bundle resultBundle = new Bundle();
        // The raw strings are passed on unchanged, so relation stays text here while getResultData
        // converts it to an int.
        resultBundle.putString("sp", homeIndexBean.getSp());
        resultBundle.putString("owner", homeIndexBean.getOwner());
        resultBundle.putString("relation", homeIndexBean.getRelation());
        // Server time comes from CCHttpRequest's static value, not from the parsed bean.
        resultBundle.putDouble("serverTime", CCHttpRequest.getServerTime());
        return resultBundle;
    }

    @Override
    protected CCIndex getResultData(CCBean bean) {
        CCHomeIndexBean homeIndexBean = (CCHomeIndexBean) bean;
        CCIndex index = new CCIndex();
        index.setMasterUser(homeIndexBean.getMasterUser());
        index.setAlbumList(homeIndexBean.getAlbumList());
        String relation = homeIndexBean.getRelation();
        // An empty or null relation leaves the CCIndex value unset; otherwise text such as "2"
        // becomes 2, and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(relation)) {
            index.setRelation(Integer.parseInt(homeIndexBean.getRelation()));
        }
        index.setSp(homeIndexBean.getSp());
        return index;
    }


    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCHomeIndexBean homeIndexBean = new CCHomeIndexBean();
        try {
            homeIndexBean.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Null on a parse error, so both result hooks would then be handed null.
            homeIndexBean = null;
        }
        return homeIndexBean;
    }
}
