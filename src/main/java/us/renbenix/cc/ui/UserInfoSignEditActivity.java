/*
 * Edits a signature and returns it to the caller, in the same flow as the nickname screen. It has
 * a 40-character limit, and parseIntent turns the no_mood resource text into no signature. The
 * confirm button checks only the upper limit, so an empty signature can be returned.
 * SignTextWatcher keeps the counter current as the user types.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class UserInfoSignEditActivity extends BaseAppActivity {

    private static final String SIGN = "sign";
    /**
     * Used for the cleared, first and confirm values; the 40 in SignTextWatcher must agree with
     * it.
     */
    private static final int MAX_TEXT_LENGTH = 40;

    @InjectView(R.id.et_edit)
    public EditText mEditText;

    @InjectView(R.id.tv_msg_num)
    public TextView mTextNum;

    private TextWatcher mTextWatcher;
    private String mSign;
    private WeakHandler mHandler = new WeakHandler();

    /**
     * The watcher reads mTextNum, which is only bound in onCreate.
     */
    public UserInfoSignEditActivity() {
        mTextWatcher = new SignTextWatcher(this);
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.cc_back_icon);
        mToolbarLayout.setTitle(R.string.sign_signature);
        mToolbarLayout.setRightTxt(R.string.confirm);
    }

    public static void launch(Context context, String sign, int requestCode) {
        Intent intent = new Intent(context, UserInfoSignEditActivity.class);
        intent.putExtra(SIGN, sign);

        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            mSign = intent.getStringExtra(SIGN);
            // A signature equal to the no_mood string is treated as none, so the field starts
            // empty instead of showing that text.
            if (mSign != null && mSign.equals(getString(R.string.no_mood))) {
                mSign = null;
            }
        }
    }

    @OnClick(R.id.img_clear_all_text)
    public void click(View v) {
        mEditText.setText("");
        String txt = MAX_TEXT_LENGTH+"";
        mTextNum.setText(txt);
    }

    @Override
    protected boolean hasBaseLayout(){
        return false;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.activity_user_info_sign);
        ButterKnife.inject(this);
        initToolbar();

        // The watcher is added before the text is set, so setText already updates the counter. The
        // code below sets the same value again, e.g. 40 - 12 = 28 for a 12-character signature.
        mEditText.addTextChangedListener(mTextWatcher);

        // With no signature, the counter is not set here and keeps its layout value.
        if (!TextUtils.isEmpty(mSign)) {
            mEditText.setText(mSign);
            Editable editable = mEditText.getText();
            if (editable != null) {
                Selection.setSelection(editable, mSign.length());
            }
            String curTxt = MAX_TEXT_LENGTH - mSign.length() + "";
            mTextNum.setText(curTxt);
        }

        mHandler.postDelayed(() -> UIHelper.showSoftInput(mEditText), 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIHelper.hideSoftInput(mEditText);
    }

    @Override
    public void onToolbarRightClick( View v) {
        UIHelper.hideSoftInput(mEditText);
        Editable editable = mEditText.getText();
        if (editable != null) {
            String editableText = editable.toString();
            // Only the upper bound is checked; empty text passes through as the result.
            if (editableText.length() > MAX_TEXT_LENGTH) {
                UIHelper.shortToast(String.format(ResHelper.getString(R.string.exceed_maximum), MAX_TEXT_LENGTH));
                return;
            }

            Intent data = new Intent();
            data.putExtra("data", editableText);
            // The text goes back under "data" with result code RESULT_CANCELED.
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
