/*
 * Registers an account by email and password or by phone and verify code. Both methods share one
 * request slot, so starting one cancels the other, and destroy cancels whatever is left.
 */
package us.renbenix.cc.user.module;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * 注册的Model
 */
public class RegisterModel {

    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The password is hashed with EncryptUtils.passwordMD5 before it is sent.
     */
    public void registerEmail(String account, String password, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.register(account, EncryptUtils.passwordMD5(password), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser ccUser, Object... params) {
                if (callback != null) {
                    callback.onResponse(ccUser, params);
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

    /**
     * The verify code gets the same passwordMD5 transform as a password, as in
     * LoginModel.loginPhone.
     */
    public void registerPhone(String phoneNumber, String verifyCode, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.registerPhone(phoneNumber, EncryptUtils.passwordMD5(verifyCode), new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser ccUser, Object... params) {
                if (callback != null) {
                    callback.onResponse(ccUser, params);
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
