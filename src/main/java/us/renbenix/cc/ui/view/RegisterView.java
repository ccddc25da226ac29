/*
 * Hosts a registration form with an email field and a password field, each wrapped in a
 * ForkEditText that supplies a clear image, plus a submit button and a button to switch
 * registration method. All wiring happens in onFinishInflate, so the fields are null until
 * inflation completes, and the setters do nothing while their field is still null. Each clear
 * image starts hidden. A text watcher shows it once its field holds text and hides it when the
 * field is emptied, and clicking the image clears the field. Button clicks are forwarded to the
 * IRegisterView listener set through setListener.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.EditTextAdapter;
import us.renbenix.cc.ui.widget.EditTextPrompt;
import us.renbenix.cc.ui.widget.EditTextPrompt.OnFocusChangeListenerWrapper;
import us.renbenix.cc.ui.widget.ForkEditText;
import us.renbenix.cc.utils.DeviceCompatUtils;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

public class RegisterView extends RelativeLayout implements View.OnClickListener, OnFocusChangeListenerWrapper{

    private EditTextPrompt mEmailEdt;
    private EditText mPwdEdt;
    private Button mWhichRegisterBtn;
    private RegisterView.IRegisterView mListener;
    private ImageView mForkImageView;
    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        // The keyboard is hidden through the email field before dispatch, so it closes no matter
        // which button was pressed.
        UIHelper.hideSoftInput(mEmailEdt);
        if (R.id.move_next_btn == v.getId()) {
            if (mListener != null) {
                // Both texts are read at click time and passed on as they are, so an empty field
                // arrives as an empty string; with no listener set the click does nothing further.
                mListener.onRegisterBtnClick(mEmailEdt.getText().toString(), mPwdEdt.getText().toString());
            }
        } else if (R.id.which_register_btn == v.getId()) {
            if (mListener != null) {
                mListener.onWhichRegisterWayBtnClick();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.move_next_btn).setOnClickListener(this);
        mWhichRegisterBtn = (Button)findViewById(R.id.which_register_btn);
        mWhichRegisterBtn.setOnClickListener(this);
        // One dimension resource sets the clear-image right margin for both fields, so the two
        // images line up.
        int forkMarginRight = (int) getResources().getDimension(R.dimen.register_input_edittext_fork_right);
        ForkEditText forkEditText = (ForkEditText)findViewById(R.id.email_edt);
        forkEditText.setDrawLine(true);
        forkEditText.setForkImageViewMarginRight(forkMarginRight);
        ForkEditText forkPwdEdt = (ForkEditText) findViewById(R.id.pwd_edt);
        forkPwdEdt.setDrawLine(true);
        forkPwdEdt.setForkImageViewMarginRight(forkMarginRight);
        // The inner edit text of the email wrapper is cast to EditTextPrompt, so the layout must
        // place an EditTextPrompt there or this cast throws ClassCastException.
        mEmailEdt = (EditTextPrompt)forkEditText.getActualEditTextView();
        mEmailEdt.setOnFocusChangeListenerWrapper(this);
        mForkImageView = forkEditText.getForkImageView();
        // Hidden up front because the watcher below only reacts to later text changes.
        if (mForkImageView.getVisibility() != INVISIBLE) {
            mForkImageView.setVisibility(INVISIBLE);
        }
        // Show the clear button only while the email field has text
        mEmailEdt.addTextChangedListener(new EditTextAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // The visibility checks skip setVisibility calls when the image is already in
                    // the wanted state.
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
        mForkImageView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            // Clearing the text also fires the watcher above, which hides the image on empty text;
            // the explicit hide here repeats that.
            mEmailEdt.setText("");
            if (mForkImageView.getVisibility() != INVISIBLE) {
                mForkImageView.setVisibility(INVISIBLE);
            }
        });

        mPwdEdt = forkPwdEdt.getActualEditTextView();
        DeviceCompatUtils.setPasswordEditTypeFaceUseSystem(mPwdEdt);
        final ImageView forkImageView = forkPwdEdt.getForkImageView();
        if (forkImageView.getVisibility() != INVISIBLE) {
            forkImageView.setVisibility(INVISIBLE);
        }
        // Show the clear button only while the password field has text
        mPwdEdt.addTextChangedListener(new EditTextAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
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

        forkImageView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            mPwdEdt.setText("");
            if (forkImageView.getVisibility() != INVISIBLE) {
                forkImageView.setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean isFocus) {
    }
    public void setAccountEditTextDrawLeft(Drawable drawable) {
        if (mEmailEdt != null && drawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic size first; a null drawable leaves the current icon in place.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mEmailEdt.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setAccountEditTextHint(int resourceId) {
        if (mEmailEdt != null) {
            mEmailEdt.setHint(resourceId);
            // Changing the hint also wipes any typed email, which through the watcher hides the
            // clear image.
            mEmailEdt.setText("");
        }
    }

    public void setWhichRegisterBtnText(int resourceId) {
        if (mWhichRegisterBtn != null) {
            mWhichRegisterBtn.setText(resourceId);
        }
    }

    public void setPwdEdtText(String text) {
        if (mPwdEdt != null) {
            mPwdEdt.setText(text);
        }
    }

    public EditText getAccountEdit() {
        // Returns null if called before inflation finishes.
        return mEmailEdt;
    }

    public void setListener(RegisterView.IRegisterView mListener) {
        this.mListener = mListener;
    }

    public void setAccountInputIcon(int resId) {
    }

    /**
     * Callbacks for the two buttons; onRegisterBtnClick receives the email and password text as
     * typed.
     */
    public interface IRegisterView {
        public void onWhichRegisterWayBtnClick();

        public void onRegisterBtnClick(String emailStrring, String pwdString);
    }
}
