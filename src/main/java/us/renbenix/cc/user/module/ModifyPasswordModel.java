/*
 * Sets a new password for a given user and can also log in by phone. Both methods share one
 * request slot, so each call cancels the one before it. Both pass their secret through
 * EncryptUtils.passwordMD5 before sending.
 */
package us.renbenix.cc.user.module;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * 设置密码的Model
 */
public class ModifyPasswordModel {
    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * The user object goes to CCUserApi as it is; only the password is transformed.
     */
    public void modifyPassword(CCUser ccUser, String password, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.modifyPassword(ccUser, EncryptUtils.passwordMD5(password), new CCApiCallback<CCUser>() {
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

    /**
     * Uses the phone login endpoint, hashing the password the same way. Starting it cancels a
     * pending modifyPassword request, and the reverse holds too.
     */
    public void loginPhone(String account, String password, final CCApiCallback<CCUser> callback) {
        cancelRequest();
        mRequest = CCUserApi.loginPhone(account, EncryptUtils.passwordMD5(password), new CCApiCallback<CCUser>() {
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
