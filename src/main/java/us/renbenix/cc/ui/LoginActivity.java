/*
 * Handles email or phone login and hands WeChat, Sina, password recovery and the title bar to the
 * base class or other screens. onCreate connects the LoginView callbacks and fills in the last
 * saved account. onLoginWithAccount checks the network, validates the input, records the account
 * and calls the email or phone path. Both paths show a dialog, observe the result on the main
 * thread and register the subscription. onNormalNext closes the dialog and either forces a
 * password change or finishes the login.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.view.LoginView;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class LoginActivity extends LoginBaseActivity implements LoginView.ILoginView {


    public static void launch(Context context){

        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mWeiXinTransaction = "camera_circle_weixin_login";

        LoginView view = (LoginView) findViewById(R.id.activity_login_view);

        view.setListener(this);

        mInputText = view.getAccountEdit();

        // Pre-fills the account field only when an account name was saved; an empty or missing
        // value leaves the field unchanged.
        String account = PreferenceUtil.getString("user_login_account");
        if (!TextUtils.isEmpty(account)) {
            view.setAccountName(account);
        }

    }

    private void loginEmail(String email, String password) {

        showLoginDialog();

        // Results are observed on the main thread because both handlers change the UI by closing
        // dialogs, showing toasts or starting activities.
        Subscription subscription = mViewModel.loginEmail(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onNormalNext(user), throwable -> generalErrorHint(throwable));

        addSubscription(subscription);
    }

    private void loginPhone(String phone, String password) {

        showLoginDialog();

        Subscription subscription = mViewModel.loginPhone(phone, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onNormalNext(user), throwable -> generalErrorHint(throwable));

        addSubscription(subscription);
    }

    final void onNormalNext(User user) {

        dismissProgressDialog();

        // A null user closes the dialog and nothing else happens, so the user stays on this
        // screen.
        if (user != null) {

            if (user.getForgetPass() == 1) { //需要修改密码

                // The user is added to the shared pool before the password-change screen opens,
                // and that screen is given only the user id.
                UserPool.gUserPool.addUser(user);

                ModifyPasswordActivity.launch(this, 0, user.getUserId());

            } else {
                loginSuccess();
            }
        }
    }

    @Override
    public void onSinaLoginClick() {
        loginToSina();
    }

    @Override
    public void onWeixinLoginClick() {
        loginToWeiXin();
    }

    @Override
    public void onFindPasswordClick(String account) {
        FindPasswordActivity.launch(this, account, 0);
    }

    /**
     * Checks run in order and only the first failure is shown as a toast. The order is: empty
     * account, account that is neither email nor phone, empty password, then a password length
     * outside 6 to 20 inclusive. For example, a valid email with "abc12" (5 characters) returns
     * false with password_invalid.
     */
    private boolean validCheck(String account, String password) {

        if (TextUtils.isEmpty(account)) {
            UIHelper.shortToast(R.string.str_email_or_phone_empty);
        } else {
            boolean isEmail = SystemUtil.checkEmailFormat(account);
            boolean isPhone = SystemUtil.checkPhoneNumber(account);
            if (!isEmail && !isPhone) {
                UIHelper.shortToast(R.string.str_login_account_invalid);
            } else if (TextUtils.isEmpty(password)) {
                UIHelper.shortToast(R.string.password_empty_error);
            } else if (password.length() < 6 || password.length() > 20) {
                UIHelper.shortToast(R.string.password_invalid);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.str_login_with_email_or_phone);
    }

    @Override
    public void onLoginWithAccount(String account, String password) {

        // The network check comes first, so a user who is offline gets only the network toast and
        // no validation messages.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            UIHelper.shortToast(R.string.str_network_error);
            return;
        }

        if (validCheck(account, password)) {

            mViewModel.setLoginAccount(account);

            // The account format is checked again to choose the path; if an account matches both
            // formats, the email path wins.
            boolean isEmail = SystemUtil.checkEmailFormat(account);
            boolean isPhone = SystemUtil.checkPhoneNumber(account);

            if (isEmail) {
                loginEmail(account, password);
            } else if (isPhone) {
                loginPhone(account, password);
            }
        }

    }


}
