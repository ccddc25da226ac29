/*
 * Screen where the user types the SMS code sent to a phone number. The number and a login flag
 * arrive through the intent built by startMe. The verify button sends the code, number and flag to
 * PhoneVerifyPresenter, and the resend button asks it to resend to the same number. The presenter
 * is driven through create, resume, pause and destroy from the matching lifecycle methods. It
 * calls back through IView to show toasts and the progress dialog and to set the resend button's
 * enabled state and text.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.user.persenter.PhoneVerifyPresenter;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;

public class CCPhoneVerifyActivity extends CCLoginBaseActivity implements View.OnClickListener, PhoneVerifyPresenter.IView {

    private String mPhoneNumber;
    private EditText mVerifyCodeInput;
    private Button mResendVerifyCodeBtn;
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String LOGIN = "login";
    /**
     * Defaults to true, and getBooleanExtra also falls back to true when the extra is absent. The
     * value is passed unchanged to phoneVerify.
     */
    private boolean mIsLogin = true;
    private PhoneVerifyPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and started before setContentView, so no views exist yet when
        // create runs.
        mPresenter = new PhoneVerifyPresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.layout_phone_verify_fragment_container);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNumber = intent.getStringExtra(PHONE_NUMBER);
            mIsLogin = intent.getBooleanExtra(LOGIN, true);
        }
        TextView textView = (TextView) findViewById(R.id.id_phone_number_verify_prompt);
        // The masked prompt is shown only for a number of exactly 11 characters. It keeps the
        // first three and last four, so "12345678901" becomes "123****8901". Any other length
        // leaves the prompt view as the layout defines it.
        if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.length() == 11) {
            String phoneNumberAlias = new String(mPhoneNumber);
            phoneNumberAlias = phoneNumberAlias.substring(0, 3) + "****" + phoneNumberAlias.substring(7, 11);
            textView.setText(getString(R.string.sms_verification_code_has_send, phoneNumberAlias));
        }
        mVerifyCodeInput = (EditText) findViewById(R.id.id_phone_number_verify_code_input);
        mResendVerifyCodeBtn = (Button) findViewById(R.id.id_phone_number_resend_btn);
        findViewById(R.id.id_phone_number_verify_btn).setOnClickListener(this);
        mResendVerifyCodeBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before super, so it acts on it ahead of the base class.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Same guard as the other login screens: the view is disabled immediately and handed to
        // setDelayedClickable with true and 500 so repeat taps do not fire twice. The keyboard is
        // hidden before either action.
        v.setClickable(false);
        ViewUtils.setDelayedClickable(v, true, 500);
        CCUserUtil.hideSoftwareKeyboard(mVerifyCodeInput, getApplicationContext());
        if (v.getId() == R.id.id_phone_number_verify_btn) {
            final String verifyCode = mVerifyCodeInput.getText().toString();
            // mPhoneNumber may be null if the intent lacked it; it is passed on unchanged.
            mPresenter.phoneVerify(verifyCode, mPhoneNumber, mIsLogin);
        } else if (v.getId() == R.id.id_phone_number_resend_btn) {
            mPresenter.resendPhoneVerifyCode(mPhoneNumber);
        }
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.input_verify_code_title);
    }

    @Override
    public void onLeftBackClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onToastShow(String message) {
        CCToast.show(message,getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId,getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        showCCProgressDialog(0);
    }

    @Override
    public void onProgressDialogHide() {
        dismissCCProgressDialog();
    }

    @Override
    public void setReSendButtonEnable(boolean enable) {
        mResendVerifyCodeBtn.setEnabled(enable);
    }

    @Override
    public void setReSendButtonTextColor(int color) {

    }

    @Override
    public void setReSendButtonText(String text) {
        mResendVerifyCodeBtn.setText(text);
    }

    /**
     * Both extras use the same keys that initView reads back. requestCode lets the caller tell
     * this screen's result apart.
     */
    public static void startMe(Activity activity, String phoneNumber, boolean login, int requestCode) {
        Intent intent = new Intent(activity, CCPhoneVerifyActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(LOGIN, login);
        activity.startActivityForResult(intent, requestCode);
    }
}
