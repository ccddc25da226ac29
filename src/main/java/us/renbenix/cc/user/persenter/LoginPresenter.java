/*
 * Drives the login screen: account-and-password sign-in by email or phone, and single sign-on
 * through the Weibo and WeChat SDKs, with results reported through IView toasts and progress
 * dialogs. Every path ends in the same response handling: save the returned account, send users
 * whose forgetPass is "1" to the modify-password page, and otherwise build a jump intent and
 * navigate with CCUserUtil. Both SSO paths turn the third-party credentials into one token string
 * and pass it to ssoLoginCamera360Sever, which logs in through LoginModel. create must run before
 * any other call because it supplies the Activity and registers for event-bus events, and destroy
 * undoes that registration.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.data.manager.SinaSsoManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.event.ShareEvent;
import us.renbenix.cc.user.controller.activity.CCFindPasswordActivity;
import us.renbenix.cc.user.controller.activity.CCModifyPasswordActivity;
import us.renbenix.cc.user.module.LoginModel;
import us.renbenix.cc.user.module.WeixinSso;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.widget.IViewParent;

public class LoginPresenter {
    /**
     * mView and mActivity are set by the constructor and create, and both are cleared to null by
     * destroy.
     */
    protected IView mView;
    protected LoginModel mModel;
    protected Activity mActivity;
    protected WeixinSso mWeixinSso;
    /**
     * Transaction tag sent with each WeChat auth request; onEvent compares the response's
     * transaction against it so that auth responses from other requests are ignored.
     */
    protected String mWeixinTranaction = null;

    public LoginPresenter(IView view) {
        mView = view;
        mModel = new LoginModel();
        // WeixinSso is a shared instance, and create later gives it a context.
        mWeixinSso = WeixinSso.getInstance();
        mWeixinTranaction = "cc_weixin_login";
    }

    public void create(Activity activity) {
        mActivity = activity;
        // The long-lived WeixinSso gets the application context rather than the Activity itself.
        mWeixinSso.setContext(mActivity.getApplicationContext());
        // Registration lets the event bus deliver WeiXinAuthCallbackEvent to onEvent, and destroy
        // must unregister it.
        EventBusManager.register(this);
    }

    /**
     * Checks connectivity and input first, and each failure shows a toast and returns. validCheck
     * only passes an account that matches at least one format, so one of the two branches below
     * always runs.
     */
    public void login(String account, String pwd) {
        if (!SystemUtils.hasNet(mActivity)) {
            mView.onToastShow(R.string.tip_network_error);
            return;
        }
        if (!validCheck(account, pwd)) {
            return;
        }

        boolean isEmail = SystemUtils.checkEmailFormat(account);
        boolean isPhone = SystemUtils.checkPhoneNumber(account);

        // Email is tested first, so an account that passes both format checks goes to loginEmail.
        if (isEmail) {
            TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_email_click));
            mView.onProgressDialogShow();
            mModel.loginEmail(account, pwd, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... params) {
                    mView.onProgressDialogHide();
                    // The model's callback params carry the account at index 0 and a
                    // first-time-use Integer at index 1.
                    String account = (String) params[0];
                    if (!TextUtils.isEmpty(account)) {
                        CCPreferences.getInstance().saveCurrentAccount(account);
                    }
                    // A forgetPass value of "1" routes to the modify-password page instead of the
                    // post-login jump, and the success event is not logged.
                    if (data != null && data.getForgetPass().equals("1")) {
                        gotoModifyPasswordPage(data);
                    } else {
                        Integer firstTimeUse = (Integer) params[1];
                        Intent jumpIntent = CCUserUtil.createIntent(data, firstTimeUse);
                        loginSuccess(jumpIntent);

                        TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_email_success));
                    }
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    // processUserRequestError maps the server error to display text; when it
                    // yields nothing, the generic network-error string is shown.
                    String errorMsg = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(errorMsg);
                }
            });
        } else if (isPhone) {
            TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_phone_click));
            mView.onProgressDialogShow();
            // Same response and error handling as the email branch; only the model call and
            // analytics event names differ.
            mModel.loginPhone(account, pwd, new CCApiCallback<CCUser>() {
                @Override
                public void onResponse(CCUser data, Object... params) {
                    mView.onProgressDialogHide();
                    String account = (String) params[0];
                    if (!TextUtils.isEmpty(account)) {
                        CCPreferences.getInstance().saveCurrentAccount(account);
                    }
                    if (data != null && data.getForgetPass().equals("1")) {
                        gotoModifyPasswordPage(data);
                    } else {
                        Integer firstTimeUse = (Integer) params[1];
                        Intent jumpIntent = CCUserUtil.createIntent(data, firstTimeUse);
                        loginSuccess(jumpIntent);
                        TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_phone_success));
                    }
                }

                @Override
                public void onError(String error) {
                    mView.onProgressDialogHide();
                    String errorMsg = CCUserUtil.processUserRequestError(error, mActivity.getApplicationContext());
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = mActivity.getString(R.string.tip_network_error);
                    }
                    mView.onToastShow(errorMsg);
                }
            });
        }
    }

    /**
     * Shared by all three login paths when forgetPass is "1"; it is protected, so a subclass can
     * override it.
     */
    protected void gotoModifyPasswordPage(CCUser user) {
        CCModifyPasswordActivity.startMe(mActivity, 0, user);
    }

    /**
     * Opens the find-password screen and passes the typed account through.
     */
    public void findPassword(String account) {
        CCFindPasswordActivity.startMe(mActivity, account, 0);
    }

    /**
     * Sina login needs the Weibo app installed; otherwise only a toast is shown. The SsoHandler
     * kept by SinaSsoManager receives activity results through onActivityResult.
     */
    public void sinaLogin() {
        TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_sina_click));

        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity.getApplicationContext(),
                "YOUR_WEIBO_APP_KEY");
        boolean flag = mWeiboShareAPI.isWeiboAppInstalled();
        mWeiboShareAPI.getWeiboAppSupportAPI();
        if (!flag) {
            mView.onToastShow(R.string.sina_not_install);
        } else {
            SinaSsoManager sso = SinaSsoManager.getInstance();
            sso.loginSina(new SinaSsoManager.SinaAuthListener() {
                @Override
                public void onComplete(SinaLoginInfo loginInfo) {
                    // getTokenData packs uid, token, refresh token and expiry into one string. The
                    // server login below runs with siteCode "sina" and its own progress dialog,
                    // and the success event is logged only for a non-empty token.
                    String token = CCUserUtil.getTokenData(loginInfo.getUid(), loginInfo.getToken(),
                            loginInfo.getRefreshToken(), loginInfo.getExpiresTime());
                    ssoLoginCamera360Sever("sina", token, true);
                    if (!TextUtils.isEmpty(token)) {
                        TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_sina_success));
                    }
                }

                @Override
                public void onWeiboError(WeiboException ex) {
                }

                @Override
                public void onCancel() {
                }
            }, mActivity);
        }
    }

    /**
     * Only requests an auth code here. The answer arrives later as a WeiXinAuthCallbackEvent
     * handled by onEvent, matched by mWeixinTranaction.
     */
    public void weixinLogin() {
        TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_weixin_click));

        if (mWeixinSso.isWXInstall()) {
            mWeixinSso.getCode(mWeixinTranaction);
        } else {
            mView.onToastShow(R.string.weixin_not_install);
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast: empty account, account
     * neither email nor phone, empty password, then password length outside 6 to 20 inclusive. For
     * example, a 5-character password fails, while 6 or 20 characters pass.
     */
    private boolean validCheck(String account, String pwd) {
        boolean isValid = false;
        if (TextUtils.isEmpty(account)) {
            mView.onToastShow(R.string.account_can_not_empty);
        } else {
            boolean isEmail = SystemUtils.checkEmailFormat(account);
            boolean isPhone = SystemUtils.checkPhoneNumber(account);
            if (!isEmail && !isPhone) {
                mView.onToastShow(R.string.input_right_phone_or_email);
            } else if (TextUtils.isEmpty(pwd)) {
                mView.onToastShow(R.string.pls_input_password);
            } else if (pwd.length() < 6 || pwd.length() > 20) {
                mView.onToastShow(R.string.login_failed_invalid_pwd);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Unregisters from the event bus, releases the model and cancels any pending WeChat request,
     * then drops the Activity and view references.
     */
    public void destroy() {
        EventBusManager.unregister(this);
        mModel.destroy();
        mWeixinSso.cancelRequest();
        mActivity = null;
        mView = null;
    }

    /**
     * Logs in with a third-party token. showDialog is false for WeChat because onEvent has already
     * shown the dialog before exchanging the code; either callback here hides it.
     */
    protected void ssoLoginCamera360Sever(final String siteCode, String token, final boolean showDialog) {
        if (showDialog) {
            mView.onProgressDialogShow();
        }
        mModel.loginSSo(siteCode, token, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser data, Object... params) {
                mView.onProgressDialogHide();
                String account = (String) params[0];
                if (!TextUtils.isEmpty(account)) {
                    CCPreferences.getInstance().saveCurrentAccount(account);
                }
                if (data != null && data.getForgetPass().equals("1")) {
                    gotoModifyPasswordPage(data);
                } else {
                    Integer firstTimeUse = (Integer) params[1];
                    Intent jumpIntent = CCUserUtil.createIntent(data, firstTimeUse);
                    // Unlike the password paths, the jump intent here also carries the provider
                    // code, "sina" or "wechat".
                    jumpIntent.putExtra("siteCode", siteCode);
                    loginSuccess(jumpIntent);
                    TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_third_part));
                }
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                // Server errors are not passed through processUserRequestError here; the generic
                // network-error text is always shown.
                mView.onToastShow(mActivity.getString(R.string.tip_network_error));
            }
        });
    }

    /**
     * Receives WeChat auth results posted on the event bus. Only a response with this presenter's
     * transaction and ERR_OK continues: WeixinSso.login exchanges the code for openid and tokens,
     * which are packed and passed on as "wechat".
     */
    public void onEvent(ShareEvent.WeiXinAuthCallbackEvent event) {
        SendAuth.Resp resp = (SendAuth.Resp) event.getData();
        if (resp != null) {
            String transaction = resp.transaction;
            if (mWeixinTranaction.equals(transaction)) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    mView.onProgressDialogShow();
                    mWeixinSso.login(resp.code, new WeixinSso.WeiXinListener<WeixinSso.WeiXinSsoLoginInfo, Void>() {
                        @Override
                        public void success(WeixinSso.WeiXinSsoLoginInfo ssoLoginInfo, Void result) {
                            String token = CCUserUtil.getTokenData(ssoLoginInfo.openid, ssoLoginInfo.access_token, ssoLoginInfo.refresh_token, ssoLoginInfo.expires_in);
                            ssoLoginCamera360Sever("wechat", token, false);
                            if (!TextUtils.isEmpty(token)) {
                                TCAgent.onEvent(mActivity, ResHelper.getString(R.string.login_weixin_succes));
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // On exchange failure, ssoLoginCamera360Sever is never reached, so the
                            // dialog shown before login is hidden here.
                            mView.onProgressDialogHide();
                            mView.onToastShow(mActivity.getString(R.string.tip_network_error));
                        }
                    });
                }
            }
        }
    }

    /**
     * The host activity must forward its results here for Weibo SSO authorization to complete;
     * nothing happens when SinaSsoManager holds no handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler mSsoHandler = SinaSsoManager.getInstance().getSsoHandler();
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Common exit for the password and SSO paths; the intent goes to
     * CCUserUtil.preLoginJumpNavigate with the current Activity.
     */
    private void loginSuccess(Intent data) {
        CCUserUtil.preLoginJumpNavigate(mActivity, data);
    }

    /**
     * Declares no methods of its own; the toast and progress-dialog calls used here come from
     * IViewParent.
     */
    public interface IView extends IViewParent {

    }
}
