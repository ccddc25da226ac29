/*
 * Sends a verification code to a phone number and checks a code the user typed. Both methods share
 * one request slot, so each call cancels any pending one, and destroy cancels the last.
 */
package us.renbenix.cc.user.module;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;

/**
 * 手机注册：发送验证码、验证验证码
 */
public class PhoneVerifyModel {

    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The code is sent unchanged; RegisterModel and LoginModel hash theirs. forLogin is passed to
     * CCUserApi as the last argument.
     */
    public void phoneVerifyCode(String phoneNumber, String verifyCode, final CCApiCallback<CCUser> callback, boolean forLogin) {
        cancelRequest();
        mRequest = CCUserApi.phoneVerifyCode(phoneNumber, verifyCode, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser user, Object... params) {
                if (callback != null) {
                    callback.onResponse(user, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, forLogin);
    }

    /**
     * Asking for a new code cancels a check that is still pending. A null callback drops the
     * result.
     */
    public void sendPhoneVerifyCode(String phoneNumber, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.sendPhoneVerifyCode(phoneNumber, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser user, Object... params) {
                if (callback != null) {
                    callback.onResponse(user, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void destroy() {
        cancelRequest();
    }
}
