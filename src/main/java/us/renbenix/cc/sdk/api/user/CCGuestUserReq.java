/*
 * Guest-login request handler that maps the response JSON straight onto CCGuestUser with Gson,
 * with no parameter checks and no extra result parameters.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import com.google.gson.Gson;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCGuestUser;

/**
 * 游客登入
 */
public class CCGuestUserReq extends CCNewBaseRequest<CCGuestUser> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCGuestUser getResultData(CCBean bean) {
        return (CCGuestUser) bean;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        Gson mGson = new Gson();
        CCGuestUser bean = null;
        try {
            // Any exception is printed and swallowed, leaving bean null, and getResultData then
            // passes that null through its cast.
            bean = mGson.fromJson(jsonString, CCGuestUser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
