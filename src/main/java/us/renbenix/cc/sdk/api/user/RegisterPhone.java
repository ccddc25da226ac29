/*
 * Phone registration request. Parsing goes through CCUserBaseRequest, and both result hooks return
 * null, so no user or extra values come from the reply.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCUserBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

class RegisterPhone extends CCUserBaseRequest {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {

    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUser getResultData(CCBean bean) {
        // Null regardless of the parsed bean.
        return null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return super.parse(jsonString, serverTime);
    }
}
