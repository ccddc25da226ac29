/*
 * Collects a phone number, plus a 6 to 20 character password when the logged-in user has none yet,
 * and asks the model to bind it. onCreate reads the user's setPass flag to decide whether the
 * password field appears, and keeps the send button enabled only while the number passes
 * SystemUtil.checkPhoneNumber. bindPhone validates the input, shows a dialog and subscribes on the
 * main thread. On success it opens PhoneVerifyActivity for a result, and a RESULT_OK from that
 * screen is passed back to this screen's caller before finishing.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.exception.ApiException;
import us.renbenix.lib.util.NetworkUtil;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.ui.adapter.EditTextAdapter;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

public class BindPhoneActivity extends LoginBaseActivity implements View.OnClickListener {

    @InjectView(R.id.et_phone_number)
    public EditText mPhoneNumberEdt;

    @InjectView(R.id.et_pwd)
    public EditText mPwdEdt;

    @InjectView(R.id.line)
    public View mLine;

    @InjectView(R.id.bt_send)
    public View mSendBtn;

    /**
     * True only when the login user's getSetPass() equals 1; in that case the password is neither
     * shown, checked nor sent.
     */
    private boolean mHasSetPassword = false;
    /**
     * Set once the toolbar back button has hidden the keyboard, so onPause does not hide it again.
     */
    private boolean mBackPress = false;

    /**
     * Only results carrying this code are forwarded in onActivityResult.
     */
    private static final int REQUEST_CODE_PHONE_VERIFY = 100;

    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    /**
     * Left empty, so the login title bar is not set up; initToolbar sets this screen's own title
     * instead.
     */
    @Override
    protected void initLoginTitleBar() {
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.common_button_back);
        mToolbarLayout.setTitle(R.string.bindphone_activity_title);
    }

    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_bindphone, null));
        ButterKnife.inject(this);

        mUser = LoginManager.getInstance().getLoginUser();

        if (1 == mUser.getSetPass()) {
            mHasSetPassword = true;
        }

        // Re-checks the full number after every edit, so a partial number keeps the button
        // disabled.
        mPhoneNumberEdt.addTextChangedListener(new EditTextAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (SystemUtil.checkPhoneNumber(phone)) {
                    mSendBtn.setEnabled(true);
                } else {
                    mSendBtn.setEnabled(false);
                }
            }
        });

        if (mHasSetPassword) {
            mPwdEdt.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mPwdEdt.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }

        initToolbar();
        // The button stays disabled until the watcher first accepts a number.
        mSendBtn.setEnabled(false);
        mSendBtn.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHONE_VERIFY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onToolbarLeftClick(View view) {
        mBackPress = true;
        UIHelper.hideSoftInput(mPhoneNumberEdt);
        super.onToolbarLeftClick(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mBackPress) {
            UIHelper.hideSoftInput(mPhoneNumberEdt);
        }
    }

    @Override
    public void onClick(View view) {
        ViewUtils.setDelayedClickable(view, 500);

        UIHelper.hideSoftInput(mPhoneNumberEdt);
        switch (view.getId()) {
            case R.id.bt_send:
                String acc = mPhoneNumberEdt.getText().toString();
                String code = mPwdEdt.getText().toString();
                bindPhone(acc, code, mHasSetPassword);
                break;
            default:
                break;
        }
    }

    public void bindPhone(final String account, final String pwd, boolean hasSetPwd) {
        // Checks run in order, and the first failure shows a toast and returns before any request
        // or dialog starts.
        if (!NetworkUtil.isAvailable(getApplicationContext())) {
            UIHelper.shortToast(R.string.sys_network_error);
            return;
        }

        if (TextUtils.isEmpty(account)) {
            UIHelper.shortToast(R.string.tips_ph_number);
            return;
        }

        if (!SystemUtil.checkPhoneNumber(account)) {
            UIHelper.shortToast(R.string.phone_form_error);
            return;
        }

        // With no stored password, the field is required and must be 6 to 20 characters inclusive:
        // 5 characters are rejected and 20 are accepted.
        if (!hasSetPwd) {

            if (TextUtils.isEmpty(pwd)) {
                UIHelper.shortToast(R.string.tips_password);
                return;
            }

            if (pwd.length() < 6 || pwd.length() > 20) {
                UIHelper.shortToast(R.string.pwd_form_error);
                return;
            }
        }

        // Saved so that the success and error paths pass the same number to PhoneVerifyActivity.
        mAccount = account;
        Observable<Void> obs;
        if (!hasSetPwd) {
            obs = mViewModel.bindPhone(account, pwd);
        } else {
            obs = mViewModel.bindPhone(account);
        }

        showLoginDialog();

        // Results are moved to the main thread because both handlers dismiss the dialog and then
        // start an activity or show a toast.
        Subscription s = obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aVoid -> {
                            dismissProgressDialog();
                            PhoneVerifyActivity.launch(this, mAccount, false, REQUEST_CODE_PHONE_VERIFY);
                        },
                        throwable -> error(throwable)
                );
        addSubscription(s);
    }

    final void error(Throwable throwable) {
        dismissProgressDialog();
        // Anything other than an ApiException, null included, gets the generic network toast.
        if (throwable == null || !(throwable instanceof ApiException)) {
            UIHelper.shortToast(R.string.sys_network_error);
            return;
        }
        int status = ((ApiException) throwable).getErrorCode().getCode();
        switch (status) {
            case 10541:
            case 10542:
                UIHelper.shortToast(R.string.bindphone);
                break;
            // Request code 0 does not match REQUEST_CODE_PHONE_VERIFY, so a result from this
            // launch is not passed back.
            case 10543:
                PhoneVerifyActivity.launch(this, mAccount, false, 0);
                break;
            default:
                // Other codes show the message carried by the error code.
                UIHelper.shortToast(((ApiException) throwable).getErrorCode().getMessage());
                break;
        }
    }

}
