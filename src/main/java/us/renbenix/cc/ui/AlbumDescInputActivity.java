/*
 * Full-screen editor for an album description, started for a result with the current text. Setup
 * order matters: the intent text is read before the layout is inflated and injected, then it is
 * shown with the cursor at its end. A counter label tracks the length through the LimitNumEditText
 * callback. The delete view clears the text. The right toolbar button returns the text as the
 * "data" extra, while the left button only hides the keyboard and defers to the base class.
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

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.LimitNumEditText;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.UIHelper;

public class AlbumDescInputActivity extends BaseActivity implements LimitNumEditText.OnTextCountChangeListener {
    private static final String ALBUM_DESC = "album_desc";

    @InjectView(R.id.album_desc_edit)
    public LimitNumEditText mEditText;
    @InjectView(R.id.album_desc_num)
    public TextView mTextNum;

    /**
     * Starting text from the intent; stays null when there is no intent or no extra.
     */
    private String mAlbumDesc;

    /**
     * Used only to delay the soft keyboard request after setup.
     */
    private WeakHandler mHandler = new WeakHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.activity_album_desc_input);
        ButterKnife.inject(this);
        initToolbar();

        // The listener is set before the text is filled in, and the count label is also set
        // directly from the filled-in text.
        mEditText.setOnTextCountChangeListener(this);
        if (!TextUtils.isEmpty(mAlbumDesc)) {
            mEditText.setText(mAlbumDesc);
            Editable editable = mEditText.getText();
            if (editable != null) {
                // Puts the cursor after the last character, for example at 12 for a 12-character
                // description.
                Selection.setSelection(editable, editable.length());
                mTextNum.setText(String.valueOf(editable.length()));
            }
        }

        // Asks for the soft keyboard 100 ms after onCreate instead of at once.
        mHandler.postDelayed(() -> UIHelper.showSoftInput(mEditText),100);
    }

    private void initToolbar(){
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.album_story);
        mToolbarLayout.setRightTxt(R.string.album_manage_complete);
    }

    public static  void launch(Activity activity, String desc, int requestCode){
        Intent intent = new Intent(activity, AlbumDescInputActivity.class);
        intent.putExtra(ALBUM_DESC, desc);
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent(Intent intent){
        if(intent != null){
            mAlbumDesc = intent.getStringExtra(ALBUM_DESC);
        }
    }

    @OnClick(R.id.album_desc_delete)
    public void click(View v){
        mEditText.setText("");
        mTextNum.setText("");
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onTextCountChange(int inputLength, int maxLength) {
        // A zero length shows an empty label instead of "0".
        if(inputLength <= 0){
            mTextNum.setText("");
        }else{
            mTextNum.setText(String.valueOf(inputLength));
        }
    }

    @Override
    public void onToolbarLeftClick(View v){
        UIHelper.hideSoftInput(mEditText);
        super.onToolbarLeftClick(v);
    }

    @Override
    public void onToolbarRightClick(View v){
        UIHelper.hideSoftInput(mEditText);
        Editable editable = mEditText.getText();
        if(editable != null){
            String desc = editable.toString();
            Intent intent = new Intent();
            intent.putExtra("data", desc);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
