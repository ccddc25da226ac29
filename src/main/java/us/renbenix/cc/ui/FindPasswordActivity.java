/*
 * Recovers a password from an account that is either an email address or a phone number. The input
 * can be prefilled from the bundle passed to launch, and a clear icon appears only while the field
 * has text. The start button runs findPassword, which checks the network, rejects empty input,
 * stores the account, and sends email accounts to emailFindPassword and phone accounts to
 * phoneFindPassword. On success, the email path shows a toast and finishes the screen, and the
 * phone path opens PhoneVerifyActivity. Phone errors go to phoneError, where code 10543 also opens
 * verification.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.data.model.LoginModel;
import us.renbenix.cc.ui.adapter.EditTextAdapter;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

public class FindPasswordActivity extends LoginBaseActivity implements View.OnClickListener {
    /**
     * launch nests the account inside a bundle stored under this key, and initView unpacks it with
     * ACCOUNT_KEY.
     */
    private static final String ACCOUNT_BUNDLE_KEY = "account_bundle_key";
    private static final String ACCOUNT_KEY = "account_key";

    private EditText mEditInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);

        initView();
    }

    /**
     * Only delegates to the superclass; this screen handles no result itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void initLoginTitleBar() {
        mLoginTitle.setTiTleText(R.string.str_find_psw_title);
    }
    private void initView() {
        ForkEditText fetEditInput = (ForkEditText) findViewById(R.id.fetEdit);
        final ImageView forkImageView = fetEditInput.getForkImageView();
        // The clear icon starts hidden. The text watcher below shows it as soon as the field holds
        // text, including text set by the prefill at the end of this method.
        if (forkImageView.getVisibility() != View.INVISIBLE) {
            forkImageView.setVisibility(View.INVISIBLE);
        }
        mEditInput = fetEditInput.getActualEditTextView();
        // The inherited mInputText and mEditInput refer to the same EditText, so base-class code
        // sees this field.
        mInputText = mEditInput;
        forkImageView.setOnClickListener(view -> {
            ViewUtils.setDelayedClickable(view, 500);
            // Clearing the text also fires afterTextChanged, which hides the icon as well; the
            // check below makes that hide a no-op if it has already happened.
            mEditInput.setText("");
            if (forkImageView.getVisibility() != View.INVISIBLE) {
                forkImageView.setVisibility(View.INVISIBLE);
            }
        });

        mEditInput.addTextChangedListener(new EditTextAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is changed only when it differs from the target, so repeated
                // keystrokes do not reset it.
                if (TextUtils.isEmpty(s.toString())) {
                    if (forkImageView.getVisibility() != View.INVISIBLE) {
                        forkImageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (forkImageView.getVisibility() != View.VISIBLE) {
                        forkImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        findViewById(R.id.btn_start).setOnClickListener(this);

        Intent intent = getIntent();
        // Each level is null-checked, so a start without launch's bundle just leaves the field
        // empty.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(ACCOUNT_BUNDLE_KEY);
            if (bundle != null) {
                String account = bundle.getString(ACCOUNT_KEY);
                if (!TextUtils.isEmpty(account)) {
                    mEditInput.setText(account);
                    // Puts the cursor at the end of the prefilled text; for "abc" the selection is
                    // index 3.
                    mEditInput.setSelection(account.length());
                }
            }
        }
    }

    public static void launch(Activity act, String account, int requestCode) {
        final Intent intent = new Intent(act, FindPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_KEY, account);
        intent.putExtra(ACCOUNT_BUNDLE_KEY, bundle);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        ViewUtils.setDelayedClickable(view, 500);
        // The keyboard is hidden before any click is handled.
        UIHelper.hideSoftInput(mEditInput);
        switch (view.getId()) {
            case R.id.btn_start:
                // btn_start is the only view that registers this listener, so other ids fall
                // through.
                findPassword(mEditInput.getText().toString());
                break;
            default:
                break;
        }
    }

    private void findPassword(String account) {
        // check network
        if (!NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
            UIHelper.shortToast(R.string.no_net_work);
            return;
        }

        // check input
        if (TextUtils.isEmpty(account)) {
            UIHelper.shortToast(R.string.str_login_account);
            return;
        }

        boolean isEmail = SystemUtil.checkEmailFormat(account);
        boolean isPhone = SystemUtil.checkPhoneNumber(account);

        // The account is stored in mAccount and the view model before the format check, so input
        // that fails both checks is still recorded.
        mAccount = account;
        mViewModel.setLoginAccount(account);

        if (!isEmail && !isPhone) {
            UIHelper.shortToast(R.string.toast_login_account_error);
            return;
        }

        // If both checks pass, the email path wins. The earlier return guarantees that isPhone is
        // true whenever this else branch runs.
        if (isEmail) {
            emailFindPassword(account);
        } else if (isPhone) {
            phoneFindPassword(account);
        }
    }


    private void emailFindPassword(String email) {
        showLoginDialog();
        // observeOn moves emailNext and generalErrorHint to the main thread, where they show
        // toasts and close the screen.
        addSubscription(mViewModel.emailFindPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::emailNext, this::generalErrorHint));
    }

    final void emailNext(Void aVoid) {
        dismissProgressDialog();
        UIHelper.shortToast(R.string.toast_find_psw_send_ok);
        // Closes the screen once the reset email has been sent.
        this.finish();
    }

    final void phoneError(Throwable throwable) {
        dismissProgressDialog();
        // A null throwable or one that is not an ApiException is reported as having no network.
        if (throwable != null && throwable instanceof ApiException) {
            ApiException ex = (ApiException) throwable;
            // This error code still leads to the verification screen
            if (((ApiException) throwable).getErrorCode().getCode() == 10543) {
                PhoneVerifyActivity.launch(this, mAccount, true, 0);
            } else {
                UIHelper.shortToast(ex.getErrorCode().getMessage());
            }
        } else {
            UIHelper.shortToast(R.string.no_net_work);
        }
    }

    private void phoneFindPassword(String phoneNumber) {
        showLoginDialog();
        // Both handlers dismiss the dialog opened by showLoginDialog and are delivered on the main
        // thread.
        addSubscription(mViewModel.phoneFindPassword(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::phoneNext, this::phoneError));
    }

    final void phoneNext(Void aVoid) {
        dismissProgressDialog();
        PhoneVerifyActivity.launch(this, mAccount, true, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more as the screen is destroyed.
        UIHelper.hideSoftInput(mEditInput);
    }
}
