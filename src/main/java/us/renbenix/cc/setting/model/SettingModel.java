package us.renbenix.cc.setting.model;

import com.easemob.EMCallBack;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.setting.CCSettingApi;
import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;

/**
 * The older settings screen's data: the push settings as the server has them (source) and the
 * copy that the switches edit (current), saved back through CCSettingApi; and the log-out. Its
 * requests carry the tag that SettingPresenter cancels.
 */
public class SettingModel {

    private static final String TAG = "SettingModel_Tag";

    private CCSettingMessagePushDetailBean mSourceData;
    private CCSettingMessagePushDetailBean mCurrentData;

    public CCSettingMessagePushDetailBean getCurrentData() {
        return mCurrentData;
    }

    public CCSettingMessagePushDetailBean getSourceData() {
        return mSourceData;
    }

    /**
     * Loads the push settings; the server's answer becomes the source and a clone of it the
     * current data.
     */
    public void loadDataFromServer(final CCApiCallback<CCSettingMessagePushDetailBean> callback) {
        CCSettingApi.getPushMessageSetting(new CCApiCallback<CCSettingMessagePushDetailBean>() {
            @Override
            public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                if (data != null) {
                    mSourceData = data;
                    mCurrentData = data.clone();
                }
                callback.onResponse(data, params);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }).setTag(TAG);
    }

    /**
     * Sends the current data; once the server has taken it, it is the new source.
     */
    public void modifyPushSetting(final CCApiCallback<CCSettingMessagePushDetailBean> callback) {
        CCSettingApi.modifyPushMessageSetting(mCurrentData, new CCApiCallback<CCSettingMessagePushDetailBean>() {
            @Override
            public void onResponse(CCSettingMessagePushDetailBean data, Object... params) {
                mSourceData = mCurrentData.clone();
                callback.onResponse(data, params);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }).setTag(TAG);
    }

    /**
     * Drops the stored login, so that the next start shows the login home, and ends the IM
     * session; the callback hears when that has ended.
     */
    public void logOut(EMCallBack callback) {
        LoginManager.getInstance().logout();
        CCApplication.getAppInstance().logout(callback);
    }
}
