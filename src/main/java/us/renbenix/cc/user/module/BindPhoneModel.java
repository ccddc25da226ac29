/*
 * Sends a phone bind request with the validation code hashed by EncryptUtils.passwordMD5 and
 * forwards the result to an optional callback. Each bind cancels the previous request, and destroy
 * cancels the pending one.
 */
package us.renbenix.cc.user.module;

import android.text.TextUtils;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

public class BindPhoneModel {

    private CCBaseRequest mRequest;

    private void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    public void bindPhone(String phoneNumber, String validCode,
                          final CCApiCallback<CCUser> callback) {
        cancelRequest();

        // A null or empty validCode is sent as an empty string instead of being hashed.
        String password = "";

        if (!TextUtils.isEmpty(validCode)) {
            password = EncryptUtils.passwordMD5(validCode);
        }

        // The handle is kept so a later bind or destroy can cancel this request.
        mRequest = CCUserApi.bindPhone(phoneNumber, password, new CCApiCallback<CCUser>() {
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
