/*
 * Runs the screen where the user types the SMS code sent to a phone number passed in by launch.
 * Intent extras give the number and a login flag; the commit button sends the code through the
 * login or the bind request, and results come back on the main thread to next or bindNext. The
 * resend button requests a new code, and once that succeeds a 60-second countdown restarts and
 * keeps the resend button disabled. The countdown also starts on the first onResume, and it is
 * unsubscribed before each restart and in onDestroy.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.renbenix.common.util.JsonUtil;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.OnSubscribeCountDown;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

public class PhoneVerifyActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Tick interval and total length of the resend countdown handed to OnSubscribeCountDown, so a
     * full run covers 60000 ms in 1000 ms steps.
     */
    private static final long ONE_SECOND = 1000L;
    private static final long ONE_MINUTE = 60 * 1000L;
    /**
     * Extra keys written by launch and read back by initView, so the two must stay in step.
     */
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String LOGIN = "login";
    Button mResendVerifyCodeBtn;
    private String mPhoneNumber;
    private EditText mVerifyCodeInput;
    private Subscription mCountSubscription;
    /**
     * Chooses the request in phoneVerify: true sends the code through phoneVerify and then next,
     * false through phoneVerifyForBind and then bindNext; it stays true when the extra is absent.
     */
    private boolean mIsLogin = true;

    /**
     * Cleared on the first onResume, so coming back from another screen does not restart a
     * countdown that is already running.
     */
    private boolean mStartProgress = true;

    /**
     * Bind mode: copies only the mobile field from the returned user onto the logged-in user and
     * stores that user as JSON under the "user" preference. If either user is null nothing is
     * stored, yet the screen still returns RESULT_OK and finishes.
     */
    final void bindNext(User user) {
        dismissProgressDialog();
        User  curUser = LoginManager.getInstance().getLoginUser();
        if (curUser!=null&&user!=null){
        curUser.setMobile(user.getMobile());
        String loginUser = JsonUtil.toJson(curUser);
        PreferenceUtil.putString("user", loginUser);}
        setResult(RESULT_OK,new Intent());
        finish();
    }

    /**
     * Does nothing when no countdown has been started yet.
     */
    private void cancelTimer() {
        if (mCountSubscription != null) {
            mCountSubscription.unsubscribe();
        }

    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNumber = intent.getStringExtra(PHONE_NUMBER);
            mIsLogin = intent.getBooleanExtra(LOGIN, true);
        }
        TextView phoneNumber = (TextView) findViewById(R.id.verify_phone_header_send_hint_tv);
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            // The number is masked only when it is exactly 11 characters long, keeping characters
            // 0–2 and 7–10; for example "12345678901" shows as "123****8901". Any other length
            // leaves the hint text as the layout defines it.
            if (mPhoneNumber.length() == 11) {
                String str = new String(mPhoneNumber);
                phoneNumber.setText(getString(R.string.verification_has_send_new, str.substring(0, 3) + "****" + str.substring(7, 11)));
            }
        }
        ForkEditText promotionEdit = (ForkEditText) findViewById(R.id.verify_phone_promo_user_input_edit);
        mVerifyCodeInput = promotionEdit.getActualEditTextView();
        mInputText = mVerifyCodeInput;
        mResendVerifyCodeBtn = (Button) findViewById(R.id.verify_phone_number_resend_sms_btn);
        View nextBtn = findViewById(R.id.verify_phone_commit_btn);
        nextBtn.setOnClickListener(this);
        mResendVerifyCodeBtn.setOnClickListener(this);
    }

    /**
     * The caller gets the outcome in onActivityResult under requestCode; only the bind path sets
     * RESULT_OK here.
     */
    public static void launch(Activity fromActivity, String phoneNumber, boolean login,int requestCode) {
        Intent intent = new Intent(fromActivity, PhoneVerifyActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(LOGIN, login);
        fromActivity.startActivityForResult(intent,requestCode);
    }

    /**
     * Login mode: when getForgetPass is 1 the user is added to UserPool and the password screen
     * opens with that user's id; otherwise loginSuccess runs. A null user only closes the dialog.
     */
    final void next(User user) {
        dismissProgressDialog();
        if (user != null) {
            //如果是要忘记密码的情况 要验证一次
            if (user.getForgetPass() == 1) {
                UserPool.gUserPool.addUser(user);
                ModifyPasswordActivity.launch(this, 0, user.getUserId());
            } else {
                loginSuccess();
            }
        }
    }

    /**
     * The countdown restarts only after the resend request succeeds; on failure the error goes to
     * generalErrorHint and the button stays as it was.
     */
    final void nextResend(Void aVoid) {
        dismissProgressDialog();
        startTimer();
    }

    /**
     * The network check and the empty-code check each show a toast and return before the progress
     * dialog appears, so no dialog is left open.
     */
    private void phoneVerify(String phoneNumber, String verifyCode) {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            UIHelper.shortToast(R.string.error_no_network);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            UIHelper.shortToast(R.string.please_input_verify_code_hint);
            return;
        }
        showLoginDialog();
        if (mIsLogin) {
            addSubscription(mViewModel.phoneVerify(phoneNumber, verifyCode).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    user -> next(user),
                    throwable -> generalErrorHint(throwable)));
        } else {
            addSubscription(mViewModel.phoneVerifyForBind(phoneNumber, verifyCode).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    user -> bindNext(user),
                    throwable -> generalErrorHint(throwable)));
        }
    }

    private void resendPhoneVerifyCode(String phoneNumber) {
        showLoginDialog();
        addSubscription(mViewModel.resendVerifyCode(phoneNumber).observeOn(AndroidSchedulers.mainThread()).subscribe(
                aVoid -> nextResend(aVoid),
                throwable -> generalErrorHint(throwable)));
    }

    /**
     * Cancelling first keeps two countdowns from writing to the button at once. Values are
     * produced on the computation scheduler but delivered on the main thread, because the
     * callbacks change views.
     */
    private void startTimer() {
        // count down from 60s
        cancelTimer();
        mCountSubscription = Observable.create(new OnSubscribeCountDown(ONE_MINUTE, ONE_SECOND))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both re-enable the button and restore its label, so
                        // it never stays disabled after the countdown ends.
                        mResendVerifyCodeBtn.setEnabled(true);
                        mResendVerifyCodeBtn.setText(getString(R.string.regist_resend_verify_code));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mResendVerifyCodeBtn.setEnabled(true);
                        mResendVerifyCodeBtn.setText(getString(R.string.regist_resend_verify_code));
                    }

                    @Override
                    public void onNext(Long millis) {
                        mResendVerifyCodeBtn.setEnabled(false);
                        // Integer division drops the fraction: 59500 ms gives 59 and the label
                        // reads "59s".
                        int second = (int) (millis / 1000L);
                        String text = getString(R.string.regist_resend_verify_code_countdown, second + "s");
                        mResendVerifyCodeBtn.setText(text);
                    }
                });
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.mobile_phone_label);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Both buttons route here; the keyboard is hidden before dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        //hide keyboard
        UIHelper.hideSoftInput(mVerifyCodeInput);
        if (v.getId() == R.id.verify_phone_commit_btn) {
            String verifyCode = mVerifyCodeInput.getText().toString();
            // verify phone with the code the user typed
            phoneVerify(mPhoneNumber, verifyCode);
        } else if (v.getId() == R.id.verify_phone_number_resend_sms_btn) {
            resendPhoneVerifyCode(mPhoneNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops countdown callbacks from reaching the button of an activity that has been
        // destroyed.
        cancelTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStartProgress) {
            mStartProgress = false;
            startTimer();
        }
    }

}
