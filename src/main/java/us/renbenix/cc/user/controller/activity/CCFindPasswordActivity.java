/*
 * startMe carries the account typed at login in an extra and starts this screen for a result;
 * onCreate puts a non-empty account into the field inside the ForkEditText, with the caret at its
 * end. The start button hides the keyboard and gives the field's text to the presenter, which is
 * made before setContentView, gets every activity result and is destroyed with the screen.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.user.persenter.FindPasswordPresenter;
import us.renbenix.cc.user.utils.CCUserUtil;

/**
 * The older find-password screen, opened from the older login with the account typed there:
 * FindPasswordPresenter mails a reset, or sends a phone on to the code screen.
 */
public class CCFindPasswordActivity extends CCLoginBaseActivity implements View.OnClickListener, FindPasswordPresenter.IView {

    private static final String ACCOUNT = "account";

    private EditText mAccountInput;
    private FindPasswordPresenter mPresenter;

    public static void startMe(Activity activity, String account, int requestCode) {
        Intent intent = new Intent(activity, CCFindPasswordActivity.class);
        intent.putExtra(ACCOUNT, account);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FindPasswordPresenter(this);
        mPresenter.create(this);
        setContentView(R.layout.activity_find_psw);
        // getActualEditTextView returns the EditText declared inside the ForkEditText, or one it
        // creates when none is there, with its right padding widened to clear the fork.
        mAccountInput = ((ForkEditText) findViewById(R.id.fetEdit)).getActualEditTextView();
        String account = getIntent().getStringExtra(ACCOUNT);
        // A missing or empty account leaves the field empty and skips the caret placement.
        if (!TextUtils.isEmpty(account)) {
            mAccountInput.setText(account);
            // The caret goes after the account so typing continues it.
            mAccountInput.setSelection(account.length());
        }
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        CCUserUtil.hideSoftwareKeyboard(mAccountInput, getApplicationContext());
        // The text goes as typed, untrimmed; telling a mail address from a phone is left to the
        // presenter.
        mPresenter.findPassword(mAccountInput.getText().toString());
    }

    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.str_find_psw_title);
    }
}
