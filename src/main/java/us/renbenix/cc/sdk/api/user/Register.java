/*
 * Registration request that accepts any parameters and returns no result bundle; parsing and
 * result data come from CCUserBaseRequest.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCUserBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

class Register extends CCUserBaseRequest {
    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return super.parse(jsonString, serverTime);
    }
}
