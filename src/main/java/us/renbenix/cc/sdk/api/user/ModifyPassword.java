/*
 * Password-change request that parses through CCUserBaseRequest and returns a new CCUser holding
 * only the token from the reply.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCUserBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCLoginBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

public class ModifyPassword extends CCUserBaseRequest {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUser getResultData(CCBean bean) {
        // The bean must be a CCLoginBean; a null bean makes getToken throw NullPointerException.
        CCLoginBean loginBean = (CCLoginBean) bean;
        CCUser user = new CCUser();
        // Only the token is copied, so every other CCUser field keeps its default.
        user.setToken(loginBean.getToken());
        return user;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return super.parse(jsonString, serverTime);
    }
}
