/*
 * A login form with account and password fields, each paired with a clear icon, plus buttons for
 * login, forgot password and two third-party logins. Each button tap hides the keyboard and
 * forwards to the ICCLoginView given to setListener; with no listener the tap only hides the
 * keyboard. The account field reports text and focus changes back to this view through the wrapper
 * interfaces, which decide its icon's visibility. The password field uses its own anonymous
 * watcher. All wiring happens in onFinishInflate, so setAccountName and the callbacks need
 * inflation first.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.utils.ViewLayoutUtils;
import us.renbenix.cc.widget.EditTextWithLineAndPrompt;
import us.renbenix.cc.ui.widget.ForkEditText;

public class CCLoginView extends RelativeLayout implements View.OnClickListener,
                EditTextWithLineAndPrompt.TextWatcherWrapper, EditTextWithLineAndPrompt.OnFocusChangeListenerWrapper {

    /**
     * The editor inside the account ForkEditText; its text is what the listener receives as the
     * account.
     */
    private EditTextWithLineAndPrompt mEmailEdt;

    private EditText mPwdEdt;

    /**
     * Clear icon of the account field; afterTextChanged, onFocusChange and its own click handler
     * all set its visibility.
     */
    private ImageView mForkImageView;

    /**
     * May stay null, and each dispatch in onClick checks for that.
     */
    private ICCLoginView mListener;

    public interface ICCLoginView {

        /**
         * Both values come straight from the fields, untrimmed and possibly empty.
         */
        public void onLoginWithAccount(String account, String password);

        public void onFindPasswordClick(String account);

        public void onSinaLoginClick();

        public void onWeixinLoginClick();

    }

    public CCLoginView(Context context) {
        super(context);
    }

    public CCLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ForkEditText accountEditInput = (ForkEditText) findViewById(R.id.id_login_fork_edit_text);
        final ForkEditText passwordEditInput = (ForkEditText) findViewById(R.id.id_login_fork_edit_password_text);

        mPwdEdt = passwordEditInput.getActualEditTextView();
        CCUserUtil.setPasswordEditTypeFaceUseSystem(mPwdEdt);

        final ImageView forkPsdImg = passwordEditInput.getForkImageView();
        // The password clear icon starts hidden and appears only once the watcher below sees text.
        if(forkPsdImg.getVisibility() != INVISIBLE) {
            forkPsdImg.setVisibility(INVISIBLE);
        }
        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password icon tracks only whether the field holds text, whatever that text
                // is, unlike the account icon, which also checks the format.
                String text = s.toString();
                if(TextUtils.isEmpty(text)) {
                    if(forkPsdImg.getVisibility() != INVISIBLE) {
                        forkPsdImg.setVisibility(INVISIBLE);
                    }
                } else {
                    if(forkPsdImg.getVisibility() != VISIBLE) {
                        forkPsdImg.setVisibility(VISIBLE);
                    }
                }
            }
        });
        forkPsdImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is disabled and re-enabled 300 ms later through ViewUtils, so a second
                // tap within that window is ignored.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                // Clearing the text also fires the watcher above, which hides the icon as well.
                mPwdEdt.setText("");
                if (forkPsdImg.getVisibility() != INVISIBLE) {
                    forkPsdImg.setVisibility(INVISIBLE);
                }
            }
        });

        // The cast requires the account ForkEditText to host an EditTextWithLineAndPrompt.
        mEmailEdt = (EditTextWithLineAndPrompt) accountEditInput.getActualEditTextView();
        // Registering this view routes the field's text and focus events to afterTextChanged and
        // onFocusChange below.
        mEmailEdt.setTextWatcherWrapperListener(this);
        mEmailEdt.setOnFocusChangeListenerWrapper(this);
        mForkImageView = accountEditInput.getForkImageView();
        // Like the password icon, the account icon starts hidden.
        if (mForkImageView.getVisibility() != INVISIBLE) {
            mForkImageView.setVisibility(INVISIBLE);
        }
        mForkImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                mEmailEdt.setText("");
                if (mForkImageView.getVisibility() != INVISIBLE) {
                    mForkImageView.setVisibility(INVISIBLE);
                }
            }
        });

        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forget_pwd_btn).setOnClickListener(this);
        findViewById(R.id.id_login_sina_btn).setOnClickListener(this);
        findViewById(R.id.id_login_weixin_btn).setOnClickListener(this);
    }


    /**
     * setTextFirst fills the field, and the selection places the cursor after the last character:
     * for "abc" the cursor goes to 3. name must not be null.
     */
    public void setAccountName(String name) {
        mEmailEdt.setTextFirst(name);
        mEmailEdt.setSelection(name.length());
    }

    public void setListener(ICCLoginView listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Like the clear icons, the button is disabled first and re-enabled after 500 ms.
        v.setClickable(false);
        ViewLayoutUtils.setDelayedClickable(v, true, 500);
        // The keyboard is hidden for every click routed here, before the id is checked.
        hideSoftInputMethod();
        if (v.getId() == R.id.login_btn) {
            if (mListener != null) {
                mListener.onLoginWithAccount(mEmailEdt.getText().toString(), mPwdEdt.getText().toString());
            }
        } else if (v.getId() == R.id.forget_pwd_btn) {
            if (mListener != null) {
                // The current account text, possibly empty, is passed along with the request.
                mListener.onFindPasswordClick(mEmailEdt.getText().toString());
            }
        } else if (v.getId() == R.id.id_login_sina_btn) {
            if (mListener != null) {
                mListener.onSinaLoginClick();
            }
        } else if (v.getId() == R.id.id_login_weixin_btn) {
            if (mListener != null) {
                mListener.onWeixinLoginClick();
            }
        }
    }

    private void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The account field's window token is used, so this works whichever field has focus,
        // because both belong to the same window.
        imm.hideSoftInputFromWindow(mEmailEdt.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the icon. Non-empty text shows the icon only when it is neither a valid
        // email nor a phone number: "abc" shows the icon, while text that passes either check
        // hides it.
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            if (mForkImageView.getVisibility() != INVISIBLE) {
                mForkImageView.setVisibility(INVISIBLE);
            }
        } else {
            boolean isEmail = SystemUtils.checkEmailFormat(text);
            boolean isPhone = SystemUtils.checkPhoneNumber(text);
            if (!isEmail && !isPhone){
                if (mForkImageView.getVisibility() != VISIBLE) {
                    mForkImageView.setVisibility(VISIBLE);
                }
            } else if (mForkImageView.getVisibility() != INVISIBLE) {
                mForkImageView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus with empty text returns early and leaves the icon as it was. Gaining focus
        // with text makes the icon visible whatever the format, and losing focus always hides it.
        String text = mEmailEdt.getText().toString();
        if (hasFocus) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (mForkImageView.getVisibility() != VISIBLE) {
                mForkImageView.setVisibility(VISIBLE);
            } else {
                if (mForkImageView.getVisibility() != VISIBLE) {
                    mForkImageView.setVisibility(VISIBLE);
                }
            }
        } else {
            if (mForkImageView.getVisibility() != INVISIBLE) {
                mForkImageView.setVisibility(INVISIBLE);
            }
        }
    }
}
