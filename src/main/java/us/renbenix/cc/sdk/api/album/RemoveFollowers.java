/*
 * Removes a follower from an album, given an albumId, and returns the deleted value of the
 * response. parse fills a CCDeleteBean from the response object, and getResultData reads its
 * deleted field as a string.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCDeleteBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * Remove follower of the album.
 *
 */
class RemoveFollowers extends CCNewBaseRequest<String> {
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
    protected String getResultData(CCBean data) {
        CCDeleteBean deleteBean=(CCDeleteBean)data;
        return deleteBean.getDeleted();
    }

    /**
     * If the bean cannot parse the response, the stack trace is printed and null is returned.
     */
    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        CCDeleteBean deleteBean=new CCDeleteBean();
        try {
            deleteBean.parseJsonToObj(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            deleteBean = null;
        }
        return deleteBean;
    }
}
