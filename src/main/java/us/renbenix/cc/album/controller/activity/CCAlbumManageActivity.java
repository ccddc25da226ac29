/*
 * Android screen that shows and edits one album's cover, name, description, contribution toggle
 * and member grid, acting as the passive view for AlbumManagePresenter. Lifecycle callbacks and
 * activity results are forwarded to the presenter, which fills the layout through the IView
 * setters here (setMenuBar, setCover, setMember, updateMembers and others). Click handlers read
 * the current text and toggle state from the views and hand them back to the presenter, so the
 * views hold the edited values until the host presses the title bar's complete button. Member
 * delete marks are flipped in bulk on a background task guarded by a busy flag. The scroll
 * position drives the title bar's opacity and is saved on pause and restored on resume.
 */
package us.renbenix.cc.album.controller.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.adapter.AlbumFirstOwnerAdapter;
import us.renbenix.cc.album.presenter.AlbumManagePresenter;
import us.renbenix.cc.album.view.CCAlbumManageCoverView;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCAlbumMember;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.CCScrollView;
import us.renbenix.cc.widget.CCToast;

/**
 * Desc 相册管理界面
 * <p/>
 */
public class CCAlbumManageActivity extends CCBaseFragmentActivity implements AlbumManagePresenter.IView,
        View.OnClickListener, AlbumFirstOwnerAdapter.OnFirstOwnerClickListener,CCScrollView.OnScrollPositionChangeListener{

    //设置封面请求码
    public static final int REQUEST_CODE_SET_COVER = 0;

    //控制参数
    public static final String PARAM_OPERATION = "operation";
    /**
     * Extra key for the CCAlbum being managed; the three-argument jumpIn overloads put it next to
     * the PARAM_OPERATION mode value.
     */
    public static final String PARAM_ALBUM = "album";

    //应用内传递标记, 用于操作标题和按钮区分
    public static final int TYPE_MANAGE = 1;
    public static final int TYPE_CREATE = 2;

    /**
     * Mode used by the one-argument jumpIn, which sends no album and starts for result with
     * REQUEST_CODE_ADD_FROM_PUBLISH.
     */
    public static final int TYPE_CREATE_FROM_PUBLISH = 3;

    public static final int REQUEST_CODE_ADD_FROM_PUBLISH = 1;
    /**
     * Request codes for follow-up pages; onActivityResult passes every result, with its code, to
     * the presenter unchanged.
     */
    public static final int REQUEST_CODE_SET_ALBUMNAME = 2;
    public static final int REQUEST_CODE_SET_ALBUMDESC = 3;
    public static final int REQUEST_CODE_APPLY_ALBUM = 4;

    public static final int REQUEST_CODE_MANAGE_ALBUM = 22;

    //相册被删除时的返回码
    public static final int RESULT_DELETED = 268435458;

    //菜单栏视图集合
    private View mMenuBar;
    private ImageView mTitleBackBtn;
    private TextView mTitleText;
    private TextView mTitleRightText;

    //内容管理视图集合
    private ImageButton mToggleView;
    private GridView mMemberView;
    private Button mOperationBtn;
    private CCAlbumManageCoverView mCoverView;
    private TextView mAlbumNameView;
    private TextView mAlbumDescView;
    private TextView mOperationHintView;
    /**
     * Overlay that, while VISIBLE, consumes every touch and swallows the back key, so the screen
     * can't be used or left.
     */
    private View mProgressView;
    private ProgressBar mMemberProgressBar;
    private ImageView mAlbumCreateHintView;

    //逻辑数据管理逻辑
    private AlbumManagePresenter mPresenter;

    //成员适配器
    private AlbumFirstOwnerAdapter mMemberAdapter;
    //是否处理数据中
    private boolean mProcessDataIng = false;

    //相册名称视图集合
    private View mAlbumNameParentView;
    private TextView mAlbumNameClickView;

    //滚动视图
    private CCScrollView mRootView;

    //头像与图片显示策略
    private IAvatarShow mAvatarShow;
    private IPictureShow mPictureShow;



    /**
     * Cover height in pixels from dimens; onScrollPosition uses half of it as the scroll distance
     * to reach an opaque title bar.
     */
    private  int mCoverViewHeight;
    /**
     * Scroll offset saved in onPause; -1 means there is nothing to restore.
     */
    private int mScrollY = -1;

    /**
     * Opens the screen in create-from-publish mode; the caller receives the result under
     * REQUEST_CODE_ADD_FROM_PUBLISH.
     */
    public static void jumpIn(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CCAlbumManageActivity.class);
        intent.putExtra(CCAlbumManageActivity.PARAM_OPERATION, CCAlbumManageActivity.TYPE_CREATE_FROM_PUBLISH);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_FROM_PUBLISH);
    }

    /**
     * Starts from any Context with no result expected, so this needs no Activity.
     */
    public static void jumpIn(Context context, int operationType, CCAlbum album) {
        Intent intent = new Intent(context, CCAlbumManageActivity.class);
        intent.putExtra(CCAlbumManageActivity.PARAM_OPERATION, operationType);
        intent.putExtra(CCAlbumManageActivity.PARAM_ALBUM, album);
        context.startActivity(intent);
    }

    /**
     * Same extras as above, but the caller chooses the request code that comes back in its
     * onActivityResult.
     */
    public static void jumpIn(Activity activity, int operationType, CCAlbum album, int request_code) {
        Intent intent = new Intent(activity, CCAlbumManageActivity.class);
        intent.putExtra(CCAlbumManageActivity.PARAM_OPERATION, operationType);
        intent.putExtra(CCAlbumManageActivity.PARAM_ALBUM, album);
        activity.startActivityForResult(intent, request_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so every view field is assigned before the presenter is given this
        // activity and created.
        setContentView(R.layout.layout_album_manager);
        //初始化依赖视图
        initView();

        mAvatarShow = new AvatarShow();
        mPictureShow = new NormalPictureShow();

        //初始化数据管理逻辑层
        mPresenter = new AlbumManagePresenter(this);
        mPresenter.create(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renbenix.edit.sdk.INTENT_FINISH");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
        // Restores the offset saved in onPause, then resets it to -1 so it is applied only once
        // per pause.
        if (mScrollY != -1) {
            mRootView.smoothScrollTo(0, mScrollY);
            mScrollY = -1;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
        // Saved after pausing the presenter; onResume scrolls back to this value.
        mScrollY = mRootView.getScrollY();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.activityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while the progress overlay shows, so the activity
        // is not finished; otherwise the default handling runs.
        boolean isShow = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mProgressView.getVisibility() == View.VISIBLE) {
                isShow = true;
            }
        }
        return isShow || super.onKeyDown(keyCode, event);
    }

    //----------视图交互----------
    @Override
    public void onToastShow(String info){
        CCToast.show(info,getApplicationContext());
    }
    @Override
    public void onToastShow(int resource){
        CCToast.show(resource,getApplicationContext());
    }
    @Override
    public void onProgressDialogHide() {
        // INVISIBLE rather than GONE keeps the overlay's layout space.
        mProgressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressDialogShow() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //初始化封面视图
        mCoverView = (CCAlbumManageCoverView) findViewById(R.id.id_album_manage_cover);
        // getDimension returns pixels, truncated here to int.
        mCoverViewHeight = (int)getResources().getDimension(R.dimen.album_manage_cover_height);
        //初始化相册名称视图
        mAlbumNameView = (TextView) findViewById(R.id.id_album_manage_album_name);
        //初始化相册名称父视图
        mAlbumNameParentView = findViewById(R.id.id_album_manage_album_name_parent);
        //初始化相册点击视图
        mAlbumNameClickView = (TextView) findViewById(R.id.id_album_manage_album_name_click_btn);
        //初始化相册描述视图
        mAlbumDescView = (TextView) findViewById(R.id.id_album_manage_album_desc);
        //初始化投稿开关视图
        mToggleView = (ImageButton) findViewById(R.id.id_album_manage_toggle_btn);
        //初始化相册成员视图
        mMemberView = (GridView) findViewById(R.id.id_album_manage_member);
        //初始化相册操作提示视图
        mOperationHintView = (TextView) findViewById(R.id.id_album_manage_album_operation_hint);
        mAlbumCreateHintView = (ImageView) findViewById(R.id.id_album_create_text_hint);

        //初始化相册操作按钮
        mOperationBtn = (Button) findViewById(R.id.id_album_manage_album_operation_btn);
        //初始化菜单栏
        mMenuBar = findViewById(R.id.album_manage_title_bar);
        //初始化后返回按钮
        mTitleBackBtn = (ImageView) findViewById(R.id.album_manage_title_back_btn);
        //初始化菜单栏文字
        mTitleText = (TextView) findViewById(R.id.album_manage_title_text);
        //初始化菜单栏右边按钮
        mTitleRightText = (TextView) findViewById(R.id.album_manage_title_right_text);

        //初始化滚动视图
        mRootView = (CCScrollView) findViewById(R.id.id_album_manage_root_view);
        mRootView.setOnScrollPositionChangeListener(this);

        //初始化非阻塞视图
        mProgressView = findViewById(R.id.id_album_manage_non_block_dialog_parent);
        // Both the blocking overlay and the member loading spinner start hidden.
        onProgressDialogHide();

        mMemberProgressBar = (ProgressBar) findViewById(R.id.member_load_progress);
        setMemberLoadViewVisible(View.INVISIBLE);
        //设置非阻塞视图点击事件
        mProgressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        //设置点击事件
        mAlbumDescView.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
        mCoverView.setOnClickListener(this);
        mToggleView.setOnClickListener(this);
        mAlbumNameClickView.setOnClickListener(this);
        mAlbumNameParentView.setOnClickListener(this);
    }

    //----------点击事件----------
    @Override
    public void onClick(View view) {
        // Every tap first goes through ViewUtils.setDelayedClickable with a 500 ms delay before
        // the id dispatch.
        ViewUtils.setDelayedClickable(view, 500);
        int id = view.getId();
        if (id == R.id.id_album_manage_cover) {
            //封面观测
            mPresenter.chooseCover();
        } else if (id == R.id.id_album_manage_album_operation_btn) {
            //查看投稿, 取消创建, 完成创建
            mPresenter.operationAlbum();
        } else if (id == R.id.id_album_manage_toggle_btn) {
            //投稿开关处理
            boolean select = view.isSelected();
            view.setSelected(!select);
        } else if (id == R.id.id_album_manage_album_name_click_btn) {
            //相册名称侦听
            mPresenter.launchAlbumInputPage(mAlbumNameView.getText().toString());
        } else if (id == R.id.id_album_manage_album_desc) {
            //相册描述侦听
            mPresenter.launchAlbumDescInputPage(mAlbumDescView.getText().toString());
        }
    }

    @Override
    public void onDeleteButtonClick(View view) {
        // Tap is dropped while a bulk update runs; otherwise the button's new selected state
        // becomes the mark state copied to every member.
        if (!mProcessDataIng) {
            boolean state = view.isSelected();
            view.setSelected(!state);
            processAdapterData(!state);
        }
    }

    @Override
    public void onDelete(CCAlbumMember member, int position) {
        if (member != null) {
            boolean select = member.isSelect();
            boolean isCanDelete = member.isCanDelete();
            if (select && isCanDelete) {
                showMemberRemoveConfirmDialog(member);
            } else {
                CCAlbumMember.MyMember dd = member.getMember();
                CCUser user = dd.getUser();
                CCPersonalActivity.jumpIn(this, user);
                TCAgent.onEvent(this, getString(R.string.album_info_jump_homepage));
            }
        }
    }

    /**
     * 显示成员删除
     *
     * @param member
     */
    private void showMemberRemoveConfirmDialog(final CCAlbumMember member) {
        //使用自定义Dialog
        final Dialog dialog = new Dialog(this, R.style.RemoveMember);
        //加载布局管理
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_album_member_remove_dialog, null);
        //初始化布局视图
        //-初始化左边按钮文字
        final TextView cancelBtnText = (TextView) menuView.findViewById(R.id.id_album_manage_dialog_bottom_cancel_btn_text);
        //-初始化右边按钮文字
        final TextView okBtnText = (TextView) menuView.findViewById(R.id.id_album_manage_dialog_bottom_ok_btn_text);

        cancelBtnText.setText(R.string.cancel_with_space);
        okBtnText.setText(R.string.remove_with_space);

        //-初始化左边按钮
        final View cancelBtn = menuView.findViewById(R.id.id_album_manage_dialog_bottom_cancel_btn);
        //-初始化右边按钮
        final View okBtn = menuView.findViewById(R.id.id_album_manage_dialog_bottom_ok_btn);

        CCImageLoaderView avatar = (CCImageLoaderView) menuView.findViewById(R.id.id_album_manage_remove_member_dialog_avatar);
        avatar.displayCircle();

        TextView nickname = (TextView) menuView.findViewById(R.id.id_album_manage_remove_member_dialog_nickname);
        CCUser user = member.getMember().getUser();
        mAvatarShow.showAvatar(user.getAvatar(), avatar);
        nickname.setText(user.getNickname());

        dialog.setContentView(menuView);
        dialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.setDelayedClickable(view, 500);
                switch (view.getId()) {
                    case R.id.id_album_manage_dialog_bottom_cancel_btn:
                    case R.id.id_album_manage_dialog_bottom_cancel_btn_text:
                        dialog.dismiss();
                        break;
                    // Confirm dismisses the dialog first and only then asks the presenter to
                    // remove the member.
                    case R.id.id_album_manage_dialog_bottom_ok_btn:
                    case R.id.id_album_manage_dialog_bottom_ok_btn_text:
                        dialog.dismiss();
                        mPresenter.removeMember(member);
                        break;
                }
            }
        };

        cancelBtnText.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
        okBtnText.setOnClickListener(onClickListener);
        okBtn.setOnClickListener(onClickListener);
    }

    /**
     * 处理适配器内容
     *
     * @param isSelect
     */
    private void processAdapterData(boolean isSelect) {
        // Hands the adapter's own list to the task, so beans are changed in place and
        // onPostExecute only needs to refresh the grid.
        List<CCAlbumMember> datas = mMemberAdapter.getData();
        MemberStateTask memberStateTask = new MemberStateTask(datas, isSelect);
        memberStateTask.execute();
    }


    @Override
    public void onScrollPosition(int scrollY) {
        // Opacity rises linearly over half the cover height: with a 400 px cover, alpha is 200,
        // scrollY 100 gives 0.5 and scrollY 300 clamps to 1.0.
        int color = getResources().getColor(R.color.cc_bg_title);
        int alpha = mCoverViewHeight / 2;
        float alphaPercents = Math.min(1.0f, scrollY / (float) alpha);
        // At exactly zero scroll the bar is fully transparent over the cover, so the shadowed back
        // icon is used.
        if(alphaPercents == 0f){
            mTitleBackBtn.setImageResource(R.drawable.icon_publish_back_shadow);
        }
        else{
            mTitleBackBtn.setImageResource(R.drawable.icon_publish_back);
        }
        mMenuBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alphaPercents, color));
    }

    //----------数据操作----------
    @Override
    public void setMenuBar(String userName, boolean isHost) {
        // Starts transparent; onScrollPosition later recolours it with the scroll-based opacity.
        mMenuBar.setBackgroundColor(Color.TRANSPARENT);

        mTitleBackBtn.setOnClickListener(v->{
            ViewUtils.setDelayedClickable(v, 500);
            finish();
        });

        // Only the host gets the complete button; it submits the views' current name, description
        // and toggle as "allow"/"deny" to albumManage.
        if (isHost) {
            mTitleRightText.setVisibility(View.VISIBLE);
            mTitleRightText.setText(R.string.album_manage_complete);
            mTitleRightText.setOnClickListener(v-> {
                ViewUtils.setDelayedClickable(v, 500);
                String title = mAlbumNameView.getText().toString();
                String desc = mAlbumDescView.getText().toString();
                String allow = (mToggleView.isSelected()) ? "allow" : "deny";
                mPresenter.albumManage(title, desc, allow);
            });
        } else {
            mTitleRightText.setVisibility(View.INVISIBLE);
        }
        mTitleText.setText(userName);
    }

    @Override
    public void setAlbumName(String name) {
        // A null or empty name hides the name row with INVISIBLE, keeping its space; both name
        // views always get the text.
        if(!TextUtils.isEmpty(name)) {
            mAlbumNameParentView.setVisibility(View.VISIBLE);
        }else{
            mAlbumNameParentView.setVisibility(View.INVISIBLE);
        }
        mAlbumNameClickView.setText(name);
        mAlbumNameView.setText(name);
    }

    @Override
    public void setAlbumDesc(String desc) {
        mAlbumDescView.setText(desc);
    }

    @Override
    public void setCover(int color, String url) {
        // -1 means keep the current background and only change the image.
        if (color != -1) {
            mCoverView.setBackgroundColor(color);
        }
        mCoverView.setImageUrl(url);
    }

    @Override
    public void setCover(CCPhoto.ETag eTag) {
        mPictureShow.showPicture(eTag,mCoverView);
    }

    @Override
    public void setCover(String coverPath) {
        if (coverPath != null) {
            mCoverView.setImageUrl("file://" + coverPath);
        }
    }

    @Override
    public void setToggleButton(boolean select) {
        mToggleView.setSelected(select);
    }

    @Override
    public void setViewClickAble(boolean clickAble) {
        // Disabling the cover also turns off its hint drawing; the member grid and operation
        // button are not touched.
        mCoverView.setEnabled(clickAble);
        mCoverView.setDrawHint(clickAble);
        mToggleView.setEnabled(clickAble);
        mAlbumNameClickView.setEnabled(clickAble);
        mAlbumDescView.setEnabled(clickAble);
    }

    @Override
    public void setAlbumCreateHintVisible(int visibility) {
        mAlbumCreateHintView.setVisibility(View.GONE);
    }

    @Override
    public void setOperationButtonVisible(int visibility) {
        mOperationBtn.setVisibility(visibility);
    }

    @Override
    public void setOperationHintVisible(int visibility) {
        mOperationHintView.setVisibility(visibility);
    }

    @Override
    public void setOperationHintInfo(String info) {
        mOperationHintView.setText(info);
    }

    @Override
    public void setOperationButtonInfo(String text, int textColor, int background) {
        mOperationBtn.setBackgroundResource(background);
        mOperationBtn.setTextColor(textColor);
        mOperationBtn.setText(text);
    }

    @Override
    public void setMember(boolean needMark, boolean isManage) {
            if (!isManage) {
                mMemberAdapter = new AlbumFirstOwnerAdapter(false);
                mMemberAdapter.setOnFirstOwnerClickListener(this);
                mMemberView.setAdapter(mMemberAdapter);
                List<CCAlbumMember> memberList = new ArrayList<CCAlbumMember>();
                CCUser user = CCPreferences.getInstance().getCurUser();
                CCAlbumMember member = new CCAlbumMember();
                CCAlbumMember.MyMember myMember = new CCAlbumMember.MyMember();
                myMember.setUser(user);
                member.setMember(myMember);
                memberList.add(0, member);
                mMemberAdapter.setBeans(memberList);
                mMemberAdapter.notifyDataSetChanged();
            } else {
                mMemberAdapter = new AlbumFirstOwnerAdapter(needMark);
                mMemberAdapter.setOnFirstOwnerClickListener(this);
                mMemberView.setAdapter(mMemberAdapter);
            }
        // Both branches scroll back to the top after swapping the adapter.
        mRootView.smoothScrollTo(0, 0);
    }

    @Override
    public void updateMembers(List<CCAlbumMember> memberList) {
        // A null or empty list is ignored, so the previous members stay shown.
        if (memberList != null && memberList.size() > 0) {
            mMemberAdapter.setBeans(memberList);
            mMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeMember(CCAlbumMember member) {
        // Removes from the adapter's own list, locking the same list MemberStateTask locks.
        List<CCAlbumMember> data = mMemberAdapter.getData();
        synchronized (data) {
            if (data != null) {
                data.remove(member);
            }
        }
        mMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMemberLoadViewVisible(int visibility) {
        mMemberProgressBar.setVisibility(visibility);
    }

    /**
     * Not part of IView; null or empty paths are ignored before reaching the presenter.
     */
    public void setAlbumCover(String path) {
        if(!TextUtils.isEmpty(path)){
            mPresenter.setAlbumCover(path);
        }
    }


    //asyn task
    private class MemberStateTask extends AsyncTask<List<CCAlbumMember>, Integer, Void> {
        private List<CCAlbumMember> mMembers;
        private boolean mSelect;

        public MemberStateTask(List<CCAlbumMember> datas, boolean isSelect) {
            this.mMembers = datas;
            this.mSelect = isSelect;
        }

        @Override
        protected void onPreExecute() {
            mProcessDataIng = true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mProcessDataIng = false;
            mMemberAdapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(List<CCAlbumMember>... datas) {
            List<CCAlbumMember> data = mMembers;
            // Locks the list so removeMember can't change it while the flags are written.
            synchronized (data) {
                if (data != null && data.size() > 0) {
                    for (CCAlbumMember member : data) {
                        member.setSelect(mSelect);
                    }
                }
            }
            return null;
        }
    }


}
