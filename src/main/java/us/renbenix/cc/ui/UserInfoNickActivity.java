/*
 * Edits a nickname and hands it back to the caller. launch passes the current nickname as an
 * extra, and onCreate reads it before inflating and binding the layout. It then fills the field
 * with the cursor at the end and attaches NickTextWatcher to keep the counter current. The confirm
 * button rejects text over 15 characters or empty text with a toast; otherwise it puts the text
 * under "data" in the result intent and finishes.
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

public class UserInfoNickActivity extends BaseAppActivity {

    /**
     * Extra key shared by launch, which writes it, and parseIntent, which reads it.
     */
    private static final String NICK_NAME = "nick_name";
    /**
     * Used for the first, cleared and confirm values; the 15 in NickTextWatcher sets the counter
     * after each edit, so the two must agree.
     */
    private static final int MAX_TEXT_LENGTH = 15;
    @InjectView(R.id.my_nick)
    public EditText mEditText;
    @InjectView(R.id.tv_msg_num)
    public TextView mTextNum;
    private String mNickName;
    private WeakHandler mHandler = new WeakHandler();
    private TextWatcher mTextWatcher;

    /**
     * The watcher writes to mTextNum, which stays null until ButterKnife.inject in onCreate, so it
     * is attached only after that.
     */
    public UserInfoNickActivity() {
        mTextWatcher = new NickTextWatcher(this);
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.cc_back_icon);
        mToolbarLayout.setTitle(R.string.nick_title);
        mToolbarLayout.setRightTxt(R.string.confirm);
    }

    public static void launch(Context context, String nickName, int requestCode) {
        Intent intent = new Intent(context, UserInfoNickActivity.class);
        intent.putExtra(NICK_NAME, nickName);

        // Only an Activity can receive a result; any other context just opens the screen, and no
        // result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            mNickName = intent.getStringExtra(NICK_NAME);
        }
    }

    @OnClick(R.id.img_clear_all_text)
    public void click(View v) {
        // The watcher is attached by now, so clearing the text already sets the counter to 15; the
        // next line sets the same value.
        mEditText.setText("");
        mTextNum.setText(String.valueOf(MAX_TEXT_LENGTH));
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.activity_user_info_nick);
        ButterKnife.inject(this);
        initToolbar();

        // The text is set before the watcher is added, so the counter is set by hand below. For
        // example, a 6-character nickname shows 9, and a null nickname shows 15.
        if (!TextUtils.isEmpty(mNickName)) {
            mEditText.setText(mNickName);
            Editable editable = mEditText.getText();
            if (editable != null) {
                Selection.setSelection(editable, editable.length());
            }
        }

        mEditText.addTextChangedListener(mTextWatcher);
        String txt = "" + (MAX_TEXT_LENGTH - (mNickName == null ? 0 : mNickName.length()));
        mTextNum.setText(txt);
        // Asks for the soft keyboard after a 100 ms delay, posted through the WeakHandler.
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
            // The length check runs before the empty check. A 16-character entry gets the
            // exceed_maximum toast formatted with 15, and the screen stays open.
            if (editableText.length() > MAX_TEXT_LENGTH) {
                UIHelper.shortToast(String.format(ResHelper.getString(R.string.exceed_maximum), MAX_TEXT_LENGTH));
                return;
            }

            if (TextUtils.isEmpty(editableText)) {
                UIHelper.shortToast(R.string.empty);
                return;
            }

            Intent data = new Intent();
            data.putExtra("data", editableText);
            // The caller receives result code RESULT_CANCELED together with the entered text under
            // the "data" extra.
            setResult(RESULT_CANCELED, data);
        }
        // When getText returns null, the screen finishes without setting any result.
        finish();
    }
}
