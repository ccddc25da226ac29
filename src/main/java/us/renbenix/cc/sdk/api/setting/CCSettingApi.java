/*
 * Reads and updates the user's message-push settings through GetPushSettingRequest. Each static
 * method builds a Bundle of form parameters and starts the request against its endpoint. It passes
 * the parsed CCSettingMessagePushDetailBean, or the error text, on to the caller's callback, then
 * returns the request object it started.
 */
package us.renbenix.cc.sdk.api.setting;

import android.os.Bundle;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;

/**
 * 消息推送设置
 */
public class CCSettingApi {

    /**
     * 获取推送设置
     *
     * @param callback 回调
     */
    public static CCBaseRequest getPushMessageSetting(final CCApiCallback<CCSettingMessagePushDetailBean>
                                                              callback) {
        // Reading the settings needs no parameters, so an empty Bundle is sent.
        Bundle mBundle = new Bundle();
        GetPushSettingRequest mGetPushSettingRequest = new GetPushSettingRequest();
        mGetPushSettingRequest.execute("https://api.example/msg/user/settings", mBundle, new CCApiCallback<CCSettingMessagePushDetailBean>() {
            @Override
            public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                // The caller may pass a null callback; results are then dropped instead of raising
                // a NullPointerException.
                if (callback != null) {
                    callback.onResponse(data, params);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }

            }
        });
        // The request is returned so the caller keeps a handle on the call it started.
        return mGetPushSettingRequest;
    }

    /**
     * 修改推送设置
     *
     * @param requestBean 实体类
     * @param callback    回调
     */
    public static CCBaseRequest modifyPushMessageSetting(CCSettingMessagePushDetailBean requestBean,
                                                         final CCApiCallback<CCSettingMessagePushDetailBean> callback) {
        // requestBean must be non-null because its getters are read directly; callback must also
        // be non-null, since the wrapper below calls it without a check.
        Bundle mBundle = new Bundle();
        // Each int flag is sent as its decimal text, so a likeNotify of 1 becomes "1"; only these
        // five keys are sent, and applyNotify is not among them.
        mBundle.putString("likeNotify", "" + requestBean.getLikeNotify());
        mBundle.putString("commentNotify", "" + requestBean.getCommentNotify());
        mBundle.putString("uploadNotify", "" + requestBean.getUploadNotify());
        mBundle.putString("inviteNotify", "" + requestBean.getInviteNotify());
        mBundle.putString("newFollowerNotify", "" + requestBean.getNewFollowerNotify());
        // The same request type is reused, so the update response is parsed into the same settings
        // bean as a read.
        GetPushSettingRequest mGetPushSettingRequest = new GetPushSettingRequest();
        mGetPushSettingRequest.execute("https://api.example/msg/user/updateSettings", mBundle, new CCApiCallback<CCSettingMessagePushDetailBean>() {
            @Override
            public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                callback.onResponse(data, params);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
        return mGetPushSettingRequest;
    }

}
