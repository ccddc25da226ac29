/*
 * Removes members of an album and returns the deleted value of the response as a string. The value
 * is read from the CCDeleteBean that parse fills.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.bean.CCDeleteBean;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * Remove members of the album.
 *
 */
class RemoveMembers extends CCBaseRequest<String> {
    /**
     * Both albumId and clear must be present, and albumId is checked first, so its message wins
     * when both are missing. Only the keys are checked, not their values.
     */
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("albumId")) {
            throw new IllegalArgumentException("Album id must not be empty!");
        }

        if(!param.containsKey("clear")) {
            throw new IllegalArgumentException("Clear must not be empty!");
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
     * A response the bean cannot parse becomes null after the stack trace is printed.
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
