/*
 * Screen for editing an album name. launch opens it for a result, carrying the current name as an
 * extra. onCreate binds the views, puts that name in the field with its length shown, and opens
 * the soft keyboard after a short delay. The label then follows the text length through
 * onTextCountChange. The right toolbar action returns the text under the "data" extra with
 * RESULT_OK, while the clear button only empties the field and the label.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.ui.view.LimitNumEditText;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * 修改图集名称
 */
public class AlbumNameInputActivity extends BaseAppActivity<Void> implements LimitNumEditText.OnTextCountChangeListener {

    /**
     * Intent extra key that carries the starting name from launch to parseIntent.
     */
    private static final String ALBUM_NAME = "album_name";

    @InjectView(R.id.edit_name)
    public LimitNumEditText mEditText;

    @InjectView(R.id.text_num)
    public TextView mTextNum;

    private WeakHandler mHandler = new WeakHandler();
    private String mAlbumName;

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    /**
     * requestCode comes back to the caller's onActivityResult, which uses it to tell a name result
     * from other results.
     */
    public static void launch(Activity activity, String albumName, int requestCode) {
        Intent intent = new Intent(activity, AlbumNameInputActivity.class);
        intent.putExtra(ALBUM_NAME, albumName);
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            mAlbumName = intent.getStringExtra(ALBUM_NAME);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only stores the name here; it is shown after the views are bound below.
        parseIntent(getIntent());
        setContentView(R.layout.activity_album_name_input);
        ButterKnife.inject(this);
        initToolbar();
        mEditText.setOnTextCountChangeListener(this);
        // A null or empty name leaves the field blank and the label unset.
        if (!TextUtils.isEmpty(mAlbumName)) {
            mEditText.setText(mAlbumName);
            Editable editable = mEditText.getText();
            if (editable != null) {
                // The cursor goes to the end of the text so typing appends; for "Trip" the caret
                // lands at 4 and the label shows "4".
                Selection.setSelection(editable, editable.length());
                mTextNum.setText(String.valueOf(editable.length()));
            }
        }

        //延迟弹出键盘
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.showSoftInput(mEditText);
            }
        }, 100);
    }

    @Override
    public void onTextCountChange(int count, int maxLenght) {
        // A zero count shows an empty label rather than "0", which matches what click leaves
        // behind.
        if (count <= 0) {
            mTextNum.setText("");
        } else {
            mTextNum.setText(String.valueOf(count));
        }
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.album_btn_clear);
        mToolbarLayout.setTitle(R.string.text_title_album_name);
        mToolbarLayout.setRightTxt(R.string.text_menu_finish);
    }

    @Override
    public void onToolbarLeftClick(View view) {
        UIHelper.hideSoftInput(mEditText);
        super.onToolbarLeftClick(view);
    }

    @Override
    public void onToolbarRightClick(View view) {
        // The keyboard is hidden before finishing. A result is set only when the text is non-null,
        // and an empty or blank name is still returned here.
        UIHelper.hideSoftInput(mEditText);
        Editable editable = mEditText.getText();
        if (editable != null) {
            String name = editable.toString();
            Intent intent = new Intent();
            intent.putExtra("data", name);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @OnClick(R.id.btn_clear)
    public void click(View view) {
        // The label is cleared directly as well as the field.
        mEditText.setText("");
        mTextNum.setText("");
    }
}
