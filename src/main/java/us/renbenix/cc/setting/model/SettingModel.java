package us.renbenix.cc.setting.model;

import com.easemob.EMCallBack;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.setting.bean.CCSettingMessagePushDetailBean;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
public class SettingModel {
    private CCSettingMessagePushDetailBean mCurrent;

    public CCSettingMessagePushDetailBean getCurrentData() { return mCurrent; }
    public CCSettingMessagePushDetailBean getSourceData() { return mCurrent; }
    public void loadDataFromServer(CCApiCallback<CCSettingMessagePushDetailBean> callback) { }
    public void modifyPushSetting(CCApiCallback<CCSettingMessagePushDetailBean> callback) { }
    public void logOut(EMCallBack callback) { if (callback != null) callback.onSuccess(); }
}
