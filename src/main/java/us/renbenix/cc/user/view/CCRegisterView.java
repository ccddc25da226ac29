/*
 * Sets up a registration form with an account field, a password field, a register button and a
 * button that switches the registration way; the two fields are each wrapped in a ForkEditText.
 * All wiring happens in onFinishInflate, so the fields stay null until the layout is inflated.
 * Typing decides whether each field's clear ("fork") icon shows. The password icon shows whenever
 * its field has text, and the account icon shows only when the text is neither an email nor a
 * phone number. Button taps hide the keyboard and pass the current text, or the switch request, to
 * the ICCRegisterView set through setListener.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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

public class CCRegisterView extends RelativeLayout implements View.OnClickListener, EditTextWithLineAndPrompt.TextWatcherWrapper,
        EditTextWithLineAndPrompt.OnFocusChangeListenerWrapper {


    /**
     * Callback the hosting screen implements; it receives the raw field text, and this view does
     * no validation of its own.
     */
    public interface ICCRegisterView {

        public void onRegisterBtnClick(String accountStr, String pwdStr);

        public void onWhichRegisterWayBtnClick();
    }

    private Button mWhichRegisterBtn;
    /**
     * Stays null until setListener is called; until then button taps only hide the keyboard.
     */
    private ICCRegisterView mListener;
    private ImageView mForkImageView;
    private EditTextWithLineAndPrompt mEmailEdt;
    private EditText mPwdEdt;

    public CCRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.findViewById(R.id.register_btn).setOnClickListener(this);
        mWhichRegisterBtn = (Button) this.findViewById(R.id.which_register_way);
        mWhichRegisterBtn.setOnClickListener(this);

        // The same right margin goes to both clear icons so that they line up.
        int margin = (int) getResources().getDimension(R.dimen.register_fork_image_margin_right);

        // 处理 账号输入框
        ForkEditText accountEditInput = (ForkEditText) findViewById(R.id.id_register_fork_edit_text);
        accountEditInput.setDrawLine(true);
        accountEditInput.setForkImageViewMarginRight(margin);

        // 处理 密码输入框
        ForkEditText passwordEditInput = (ForkEditText) findViewById(R.id.id_register_fork_edit_password_text);
        passwordEditInput.setDrawLine(true);
        passwordEditInput.setForkImageViewMarginRight(margin);

        // The account field reports through the wrapper interfaces this class implements, so its
        // text changes reach afterTextChanged below.
        mEmailEdt = (EditTextWithLineAndPrompt) accountEditInput.getActualEditTextView();
        mEmailEdt.setTextWatcherWrapperListener(this);
        mEmailEdt.setOnFocusChangeListenerWrapper(this);

        // fork image, make it invisibility ,
        mForkImageView = accountEditInput.getForkImageView();
        // Both clear icons start hidden because both fields start empty.
        if (mForkImageView.getVisibility() != View.INVISIBLE) {
            mForkImageView.setVisibility(View.INVISIBLE);
        }

        mForkImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are switched off first, and the view is then handed to
                // ViewUtils.setDelayedClickable with true and 300, so rapid repeat taps are not
                // handled.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                // Emptying the field also fires afterTextChanged, which hides the icon; the check
                // below hides it directly as well.
                mEmailEdt.setText("");
                if (mForkImageView.getVisibility() != View.INVISIBLE) {
                    mForkImageView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make it invisibility,
        mPwdEdt = passwordEditInput.getActualEditTextView();
        CCUserUtil.setPasswordEditTypeFaceUseSystem(mPwdEdt);
        final ImageView forkPsdImg = passwordEditInput.getForkImageView();
        if (forkPsdImg.getVisibility() != View.INVISIBLE) {
            forkPsdImg.setVisibility(View.INVISIBLE);
        }

        mPwdEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the password clear icon, and any text, even one character,
                // shows it; visibility is set only when it differs.
                String tmp = s.toString();
                if (TextUtils.isEmpty(tmp)) {
                    if (forkPsdImg.getVisibility() != View.INVISIBLE) {
                        forkPsdImg.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (forkPsdImg.getVisibility() != View.VISIBLE) {
                        forkPsdImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        forkPsdImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 300);
                mPwdEdt.setText("");
                if (forkPsdImg.getVisibility() != View.INVISIBLE) {
                    forkPsdImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same repeat-tap guard as the clear icons, but this one goes through ViewLayoutUtils with
        // 500.
        v.setClickable(false);
        ViewLayoutUtils.setDelayedClickable(v, true, 500);
        // The keyboard is hidden before either listener callback runs.
        hideSoftInputMethod();
        if (R.id.register_btn == v.getId()) {
            if (mListener != null) {
                // Text is passed as typed, untrimmed; an empty field gives "".
                mListener.onRegisterBtnClick(mEmailEdt.getText().toString(), mPwdEdt.getText().toString());
            }
        } else if (R.id.which_register_way == v.getId()) {
            if (mListener != null) {
                mListener.onWhichRegisterWayBtnClick();
            }
        }
    }

    public void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the account field, so this must not run before
        // onFinishInflate has set mEmailEdt.
        imm.hideSoftInputFromWindow(mEmailEdt.getWindowToken(), 0);
    }

    public void setListener(ICCRegisterView listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Account icon cases: "" hides it; "abc" fails both SystemUtils checks and shows it; text
        // that passes checkEmailFormat or checkPhoneNumber hides it.
        String tmp = s.toString();
        if (TextUtils.isEmpty(tmp)) {
            if (mForkImageView.getVisibility() != View.INVISIBLE) {
                mForkImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            boolean format1 = SystemUtils.checkEmailFormat(tmp);
            boolean format2 = SystemUtils.checkPhoneNumber(tmp);
            if (format1 || format2) {
                if (mForkImageView.getVisibility() != View.INVISIBLE) {
                    mForkImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mForkImageView.getVisibility() != View.VISIBLE) {
                    mForkImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    public void setWhichRegisterBtnText(int resId) {
        // Does nothing before inflation, because the button is only looked up in onFinishInflate.
        if (mWhichRegisterBtn != null) {
            mWhichRegisterBtn.setText(resId);
        }
    }

    public void setAccountEditTextDrawLeft(Drawable drawable) {
        if (mEmailEdt != null && drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's intrinsic size; a null drawable leaves the current one in place.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mEmailEdt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setAccountInputIcon(int drawId) {

    }


    public void setAccountEditTextHint(int resid) {
        if (mEmailEdt != null) {
            // Changing the hint also empties the field, and through afterTextChanged that hides
            // the account clear icon.
            mEmailEdt.setHint(resid);
            mEmailEdt.setText("");
        }
    }

    public void setPwdEdtText(String password) {
        if (mPwdEdt != null) {
            // Setting text fires the password watcher, so a non-empty value shows the password
            // clear icon.
            mPwdEdt.setText(password);
        }
    }
}
