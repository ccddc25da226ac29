/*
 * startMe passes the user as a serializable extra and starts the screen for a result; onCreate
 * reads it back to learn whether a password is already set and, if so, hides the password field
 * and the line under it. The send tap hides the keyboard and hands the phone, the password text
 * and that flag to the presenter. The presenter is made before setContentView, gets every activity
 * result and is destroyed with the screen.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.persenter.BindPhonePresenter;
import us.renbenix.cc.user.utils.CCUserUtil;

/**
 * The older bind-phone screen, opened from the older account management for its user: the phone,
 * and a password when the account has none ("setPass" not "1"), go to BindPhonePresenter, which
 * goes on to the code screen and hands its OK back.
 */
public class BindPhoneActivity extends CCLoginBaseActivity implements View.OnClickListener, BindPhonePresenter.IView {

    private static final String USER = "user";

    private EditText mPhoneInput;
    private EditText mPasswordInput;
    private boolean mHasSetPassword;
    private BindPhonePresenter mPresenter;

    public static void startMe(Activity activity, CCUser user, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(USER, user);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BindPhonePresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.activity_bindphone);
        CCUser user = (CCUser) getIntent().getSerializableExtra(USER);
        // A missing user, or any setPass other than "1", counts as no password set, so the
        // password field stays shown.
        mHasSetPassword = user != null && "1".equals(user.getSetPass());
        mPhoneInput = (EditText) findViewById(R.id.et_phone_number);
        mPasswordInput = (EditText) findViewById(R.id.et_pwd);
        if (mHasSetPassword) {
            mPasswordInput.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
        findViewById(R.id.bt_send).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter, which went on to the code screen, so it can hand that
        // screen's outcome back.
        mPresenter.activityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        CCUserUtil.hideSoftwareKeyboard(mPhoneInput, getApplicationContext());
        // The password field is read even when hidden; the flag passed beside it is what tells the
        // two cases apart.
        mPresenter.bindPhone(mPhoneInput.getText().toString(), mPasswordInput.getText().toString(), mHasSetPassword);
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.bindphone_activity_title);
    }
}
