/*
 * Lists a member's followers and requires a "masterId" parameter. CCListFollowerBean parses the
 * response and also records the server time. getResultData returns the follower list, and
 * getResultParam adds owner, sp and a hasMore flag.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCListFollowerBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUserFollower;

/**
 * 获取粉丝列表
 */
class ListFollower extends CCNewBaseRequest<List<CCUserFollower>> {


    @Override
    protected void paramValidCheck(Bundle params) {
        // params must be non-null, as containsKey is called on it directly.
        if (!params.containsKey("masterId")) {
            throw new IllegalArgumentException("Master id cannot be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        CCListFollowerBean listFollowerBean = (CCListFollowerBean) bean;
        Bundle resultBundle = new Bundle();
        resultBundle.putString("owner", listFollowerBean.getOwner());
        resultBundle.putString("sp", listFollowerBean.getSp());
        List<CCUserFollower> followers = listFollowerBean.getList();
        // A page with any followers sets hasMore to true, so 1 follower gives true and an empty or
        // null list gives false.
        if (followers != null && followers.size() > 0) {
            resultBundle.putBoolean("hasMore", true);
        } else {
            resultBundle.putBoolean("hasMore", false);
        }
        return resultBundle;
    }

    @Override
    protected List<CCUserFollower> getResultData(CCBean bean) {
        CCListFollowerBean listFollowerBean = (CCListFollowerBean) bean;
        return listFollowerBean.getList();
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCListFollowerBean bean = null;
        try {
            // The bean stores server time as text, so 1.5 becomes "1.5"; values of ten million or
            // more come out in exponent form, such as "1.7E9" rather than plain digits.
            String serverTimeValue = Double.toString(serverTime);
            bean = new CCListFollowerBean();
            bean.parseJsonToObj(jsonString);
            // Reached only when parseJsonToObj did not throw.
            bean.setServerTime(serverTimeValue);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException discards the bean, and parse returns null.
            bean = null;
        }


        return bean;
    }
}
