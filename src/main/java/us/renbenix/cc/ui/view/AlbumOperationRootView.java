/*
 * A RelativeLayout that holds the album create and edit screen; after inflation Butter Knife fills
 * its public view fields, and callers use the setters to fill in the name, description, button
 * look and visibilities. Clicks on six views reach customClick, which forwards them to the single
 * OnAlbumOperationClickListener and reads the current text or toggle state where the callback
 * takes it. While mProgressView is visible, the layout intercepts and consumes every touch, so
 * none of its children gets input. onFinishInflate hides both progress indicators and the name
 * container, so the screen starts idle.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.CircleProgressBar;
import us.renbenix.cc.utils.ViewUtils;

/**
 * Desc  编辑和创建相册的操作View
 */
public class AlbumOperationRootView extends RelativeLayout {

    /**
     * Its visibility acts as the input lock: while it is VISIBLE, customEvent is true and the
     * touch overrides swallow every event.
     */
    @InjectView(R.id.custom_item_progressbar_cover)
    public View mProgressView;

    /**
     * Checked maps to "allow" and unchecked to "deny" in onTitleRightClick.
     */
    @InjectView(R.id.album_edit_checked)
    public CheckBox mToggleView;

    @InjectView(R.id.album_edit_scroll_view)
    public OverScrollView mScrollView;

    @InjectView(R.id.album_edit_member_progressbar)
    public CircleProgressBar mMemberProgressBar;

    @InjectView(R.id.album_edit_members)
    public GridViewHeightUnsize mMemberView;

    @InjectView(R.id.album_edit_group_right_bottom_hint)
    public TextView mOperationHintView;

    @InjectView(R.id.album_cover_default_hint)
    public ImageView mAlbumCreateHintView;

    @InjectView(R.id.album_edit_album_cover)
    public AlbumOperationCoverView mCoverView;

    @InjectView(R.id.album_edit_group_name_cotainer)
    public View mAlbumNameParentView;

    /**
     * setAlbumName writes the same text here and into mAlbumNameClickView; the name callbacks read
     * it from this view.
     */
    @InjectView(R.id.album_edit_group_name_text)
    public TextView mAlbumNameView;

    @InjectView(R.id.album_edit_group_name)
    public TextView mAlbumNameClickView;

    @InjectView(R.id.album_edit_group_meo)
    public TextView mAlbumDescView;

    @InjectView(R.id.album_edit_commit)
    public Button mOperationBtn;

    @InjectView(R.id.common_title_bar)
    public View mMenuBar;

    @InjectView(R.id.item_return)
    public ImageView mTitleBackBtn;

    @InjectView(R.id.title_text)
    public TextView mTitleText;

    @InjectView(R.id.item_text)
    public TextView mTitleRightText;

    /**
     * Null until setAlbumOperationClickListener is called; while it is null, customClick ignores
     * every click, including the back button.
     */
    private OnAlbumOperationClickListener mAlbumOperationListener;

    public AlbumOperationRootView(Context context) {
        super(context);
    }

    public AlbumOperationRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumOperationRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The progress is displayed in the process
     *
     * @return boolean
     */
    private boolean customEvent() {
        // The null check covers touches that arrive before onFinishInflate has injected the field.
        return mProgressView != null && (mProgressView.getVisibility() == View.VISIBLE);
    }

    /**
     * The listener handler
     *
     * @param view
     */
    @OnClick({R.id.album_edit_group_meo, R.id.album_edit_commit, R.id.album_edit_album_cover,
            R.id.album_edit_group_name, R.id.item_text, R.id.item_return})
    public void customClick(View view) {
        // Returning here also skips the setDelayedClickable call, so the clicked view is left
        // untouched.
        if (mAlbumOperationListener == null) {
            return;
        }
        // Runs for every id before the switch, so it also runs for ids that fall to the default
        // branch.
        ViewUtils.setDelayedClickable(view, 500);
        switch (view.getId()) {
            case R.id.album_edit_group_name:
                // Passes the text of mAlbumNameView, not of the clicked view; setAlbumName keeps
                // the two equal.
                mAlbumOperationListener.onAlbumNameClick(mAlbumNameView.getText().toString());
                break;
            case R.id.album_edit_group_meo:
                mAlbumOperationListener.onAlbumDescClick(mAlbumDescView.getText().toString());
                break;
            case R.id.album_edit_commit:
                mAlbumOperationListener.onOperationClick();
                break;
            case R.id.album_edit_album_cover:
                mAlbumOperationListener.onAlbumCoverClick();
                break;
            case R.id.item_text:
                String name = mAlbumNameView.getText().toString();
                String meo = mAlbumDescView.getText().toString();
                // For example, a checked toggle sends "allow" as the third argument.
                String iShow = mToggleView.isChecked() ? "allow" : "deny";
                mAlbumOperationListener.onTitleRightClick(name, meo, iShow);
                break;
            case R.id.item_return:
                mAlbumOperationListener.onTitleBackClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come first: every setter below dereferences an injected field.
        ButterKnife.inject(this);
        // GONE turns customEvent false, so touches reach the children from the start.
        setProgressDialogVisible(View.GONE);
        // 成员列表的progressBar
        setMemberProgressDialogVisible(View.GONE);
        // INVISIBLE matches the empty-name case in setAlbumName and keeps the container's layout
        // space.
        mAlbumNameParentView.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载进度显示时拦截所有触摸事件
     *
     * @param ev
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting and onTouchEvent both test customEvent, so they switch together whenever
        // setProgressDialogVisible changes the progress view.
        if (customEvent()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 加载进度显示时消费所有触摸事件
     *
     * @param event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customEvent()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public AlbumOperationCoverView getCoverView() {
        return mCoverView;
    }

    /**
     * The flag goes straight to setChecked; true therefore later yields "allow" in
     * onTitleRightClick.
     */
    public void setToggleButton(boolean hide) {
        mToggleView.setChecked(hide);
    }

    public void setOperationHintInfo(String hint) {
        mOperationHintView.setText(hint);
    }

    public void setOperationHintVisible(int visible) {
        mOperationHintView.setVisibility(visible);
    }

    public void setAlbumCreateHintVisible(int visible) {
        mAlbumCreateHintView.setVisibility(visible);
    }

    /**
     * Example: null or "" hides the container (INVISIBLE), while any non-empty name such as "Trip"
     * shows it.
     */
    public void setAlbumName(String name) {
        mAlbumNameView.setText(name);
        mAlbumNameClickView.setText(name);
        if (!TextUtils.isEmpty(name)) {
            mAlbumNameParentView.setVisibility(View.VISIBLE);
        } else {
            mAlbumNameParentView.setVisibility(View.INVISIBLE);
        }
    }

    public void setAlbumDesc(String desc) {
        mAlbumDescView.setText(desc);
    }

    public void setAlbumDescHint(String hint) {
        mAlbumDescView.setHint(hint);
    }

    /**
     * The background is taken from a drawable resource id, and the text is set last.
     */
    public void setOperationButtonInfo(String name, int textColorResId, int backgroundResId) {
        mOperationBtn.setBackgroundResource(backgroundResId);
        mOperationBtn.setTextColor(textColorResId);
        mOperationBtn.setText(name);
    }

    public void setOperationButtonVisible(int visibility) {
        mOperationBtn.setVisibility(visibility);
    }

    public void setAlbumOperationClickListener(OnAlbumOperationClickListener albumOperationListener) {
        this.mAlbumOperationListener = albumOperationListener;
    }

    public TextView getTitleRightView() {
        return mTitleRightText;
    }

    public ImageView getTitleBackView() {
        return mTitleBackBtn;
    }

    public View getTitleBar() {
        return mMenuBar;
    }

    public GridView getMemberView() {
        return mMemberView;
    }

    public OverScrollView getOverScrollView() {
        return mScrollView;
    }

    public TextView getTitleTextView() {
        return mTitleText;
    }

    public void setProgressDialogVisible(int visible) {
        mProgressView.setVisibility(visible);
    }

    public void setMemberProgressDialogVisible(int visible) {
        mMemberProgressBar.setVisibility(visible);
    }

    /**
     * When the cover is disabled it also stops drawing its hint; the title buttons and the
     * operation button keep their state.
     */
    public void setViewEnabled(boolean enabled) {
        mCoverView.setEnabled(enabled);
        mCoverView.setDrawHint(enabled);
        mToggleView.setEnabled(enabled);
        mAlbumNameClickView.setEnabled(enabled);
        mAlbumDescView.setEnabled(enabled);
    }

    /**
     * Desc  相册操作接口
     */
    public interface OnAlbumOperationClickListener {

        void onAlbumNameClick(String albumName);

        void onAlbumDescClick(String albumDesc);

        void onOperationClick();

        void onAlbumCoverClick();

        void onTitleBackClick();

        /**
         * albumDis receives "allow" or "deny", taken from the toggle.
         */
        void onTitleRightClick(String albumName, String albumDesc, String albumDis);
    }
}
