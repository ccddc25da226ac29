/*
 * Presenter for the login home screen, built on the shared login presenter. On create it checks
 * the saved current user and, when one with an id exists, leaves straight away: a user whose
 * setName is 0 goes to the post-register flow, any other value to main navigation. The buttons
 * open the login and register screens. Third-party sign-in sends the provider token to the server
 * and routes the user with an intent built from the result; Weibo sign-in results come back
 * through onActivityResult.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.SinaSsoManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.controller.activity.CCLoginActivity;
import us.renbenix.cc.user.controller.activity.CCRegisterActivity;
import us.renbenix.cc.user.utils.CCUserUtil;

public class LoginHomePresenter extends LoginPresenter{

    public LoginHomePresenter(IView view) {
        super(view);
        // Gives this screen's WeChat flow its own transaction string in place of the inherited
        // one.
        this.mWeixinTranaction = "cc_weixin_home";
    }

    @Override
    public void create(Activity activity) {
        super.create(activity);

        // A saved user counts only with a non-empty user id; otherwise the home screen stays and
        // shows its buttons.
        CCUser user = CCPreferences.getInstance().getCurUser();
        if (user != null) {
            String userId = user.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                int setName = user.getSetName();
                if (setName == 0) {
                    // false is passed as the helper's first argument for a user whose setName is
                    // 0.
                    CCUserUtil.preRegisterSuccess(false, mActivity);
                } else {
                    //直接进入主界面
                    CCUserUtil.gotoNavigate(mActivity);
                }
            }
        }
    }

    /**
     * Home页面 点击立即登录 跳到登录页面
     */
    public void jumpToLogin() {
        Intent intent = new Intent(mActivity, CCLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Home页面 点击立即注册 跳到注册页面
     */
    public void jumpToRegister() {
        Intent intent = new Intent(mActivity, CCRegisterActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到cc后台进行第三方登陆
     */
    @Override
    protected void ssoLoginCamera360Sever(final String siteCode, String tokenData, final boolean showDialog) {
        if (showDialog) {
            mView.onProgressDialogShow();
        }
        // The dialog is hidden on both outcomes, also when onEvent opened it for WeChat.
        mModel.loginSSo(siteCode, tokenData, new CCApiCallback<CCUser>() {
            @Override
            public void onResponse(CCUser user, Object... params) {
                mView.onProgressDialogHide();

                // Expects the model to pass setName as the second extra value; the intent built
                // from it decides the next screen.
                Integer setName = (Integer) params[1];
                Intent intent = CCUserUtil.createIntent(user, setName);
                // The site code is added so the next screen knows which provider the user signed
                // in with.
                intent.putExtra("siteCode", siteCode);

                CCUserUtil.preLoginJumpNavigate(mActivity, intent);
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                mView.onToastShow(mActivity.getString(R.string.tip_network_error));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Weibo handler receives the result, and the parent's onActivityResult is not
        // called; with no handler the result is ignored.
        SsoHandler ssoHandler = SinaSsoManager.getInstance().getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
