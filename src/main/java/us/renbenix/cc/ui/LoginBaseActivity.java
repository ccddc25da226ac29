/*
 * Base login screen that wraps a subclass layout under a login title bar, runs Sina Weibo and
 * WeChat sign-in through LoginModel, and routes the user once the server accepts the login. The
 * Sina flow starts in loginToSina, comes back through onActivityResult to the SSO handler and
 * mSinaAuthListener, then goes to onSinaNext. The WeChat flow starts in loginToWeiXin, and its
 * answer arrives as an RxBus event registered in onCreate. That event is matched on
 * mWeiXinTransaction, its code is exchanged, and the result goes to onWeixinNext. Both flows end
 * in loginSuccess. One progress dialog is shared by both flows, and dismissing it unsubscribes
 * mCompositeSubscription, which cancels every pending login request.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.WeiXinEvent;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.share.WeixinLoginInfo;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.SinaSsoManager;
import us.renbenix.cc.data.manager.WeixinManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.ui.view.LoginTitleView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public abstract class LoginBaseActivity extends BaseAppActivity<LoginModel> implements LoginTitleView.OnLoginTitleClickListener {


    /**
     * Subclasses assign this field; onPause hides the soft keyboard from it when it is not null.
     */
    protected EditText mInputText;

    /**
     * Tag sent with the WeChat auth request; only bus events whose extra equals it are handled, so
     * subclasses set it before calling loginToWeiXin.
     */
    protected String mWeiXinTransaction;

    protected String mAccount = null;

    /**
     * The single progress dialog, or null when none exists; showLoginDialog creates it and
     * dismissProgressDialog clears it.
     */
    private Dialog mLoginDialog;

    protected LoginTitleView mLoginTitle;

    /**
     * Set true only when WeChat answers with errCode 0, and reset to false at each loginToWeiXin
     * call and on a failed answer; onResume reads it.
     */
    private boolean mIsWxInvalid = false; //微信返回授权码是否有效

    /**
     * Records which third-party flow was started last; only onResume checks it, against LOGIN_WX.
     */
    private int mLoginWay = LOGIN_WAY_UNKOWN;

    private static final int LOGIN_WAY_UNKOWN = 0; //非第三方登录

    private static final int LOGIN_SINA = 1; //新浪微博登录标示

    private static final int LOGIN_WX = 2; //微信登录标示

    /**
     * Passed to sinaLogin: success hands the Sina info to server verification, an error closes the
     * dialog and shows a toast, and a cancel only closes the dialog.
     */
    private SinaSsoManager.SinaAuthListener mSinaAuthListener = new SinaSsoManager.SinaAuthListener() {

        @Override
        public void onComplete(SinaLoginInfo loginInfo) {

            onSinaNext(loginInfo);
        }

        @Override
        public void onWeiboError(WeiboException e) {
            dismissProgressDialog();
            // A non-null exception shows the general login failure, while a null one shows the
            // profile failure message.
            if (e != null) {
                UIHelper.shortToast(R.string.login_failed_hint);
            } else {
                UIHelper.shortToast(R.string.login_profile_failed_hint);
            }
        }

        @Override
        public void onCancel() {
            dismissProgressDialog();
        }
    };

    @Override
    public void dismissProgressDialog() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = null;
    }

    protected abstract void initLoginTitleBar();

    @Override
    public void onLeftBackClick() {
        finish();
    }

    /**
     * 通用错误api 处理方法
     */
    protected void generalErrorHint(Throwable e) {
        dismissProgressDialog();

        if (e != null) {
            if (e instanceof ApiException) {
                UIHelper.shortToast(((ApiException) e).getErrorCode().getMessage());
            } else {
                e.printStackTrace();
                UIHelper.shortToast(R.string.str_network_error);
            }
        }
    }

    /**
     * The user argument is ignored; loginSuccess reads the logged-in user from LoginManager
     * instead.
     */
    final void thirdLoginSuccess(User user) {
        loginSuccess();
    }

    /**
     * If LoginManager reports the login as invalid, every tracked activity is finished and the
     * session is logged out. Otherwise a user whose first flag is "1" gets a default album and the
     * register-mode profile editor. A user with setName 0 gets only the editor, and anyone else
     * goes to the main screen.
     */
    protected void loginSuccess() {
        if (!LoginManager.getInstance().isLoginValidate()) {
            for (Activity activity : CCApplication.getActivities()) {
                activity.finish();
            }
            LoginManager.getInstance().logout();
        } else {
            User user = LoginManager.getInstance().getLoginUser();
            String isMigrateUser = user.getFirst();
            int isSetName = user.getSetName();
            if ("1".equals(isMigrateUser)) {
                String albumName = getString(R.string.album_default_name);
                String coverPath = "";
                String privacy = "deny";
                String sharePwd = null;
                String permission = "public";
                String[] coverUrl = null;
                // The album is created with a default name, an empty cover path, privacy "deny"
                // and permission "public"; its result is ignored, errors are only logged, and the
                // editor opens without waiting for it.
                mViewModel.createAlbum(albumName, coverPath, privacy, sharePwd, permission, coverUrl).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                    }
                    //自动创建一个默认相册
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(throwable);
                    }
                });
                UserInfoEditActivity.launch(this, UserInfoEditActivity.TYPE_REGISTER);
            } else if (isSetName == 0) {
                UserInfoEditActivity.launch(this, UserInfoEditActivity.TYPE_REGISTER);
            } else {
                LoginManager.getInstance().gotoMainActivity(this);
            }
        }
    }

    protected void loginToSina() {
        // isThirdLogin gates only the analytics event, not the login itself.
        if (isThirdLogin()) {
            TCAgentHelper.onEvent(R.string.tc_login_home_click_sina);
        }
        mLoginWay = LOGIN_SINA;
        showLoginDialog();
        mViewModel.sinaLogin(mSinaAuthListener, this);
    }

    protected void loginToWeiXin() {
        if (isThirdLogin()) {
            TCAgentHelper.onEvent(R.string.tc_login_home_click_wx);
        }
        mLoginWay = LOGIN_WX;
        mIsWxInvalid = false; //每次登录时，置为无效。1、第一次登录；2、上次登录返回的权限码失败，则清除为无效
        showLoginDialog();
        // This call only starts the auth; wxUnInstall closes the dialog and shows a toast, and a
        // real answer comes later through the bus event.
        mViewModel.weixinLogin(mWeiXinTransaction, new WeixinManager.IWXListener() {
            @Override
            public void wxUnInstall() {
                dismissProgressDialog();
                UIHelper.shortToast(R.string.wx_not_supported);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsoHandler ssoHandler = SinaSsoManager.getInstance().getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel must be set before any login method or setContentView hook uses it.
        mViewModel = LoginModel.getInstance();

        // Receives WeChat auth responses published under "wx_oauth_code"; each carries the request
        // tag as its extra.
        RxBusManager.register(this, "wx_oauth_code", WeiXinEvent.LoginEvent.class)
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                WeiXinEvent.LoginEvent event = (WeiXinEvent.LoginEvent) o;
                                String transaction = (String) event.getExtra();
                                SendAuth.Resp resp = event.getData();
                                //判断weixin requestid 是否匹配,ret 判断是否成功
                                if (transaction.equals(mWeiXinTransaction)) {
                                    // In the WeChat SDK, errCode 0 means success; the code is then
                                    // exchanged for login info, which goes on to server
                                    // verification, and any failure goes to generalErrorHint.
                                    if (resp.errCode == 0) {
                                        mIsWxInvalid = true;
                                        addSubscription(WeixinManager.getInstance().login(resp.code)
                                                .subscribe(
                                                        new Action1() {
                                                            @Override
                                                            public void call(Object o) {

                                                                onWeixinNext((WeixinLoginInfo) o);
                                                            }
                                                        },
                                                        new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {

                                                                generalErrorHint(throwable);
                                                            }
                                                        }));
                                    } else {
                                        // A denied or cancelled auth closes the dialog without a
                                        // toast.
                                        mIsWxInvalid = false;
                                        dismissProgressDialog();
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e(throwable);
                            }
                        });
    }


    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        if (mInputText != null) {
            UIHelper.hideSoftInput(mInputText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LOGIN_WX == mLoginWay && !mIsWxInvalid) { //登录方式 为微信,且授权码无效，清除progessdialog,防止界面一直显示登录中...
            dismissProgressDialog();
        }
    }




    /**
     * 微信返回信息服务器验证时的过程处理
     */
    protected void onWeixinNext(WeixinLoginInfo actnLoginInfo) {
        // Verifies the WeChat info with the server and handles the result on the main thread:
        // success goes to thirdLoginSuccess, an error goes to generalErrorHint (which closes the
        // dialog), and completion closes the dialog.
        addSubscription(mViewModel.weixinLoginTo360Server(actnLoginInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                thirdLoginSuccess((User) o);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                generalErrorHint(throwable);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                dismissProgressDialog();
                            }
                        }));
    }

    /**
     * 新浪返回信息到服务器验证时的过程处理
     */
    protected void onSinaNext(SinaLoginInfo loginInfo) {
        // This call is added through addSubscription, so dismissing the dialog unsubscribes it.
        addSubscription(mViewModel.sinaLoginTo360Server(loginInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                thirdLoginSuccess((User) o);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                generalErrorHint(throwable);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {

                                dismissProgressDialog();
                            }
                        }));
    }

    /**
     * Hook that gates the analytics events for the third-party buttons; it returns true unless a
     * subclass overrides it.
     */
    protected boolean isThirdLogin() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflates the shared frame, sets up the title bar and calls initLoginTitleBar before the
        // subclass layout is added. Views from that layout cannot be found inside that hook.
        View baseView = LayoutInflater.from(this).inflate(R.layout.activity_login_base, null);
        mLoginTitle = (LoginTitleView) baseView.findViewById(R.id.logintitle);
        if (hideLeftBackButton()) {
            mLoginTitle.hideBackBtn();
        }
        mLoginTitle.setOnLoginTitleClickListener(this);
        initLoginTitleBar();
        ((ViewGroup) baseView.findViewById(R.id.content_main)).addView(
                LayoutInflater.from(this).inflate(layoutResID, null), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This is the View overload, so it does not call this method again.
        setContentView(baseView);
    }

    /**
     * Hook for subclasses that want the title bar's back button hidden.
     */
    protected boolean hideLeftBackButton() {
        return false;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * A new dialog is built only when none is showing, so repeated taps reuse it. Back cancels it
     * but an outside touch does not, and either way of closing it triggers the dismiss listener,
     * which cancels the pending requests.
     */
    protected final void showLoginDialog() {
        if (mLoginDialog == null || !mLoginDialog.isShowing()) {
            mLoginDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .progressText(getResources().getString(R.string.wait_hint)).onDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mCompositeSubscription != null) {
                                mCompositeSubscription.unsubscribe();
                            }
                        }
                    }).show();
        }
    }
}
