/*
 * Shows an album-related application from a user and lets the viewer agree, reject or open that
 * user's profile. The screen receives its data as a bundle built by startMe and hands it to an
 * ApplyNtfPresenter. It implements ApplyView so the presenter can fill in the header picture,
 * description, avatar, names and progress state. Button taps are passed to the presenter. On
 * success the screen returns the message id and whether it was a rejection to its caller, then
 * closes; some server errors close it as well.
 */
package us.renbenix.cc.msg.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.msg.presenter.ApplyNtfPresenter;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.CCToast;

public class CCApplyNtfActivity extends BaseActivity implements ApplyNtfPresenter.ApplyView, View.OnClickListener {


    /**
     * Created and attached in onCreate and detached in onDestroy; every click and all view setup
     * go through it.
     */
    private ApplyNtfPresenter presenter;

    /**
     * Keys of the bundle startMe builds; the bundle itself travels inside the intent under
     * DATA_KEY.
     */
    public static final String APPLY_NTF_KEY = "apply_key";
    public static final String APPLY_ALBUM_IMAGE = "album_url";
    public static final String APPLY_ALBUM_DESC = "desc";
    public static final String APPLY_MESSAGE_ID = "msgid";
    public static final String APPLY_ALBUM_NAME = "album_name";
    public static final String APPLY_USER = "user";
    private static final String DATA_KEY = "data_key";

    /**
     * Filled by CCApplyNtfActivity$$ViewInjector.inject and cleared by its reset.
     */
    @InjectView(R.id.user_picture)
    public CCImageLoaderView mImageView;
    @InjectView(R.id.pic_desc)
    public TextView mPicDescTv;

    @InjectView(R.id.avatar)
    public CCImageLoaderView mAvatarIv;
    @InjectView(R.id.user_name)
    public TextView mNickNameTv;
    @InjectView(R.id.signature)
    public TextView mSignatureTv;
    @InjectView(R.id.album_name)
    public TextView mAlbumNameTv;

    @InjectView(R.id.progress_bar)
    public CircularProgressBar mProgressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before injection looks up views, and views must be
        // injected before presenter.initView calls the setters below. getExtras() is only non-null
        // when the intent has extras, so the screen expects to be opened through startMe.
        setContentView(R.layout.activity_layout_operate_album_apply);
        ButterKnife.inject(this);
        presenter = new ApplyNtfPresenter();
        presenter.attach(getIntent().getExtras().getBundle(DATA_KEY), this);
        initToolBar();
        presenter.initView();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Opens the screen for a result: all values go into one bundle nested under DATA_KEY, ccUser
     * stored with putSerializable. The outcome returns to the given activity with requestCode.
     */
    public static void startMe(Activity activity, String msgID, String albumImage, String desc, String messageID, String albumname, CCUser ccUser, int requestCode) {
        Intent intent = new Intent(activity, CCApplyNtfActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(APPLY_NTF_KEY, msgID);
        bundle.putString(APPLY_ALBUM_IMAGE, albumImage);
        bundle.putString(APPLY_ALBUM_DESC, desc);
        bundle.putString(APPLY_MESSAGE_ID, messageID);
        bundle.putString(APPLY_ALBUM_NAME, albumname);
        bundle.putSerializable(APPLY_USER, ccUser);
        intent.putExtra(DATA_KEY, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.name_album_join);
    }

    @Override
    public void setHeaderImageView(String url) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        // Height is three quarters of the screen width, e.g. 1080 px gives 1080*3/4 = 810, with
        // integer division dropping any fraction.
        lp.height = AlbumUtils.SCREEN_WIDTH*3/4;
        mImageView.setLayoutParams(lp);
        mImageView.setBackgroundColor(getResources().getColor(R.color.default_bar_bg));
        mImageView.setImageUrl(url);
    }

    @Override
    public void setDesc(String desc) {
        // Null or empty text hides the line with GONE so it takes no space; setSignature follows
        // the same rule.
        if (!TextUtils.isEmpty(desc)){
            mPicDescTv.setVisibility(View.VISIBLE);
            mPicDescTv.setText(desc);
        }else{
            mPicDescTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatar(String avatar) {
        // Circle display and default image are set before the URL is loaded.
        mAvatarIv.displayCircle();
        mAvatarIv.setDefaultImage(R.drawable.icon_user_avatar_default_92);
        mAvatarIv.setImageUrl(avatar);
    }

    @Override
    public void setNickName(String nickName) {
        mNickNameTv.setText(nickName);
    }

    @Override
    public void setSignature(String signature) {
        if (!TextUtils.isEmpty(signature)){
            mSignatureTv.setVisibility(View.VISIBLE);
            mSignatureTv.setText(signature);
        }else{
            mSignatureTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAlbumName(String albumName) {
        mAlbumNameTv.setText(albumName);
    }

    @Override
    public void startGuestUserInfoActivity(CCUser ccUser) {
        CCGuestUserInfoActivity.jumpIn(this, ccUser);
    }

    @Override
    public void showProgressDialog() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorToast(String error) {
        // The error text is turned into a numeric code and shown as a message looked up through
        // the application context; codes 10641, 10640 and 100560 also close the screen.
        int errorCode = ErrorUtils.processUserRequestError(error);
        CCToast.show(StatusErrorCodeMessage.getCCServerStatusErrorMessage(CCApplication.gContext, errorCode), this);
        if (errorCode == 10641 || errorCode == 10640 || errorCode == 100560) {
            finish();
        }
    }

    @Override
    public void showSuccessToast() {
        CCToast.show("操作成功！",this);
    }

    @Override
    public void onOperationSucceed(String messageID, boolean isReject) {
        // Sends back the message id under "msgId" and the reject flag under "isReject" with
        // RESULT_OK, to the caller that started this screen through startMe.
        Intent intent = new Intent();
        intent.putExtra("msgId", messageID);
        intent.putExtra("isReject", isReject);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    @OnClick({R.id.user_info_layout, R.id.btn_reject, R.id.btn_agree})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_layout:
                presenter.startGuestUserInfoActivity();
                break;
            case R.id.btn_reject:
                presenter.applyReject();
                break;
            case R.id.btn_agree:
                presenter.applyAgree();
                break;
        }
    }
}
