/*
 * A login form that clears its fields with inline icons and forwards login, forgotten-password and
 * the two third-party sign-in taps to an ILoginView listener. onFinishInflate looks up the two
 * ForkEditText wrappers, takes their inner edit texts and their clear icons, and wires one text
 * watcher and one clear click per field. onClick reads the current field text and passes it to the
 * listener. Inflation must finish before getAccountEdit or setAccountName is called, because those
 * fields stay null until then.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.EditTextAdapter;
import us.renbenix.cc.ui.widget.EditTextPrompt;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.DeviceCompatUtils;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

public class LoginView extends RelativeLayout implements View.OnClickListener, EditTextPrompt.OnFocusChangeListenerWrapper {

    private EditText mPwdEdt;
    private EditTextPrompt mEmailEdt;
    private ImageView mForkImageView;
    /**
     * Set through setListener and may stay null; onClick then drops every tap.
     */
    private ILoginView mListener;

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getAccountEdit() {
        return mEmailEdt;
    }

    @Override
    public void onClick(View view) {

        // Runs for every tap, before the id is checked, so the soft keyboard is hidden even for
        // ids not handled below.
        ViewUtils.setDelayedClickable(view, 500);
        UIHelper.hideSoftInput(view);

        int id = view.getId();

        if (id == R.id.btnLogin) {
            if (mListener != null) {
                // The raw text is forwarded unchecked; empty strings reach the listener as they
                // are.
                mListener.onLoginWithAccount(mEmailEdt.getText().toString(),
                        mPwdEdt.getText().toString());
            }
        } else if (id == R.id.tvForgotPwd) {
            if (mListener != null) {
                // Passes whatever is in the account field, which may be empty, so the recovery
                // screen can prefill it.
                mListener.onFindPasswordClick(mEmailEdt.getText().toString());
            }
        } else if (id == R.id.llSinaWeibo) {
            if (mListener != null) {
                mListener.onSinaLoginClick();
            }
        } else if (id == R.id.llWeiChat) {
            if (mListener != null) {
                mListener.onWeixinLoginClick();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both lookups cast to ForkEditText, so the layout must use that type for these two ids or
        // a ClassCastException follows.
        ForkEditText forkEmailEdit = (ForkEditText) findViewById(R.id.etEmail);
        final ForkEditText forkPassWordEdit = (ForkEditText) findViewById(R.id.etLoginPwd);

        mPwdEdt = forkPassWordEdit.getActualEditTextView();
        // Must run on the inner edit text, not the wrapper, because only the inner view holds the
        // typed password.
        DeviceCompatUtils.setPasswordEditTypeFaceUseSystem(mPwdEdt);

        // Kept as a local captured by both listeners below; unlike the account icon it has no
        // field, since nothing outside this method touches it.
        final ImageView forkImageView = forkPassWordEdit.getForkImageView();
        // Hidden at start whatever the layout says; only the watcher below can show it.
        if (forkImageView.getVisibility() != INVISIBLE) {
            forkImageView.setVisibility(INVISIBLE);
        }

        mPwdEdt.addTextChangedListener(new EditTextAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the icon and any text shows it; the visibility checks skip
                // redundant setVisibility calls.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (forkImageView.getVisibility() != INVISIBLE) {
                        forkImageView.setVisibility(INVISIBLE);
                    }
                } else {
                    if (forkImageView.getVisibility() != VISIBLE) {
                        forkImageView.setVisibility(VISIBLE);
                    }
                }
            }
        });

        forkImageView.setOnClickListener(view -> {

            ViewUtils.setDelayedClickable(view, 500);
            // Clearing the text also fires the watcher above, which hides the icon through its
            // empty-text branch.
            mPwdEdt.setText("");

            if (forkImageView.getVisibility() != INVISIBLE) {
                forkImageView.setVisibility(INVISIBLE);
            }
        });

        // The cast needs the email wrapper's inner view to be an EditTextPrompt, which
        // setAccountName relies on for setTextFirst.
        mEmailEdt = (EditTextPrompt) forkEmailEdit.getActualEditTextView();
        mEmailEdt.setOnFocusChangeListenerWrapper(this);
        // The watcher below shows this icon while the field holds text; its own click hides it.
        mForkImageView = forkEmailEdit.getForkImageView();
        if (mForkImageView.getVisibility() != INVISIBLE) {
            mForkImageView.setVisibility(INVISIBLE);
        }
        mEmailEdt.addTextChangedListener(new EditTextAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    if (mForkImageView.getVisibility() != INVISIBLE) {
                        mForkImageView.setVisibility(INVISIBLE);
                    }
                } else {
                    if (mForkImageView.getVisibility() != VISIBLE) {
                        mForkImageView.setVisibility(VISIBLE);
                    }
                }
            }
        });

        mForkImageView.setOnClickListener(view -> {

            ViewUtils.setDelayedClickable(view, 500);
            mEmailEdt.setText("");

            if (mForkImageView.getVisibility() != INVISIBLE) {
                mForkImageView.setVisibility(INVISIBLE);
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForgotPwd).setOnClickListener(this);
        findViewById(R.id.llSinaWeibo).setOnClickListener(this);
        findViewById(R.id.llWeiChat).setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    public void setAccountName(String account) {
        // account must not be null, because its length is read on the next line to place the
        // cursor at the end, e.g. "abc" puts it at 3.
        mEmailEdt.setTextFirst(account);
        mEmailEdt.setSelection(account.length());
        // Set directly so the icon shows without depending on the watcher.
        mForkImageView.setVisibility(VISIBLE);
    }

    public void setListener(ILoginView listener) {
        this.mListener = listener;
    }

    public interface ILoginView {
        void onLoginWithAccount(String name, String pwd);

        void onFindPasswordClick(String name);

        void onSinaLoginClick();

        void onWeixinLoginClick();
    }
}
