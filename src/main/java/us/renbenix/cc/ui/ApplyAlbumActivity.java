/*
 * Shows one ApplyAlbum entry (the album photo, name and description, plus the applying user's
 * avatar, nickname and signature) and lets the viewer accept or reject it. launch parcels the
 * entry into the intent extras; onCreate binds the views, and initView reads the entry back into
 * an ApplyAlbumModel that every later step reads. Accept and reject each show a non-cancelable
 * progress dialog, subscribe to the model's request and hand the subscription to the base
 * activity. Completion closes the dialog and the screen; an error closes only the dialog and shows
 * a toast.
 */
package us.renbenix.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import rx.Subscription;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.ApplyAlbum;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.ApplyAlbumModel;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class ApplyAlbumActivity extends BaseAppActivity<ApplyAlbumModel> implements View.OnClickListener {

    @InjectView(R.id.iv_photo)
    public ImageView mImageView;

    @InjectView(R.id.tv_pic_desc)
    public TextView mPicDescTv;

    @InjectView(R.id.iv_avatar)
    public ImageView mAvatarIv;

    @InjectView(R.id.tv_nick_name)
    public TextView mNickNameTv;

    @InjectView(R.id.tv_signature)
    public TextView mSignatureTv;

    @InjectView(R.id.tv_album_name)
    public TextView mAlbumNameTv;

    private static final String PARAM = "param";

    /**
     * Callers must go through this method so that the extras hold the parcel under PARAM; initView
     * reads it back without a null check.
     */
    public static void launch(Context context, ApplyAlbum applyAlbum) {
        Intent intent = new Intent(context, ApplyAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM, applyAlbum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_album);
        // Views must be injected before initView runs, because initView uses them at once.
        ButterKnife.inject(this);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.common_button_back);
        mToolbarLayout.setTitle(R.string.apply_activity_title);
    }

    private void initView() {
        Bundle extra = getIntent().getExtras();
        ApplyAlbum applyAlbum = extra.getParcelable(PARAM);

        // mViewModel is created here, after injection and before any click can reach accept,
        // reject or the user link.
        mViewModel = new ApplyAlbumModel(applyAlbum);

        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        // Sizes the photo to a 4:3 box from the screen width: a screen 1080 px wide gives a height
        // of 810 px. The multiplication comes first so integer division does not lose the
        // fraction.
        lp.height = ResHelper.getScreenWidth() * 3 / 4;
        mImageView.setLayoutParams(lp);


        ApplyAlbum data = mViewModel.getApplyAlbum();
        User user = data.getUser();

        // Requests the image at screen width squared (for example 1080 by 1080), with a grey
        // placeholder and a one-second fade-in.
        RenbenixImageLoader.create(data.getAlbumImageUrl())
                .size(ResHelper.getScreenWidth(), ResHelper.getScreenWidth())
                .placeholder(new ColorDrawable(0xFFB8B8B8))
                .mode(RenbenixImageLoader.MODE_FADE_IN)
                .fadeDuration(1000)
                .into(mImageView);

        ViewUtils.showCirCleAvatar(mAvatarIv, user.getAvatar());
        mNickNameTv.setText(user.getNickname());
        mAlbumNameTv.setText(data.getAlbumName());
        setDesc(data.getDesc());
        setSignature(user.getDescription());
    }

    /**
     * Hides the description view when the text is null or empty, so no blank row remains.
     */
    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            mPicDescTv.setVisibility(View.VISIBLE);
            mPicDescTv.setText(desc);
        } else {
            mPicDescTv.setVisibility(View.GONE);
        }
    }

    public void setSignature(String signature) {
        if (!TextUtils.isEmpty(signature)) {
            mSignatureTv.setVisibility(View.VISIBLE);
            mSignatureTv.setText(signature);
        } else {
            mSignatureTv.setVisibility(View.GONE);
        }
    }

    /**
     * Receives clicks from all three bound views; any other id falls through the switch without
     * action.
     */
    @Override
    @OnClick({R.id.user_info_layout, R.id.btn_reject, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout:
                GuestUserInfoActivity.launch(this,
                        mViewModel.getApplyAlbum().getUser());
                break;
            case R.id.btn_reject:
                reject();
                break;
            case R.id.btn_agree:
                accept();
                break;
        }
    }

    private void reject() {
        final Dialog dialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                .progressText(getString(R.string.loging_doing))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();

        // Emitted items are ignored, and only termination matters: both completion and error
        // dismiss the dialog.
        Subscription s = mViewModel.applyReject()
                .subscribe(
                        o -> {
                        },
                        throwable -> onError(throwable, dialog),
                        () -> onCompleted(dialog)
                );

        addSubscription(s);
    }

    private void accept() {
        final Dialog dialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                .progressText(getString(R.string.loging_doing))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();

        Subscription s = mViewModel.applyAccept()
                .subscribe(
                        o -> {
                        },
                        throwable -> onError(throwable, dialog),
                        () -> onCompleted(dialog)
                );

        addSubscription(s);
    }

    /**
     * Finishes the screen only if the dialog is still showing, so a dialog already dismissed
     * elsewhere leaves the activity open.
     */
    private void onCompleted(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Leaves the activity open after logging and dismissing the dialog; every failure shows the
     * same network-error toast.
     */
    private void onError(Throwable throwable, Dialog dialog) {
        Logger.e(throwable);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        UIHelper.shortToast(R.string.sys_network_error);
    }

    /**
     * Adds nothing here; BaseAppActivity's onDestroy may clear the photo pool's second cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
