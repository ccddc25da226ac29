/*
 * Registers a new account by phone or by email, and switches between the two modes on request. The
 * register view reports button clicks here. A register click must pass the network check and
 * validCheck, then stores the account and calls the model's phone or email registration, handling
 * the result on the main thread. Phone registration goes on to phone verification, while email
 * registration either goes on to a password change or finishes as a login. Switching modes updates
 * the title, the switch button, the account field's icon and hint, and clears the password.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.view.RegisterView;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class RegisterActivity extends LoginBaseActivity implements RegisterView.IRegisterView {

    /**
     * mRegisterWay only ever holds these two values, and registerWayChange flips between them.
     */
    private static final int REGISTER_WAY_PHONE = 0;
    private static final int REGISTER_WAY_EMAIL = 1;
    private int mRegisterWay = REGISTER_WAY_PHONE; // 默认为手机注册方式
    private RegisterView mRegisterView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_register);
        initView();
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.cc_register_by_phone);
    }

    private void initView() {
        mRegisterView = (RegisterView) findViewById(R.id.register_view);
        mRegisterView.setListener(this);
        // The account field is handed to the base class through mInputText.
        mInputText = mRegisterView.getAccountEdit();
    }

    @Override
    public void onRegisterBtnClick(String account, String pwd) {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            UIHelper.shortToast(R.string.cc_connect_fail);
            return;
        }

        if (!validCheck(account, pwd)) {
            return;
        }

        // The account is stored here and in the model before the request, because nextMobile and
        // errorMobile use mAccount to open verification.
        mAccount = account;
        mViewModel.setLoginAccount(account);
        // 注册请求过程
        if (mRegisterWay == REGISTER_WAY_EMAIL) {
            registerEmail(account, pwd);
        } else if (mRegisterWay == REGISTER_WAY_PHONE) {
            registerPhone(account, pwd);
        }
    }

    @Override
    public void onWhichRegisterWayBtnClick() {
        // 注册方式切换过程
        registerWayChange();
    }

    private boolean validCheck(String account, String pwd) {
        if (mRegisterWay == REGISTER_WAY_PHONE) {
            if (TextUtils.isEmpty(account)) {
                UIHelper.shortToast(R.string.cc_phone_num_tip);
                return false;
            }
            if (!SystemUtil.checkPhoneNumber(account)) {
                UIHelper.shortToast(R.string.cc_phone_validate_tip);
                return false;
            }
        } else if (mRegisterWay == REGISTER_WAY_EMAIL) {
            if (TextUtils.isEmpty(account)) {
                UIHelper.shortToast(R.string.cc_email_empty);
                return false;
            }
            if (!SystemUtil.checkEmailFormat(account)) {
                UIHelper.shortToast(R.string.cc_email_validate_tip);
                return false;
            }
        }

        if (TextUtils.isEmpty(pwd)) {
            UIHelper.shortToast(R.string.cc_pwd_empty);
            return false;
        }
        // The length check is inclusive from 6 to 20: five or twenty-one characters are rejected
        // with the same toast, while six and twenty pass.
        if (pwd.length() < 6 || pwd.length() > 20) {
            UIHelper.shortToast(R.string.cc_pwd_too_short);
            return false;
        }
        if (SystemUtil.isContainsChinese(pwd)) {
            UIHelper.shortToast(R.string.cc_pwd_can_not_be_chinese);
            return false;
        }

        return true;
    }

    private void registerEmail(String account, String pwd) {
        showLoginDialog();
        // Results are observed on the main thread because both callbacks dismiss the dialog and
        // then show toasts or launch activities.
        addSubscription(
                mViewModel.registerEmail(account, pwd)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                user -> next(user),
                                throwable -> generalErrorHint(throwable)));
    }

    private void registerPhone(String account, String pwd) {
        showLoginDialog();
        addSubscription(
                mViewModel.registerPhone(account, pwd)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                user -> nextMobile(user),
                                throwable -> errorMobile(throwable)));

    }

    /**
     * On success verification opens with the stored account, and the returned user is not used.
     */
    final void nextMobile(User user) {
        dismissProgressDialog();
        PhoneVerifyActivity.launch(this, mAccount, true, 0);
    }

    final void next(User user) {
        dismissProgressDialog();
        if (user != null) {
            // A forgetPass value of 1 adds the user to the shared pool before opening
            // ModifyPasswordActivity with its id. Any other value counts as a completed login, and
            // a null user only closes the dialog.
            if (user.getForgetPass() == 1) {
                UserPool.gUserPool.addUser(user);
                ModifyPasswordActivity.launch(this, 0, user.getUserId());
            } else {
                loginSuccess();
            }
        }
    }

    final void errorMobile(Throwable e) {
        dismissProgressDialog();
        if (e != null && e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int code = apiException.getErrorCode().getCode();
            String desc = apiException.getErrorCode().getMessage();
            // Code 10541 replaces the message with a local server-error text, and 10542 keeps the
            // server's message. Code 10543 leads to verification just like a success and returns
            // without a toast.
            if (code == 10541) {
                desc = getString(R.string.cc_service_server_exception);
            } else if (code == 10542) {

            } else if (code == 10543) {
                PhoneVerifyActivity.launch(this, mAccount, true, 0);
                return;
            }
            // An empty message falls back to the connection-failure text, which is also shown for
            // any error that is not an ApiException.
            if (TextUtils.isEmpty(desc)) {
                desc = getString(R.string.cc_connect_fail);
            }
            UIHelper.shortToast(desc);
        } else {
            UIHelper.shortToast(R.string.cc_connect_fail);
        }
    }

    /**
     * 切换手机号注册和邮箱注册
     */
    private void registerWayChange() {
        // Adding one modulo two toggles the mode, so 0 becomes 1 and 1 becomes 0.
        mRegisterWay = (mRegisterWay + 1) % 2;
        // The title names the current mode while the switch button names the other one. For
        // example, after switching to email the title reads register by email and the button
        // offers phone.
        int titleResId = mRegisterWay == REGISTER_WAY_PHONE ? R.string.cc_register_by_phone : R.string.cc_register_by_email;
        int registerWayResId = mRegisterWay == REGISTER_WAY_PHONE ? R.string.cc_register_by_email : R.string.cc_register_by_phone;
        int stringIdentifier = mRegisterWay == REGISTER_WAY_PHONE ? R.string.cc_phone_num_in : R.string.cc_email_in;
        int account_input_icon_source = mRegisterWay == REGISTER_WAY_PHONE ? R.drawable.cc_phone_icon : R.drawable.cc_email_icon;
        mLoginTitle.setTiTleText(titleResId);
        mRegisterView.setWhichRegisterBtnText(registerWayResId);
        mRegisterView.setAccountInputIcon(account_input_icon_source);
        mRegisterView.setAccountEditTextHint(stringIdentifier);
        // Only the password is cleared, and the account text stays as typed.
        mRegisterView.setPwdEdtText("");
    }
}
