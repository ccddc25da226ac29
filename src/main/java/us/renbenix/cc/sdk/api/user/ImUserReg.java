/*
 * IM user registration request typed on Void: it checks no parameters and returns null from parse
 * and from both result hooks.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * IM 用户注册请求
 */
public class ImUserReg extends CCNewBaseRequest<Void> {

    @Override
    protected void paramValidCheck(Bundle params) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected Void getResultData(CCBean bean) {
        return null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        return null;
    }
}
