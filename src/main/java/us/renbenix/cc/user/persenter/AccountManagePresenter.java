/*
 * Drives the account-management screen: it shows the bound phone and the linked Sina and WeChat
 * accounts, and runs a binding flow for each. create must be called first, because it stores the
 * activity, registers this presenter on the event bus and gives the WeChat singleton its context.
 * destroy releases these and leaves the view and activity null. Sina tokens come from the Sina SSO
 * manager. WeChat tokens arrive later through a WeiXinAuthCallbackEvent. Both go to the private
 * bind step, which links them on the server and then refreshes the stored user and the view.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.SinaSsoManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.event.ShareEvent;
import us.renbenix.cc.user.controller.activity.BindPhoneActivity;
import us.renbenix.cc.user.module.AccountManagerModel;
import us.renbenix.cc.user.module.WeixinSso;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.IViewParent;

public class AccountManagePresenter {

    /**
     * Passed to the phone-binding screen. activityResult here does not check for it, since that
     * method only forwards results to the Sina SSO handler.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 1001;
    private IView mView;
    private AccountManagerModel mModel;

    private Activity mActivity;

    private WeixinSso mWeixinSso;

    public AccountManagePresenter(IView view) {
        mView = view;
        mModel = new AccountManagerModel();
        mWeixinSso = WeixinSso.getInstance();
    }

    public void create(Activity activity) {
        mActivity = activity;
        PGEventBus.getInstance().register(this);

        mWeixinSso.setContext(mActivity.getApplicationContext());
    }

    public void destroy() {
        mModel.destroy();
        mActivity = null;
        mView = null;
        PGEventBus.getInstance().unregister(this);
    }

    /**
     * Forwards every activity result, without filtering request codes, to the Sina SSO handler
     * when one exists, so the Sina authorization started in bindSina can complete.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler handler = SinaSsoManager.getInstance().getSsoHandler();
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Re-reads the stored user and refreshes all three rows; it also runs after a successful bind.
     * A linked site shows its nickname with showButton false, and a missing site shows the button.
     * If there is no third-party data at all, both buttons are shown.
     */
    public void resume() {
        CCUser user = mModel.getUser();
        mView.setPhoneNumber(user.getMobile());
        CCUser.ThirdSites sites = user.getThird();
        if (sites != null) {
            CCUser.SiteInfo sina = sites.sina;
            CCUser.SiteInfo wechat = sites.wechat;
            if (sina != null) {
                mView.setSinaNickname(sina.nickname, false);
            } else {
                mView.setSinaNickname(null, true);
            }
            if (wechat != null) {
                mView.setWeiXinNickname(wechat.nickname, false);
            } else {
                mView.setWeiXinNickname(null, true);
            }
        } else {
            mView.setSinaNickname(null, true);
            mView.setWeiXinNickname(null, true);
        }
    }

    public void bindPhone() {
        CCUser ccUser = mModel.getUser();
        BindPhoneActivity.startMe(mActivity, ccUser, REQUEST_CODE_BIND_PHONE);

    }

    /**
     * If the Weibo app is not installed, only a toast is shown. Otherwise SSO login runs, and on
     * completion the uid, tokens and expiry time are packed into JSON and bound as site "sina".
     */
    public void bindSina() {
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity.getApplicationContext(), "YOUR_SINA_APP_KEY");
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        mWeiboShareAPI.getWeiboAppSupportAPI();
        if (!isInstalledWeibo) {
            mView.onToastShow(R.string.sina_not_install);
        } else {
            SinaSsoManager manager = SinaSsoManager.getInstance();
            manager.loginSina(new SinaSsoManager.SinaAuthListener() {
                @Override
                public void onComplete(SinaLoginInfo bean) {
                    String jsonData = CCUserUtil.getTokenData(bean.getUid(), bean.getToken(), bean.getRefreshToken(),
                            bean.getExpiresTime());
                    ssoBindCamera360Sever("sina", jsonData, true);
                }

                @Override
                public void onWeiboError(WeiboException e) {

                }

                @Override
                public void onCancel() {

                }
            }, mActivity);
        }
    }

    /**
     * Only sends the WeChat auth request. The code comes back later through onEvent, not through a
     * return value.
     */
    public void bindWeiXin() {
        if (mWeixinSso.isWXInstall()) {
            mWeixinSso.getCode(WeixinSso.TRANSACTION_LOGIN);

        } else {
            mView.onToastShow(R.string.weixin_not_install);
        }
    }

    /**
     * Only a non-null ERR_OK response moves on, and any other result does nothing. The code is
     * traded for tokens, and then openid takes the place that the uid has in the Sina flow before
     * the data is bound as site "wechat".
     */
    public void onEvent(ShareEvent.WeiXinAuthCallbackEvent event) {
        SendAuth.Resp resp = (SendAuth.Resp) event.getData();
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mView.onProgressDialogShow();
            // 微信类型"wechat"
            mWeixinSso.login(resp.code, new WeixinSso.WeiXinListener<WeixinSso.WeiXinSsoLoginInfo, Void>() {
                @Override
                public void success(WeixinSso.WeiXinSsoLoginInfo model, Void extraData) {
                    String jsonData = CCUserUtil.getTokenData(model.openid, model.access_token, model.refresh_token,
                            model.expires_in);
                    ssoBindCamera360Sever("wechat", jsonData, true);
                }

                // Reached only when the token exchange fails, since a bind failure is handled
                // inside the bind step.
                @Override
                public void onError(String errorMessage) {
                    mView.onProgressDialogHide();
                    mView.onToastShow(mActivity.getString(R.string.tip_network_error));
                }
            });


        }
    }

    /**
     * showDialog controls both showing and hiding the progress dialog, so the two stay paired. On
     * success the stored user is updated and the view re-rendered only when the response carries
     * third-site data, but the success toast is shown either way. On error, the message processed
     * from the error text is shown, or the generic network error when that message is empty.
     */
    private void ssoBindCamera360Sever(String siteCode, String jsonData, final boolean showDialog) {
        if (showDialog) {
            mView.onProgressDialogShow();
        }
        mModel.bindSSo(siteCode, jsonData, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... extraData) {
                if (showDialog) {
                    mView.onProgressDialogHide();
                }
                CCUser.ThirdSites ccUserThirdSites = data.getThird();
                if (ccUserThirdSites != null) {
                    CCUser ccUser = mModel.getUser();
                    // Copies only the third-site links onto the locally stored user instead of
                    // replacing the user with the response, so other local fields are kept.
                    ccUser.setThird(ccUserThirdSites);
                    CCPreferences.getInstance().loginUser(ccUser);
                    resume();
                }
                CCToast.show(R.string.tip_bind_success, mActivity.getApplicationContext());
            }

            @Override
            public void onError(String errorMsg) {
                if (showDialog) {
                    mView.onProgressDialogHide();
                }
                String result = CCUserUtil.processUserRequestError(errorMsg, mActivity.getApplicationContext());
                if (TextUtils.isEmpty(result)) {
                    mView.onToastShow(mActivity.getString(R.string.tip_network_error));
                } else {
                    mView.onToastShow(result);
                }

            }
        });
    }

    public interface IView extends IViewParent {

        void setPhoneNumber(String number);

        void setSinaNickname(String nickname, boolean showButton);

        void setWeiXinNickname(String nickname, boolean showButton);

    }
}
