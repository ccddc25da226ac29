/*
 * Lets a user whose record is already in the in-memory UserPool set a new password on a screen
 * that cannot be left with the back button. onCreate resolves that user from the "userid" extra
 * that launch puts in the intent, and it throws if the user cannot be found. Tapping the next
 * button reads the password field and passes it to modifyPassword. modifyPassword checks it
 * locally, sends it through the view model and, on success, calls next, which closes the dialog
 * and finishes through loginSuccess.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.DeviceCompatUtils;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.common.network.NetworkUtil;

public class ModifyPasswordActivity extends LoginBaseActivity implements View.OnClickListener {
    private static final String USER_KEY = "userid";
    private EditText mPasswordInput;
    private User mUser;

    private void initView() {
        mPasswordInput = ((ForkEditText) findViewById(R.id
                .register_password_input_fet)).getActualEditTextView();
        // Also stores the field in the inherited mInputText, so inherited code that works on
        // mInputText acts on this password field.
        mInputText = mPasswordInput;
        DeviceCompatUtils.setPasswordEditTypeFaceUseSystem(mPasswordInput);
        findViewById(R.id.register_next_btn).setOnClickListener(this);
    }

    /**
     * 启动界面接口
     *
     * @param act         Activity  activity 实例
     * @param requestCode int code
     * @param userId      String userId
     */
    public static void launch(Activity act, int requestCode, String userId) {
        Intent intent = new Intent(act, ModifyPasswordActivity.class);
        intent.putExtra(USER_KEY, userId);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改密码
     *
     * @param user     User
     * @param password String
     */
    private void modifyPassword(final User user, final String password) {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            UIHelper.shortToast(R.string.toast_network_unavailable);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            UIHelper.shortToast(R.string.password_tip_empty);
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            UIHelper.shortToast(R.string.special_tip_password_6_20);
            return;
        }

        // The dialog is shown only after every check passes; next dismisses it on success, and
        // errors go to generalErrorHint.
        showLoginDialog();
        addSubscription(mViewModel.modifyPassword(user, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::next, this::generalErrorHint));
    }

    /**
     * Runs on the main thread because of observeOn in modifyPassword.
     */
    final void next(User user) {
        dismissProgressDialog();
        UIHelper.shortToast(R.string.modify_success);
        loginSuccess();
    }

    @Override
    protected boolean hideLeftBackButton() {
        return true;
    }

    /**
     * Left empty so the back key does nothing, matching the hidden left back button.
     */
    @Override
    public void onBackPressed() {
        // empty
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.modify);
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);

        // The keyboard is hidden on every click, before the view id is checked.
        UIHelper.hideSoftInput(mPasswordInput);
        switch (v.getId()) {
            case R.id.register_next_btn:
                String password = mPasswordInput.getText().toString();
                modifyPassword(mUser, password);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_password);
        initView();

        Intent intent = getIntent();
        String userId = null;
        if (intent != null) {
            userId = intent.getStringExtra(USER_KEY);
        }

        if (!TextUtils.isEmpty(userId)) {
            mUser = UserPool.gUserPool.getMemoryUser(userId);
        }

        // Throws when the extra is missing, empty or unknown to UserPool, so mUser is never null
        // once onCreate returns.
        if (mUser == null) {
            throw new RuntimeException("use can't be null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
