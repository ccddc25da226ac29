/*
 * Hosts a crop screen: the launching Intent supplies an image path and a ratio, the ratio picks a
 * 1:1 or 4:3 mask for the CropImageView, and the toolbar buttons switch aspect, attach mode and
 * rotation. Confirming crops to a fixed tmp.jpg path, first running a one-time SDK data init if a
 * stored flag is unset, then starts the editor with that path and finishes. The crop view reports
 * image loading through the LoadingListener callbacks, which drive the progress view and a failure
 * dialog.
 */
package com.renbenix.edit.sdk.edit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.utils.ToastUtils;
import com.renbenix.edit.sdk.widget.CompositeSDKDialog;
import com.tendcloud.tenddata.TCAgent;

import us.renbenix.MixManager;
import us.renbenix.android.effect.group.sdk.ActivityJumpController;
import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;
import us.renbenix.android.effect.group.sdk.androidsdk.SDKManager;

public class PhotoCropActivity extends FragmentActivity implements CropImageView.LoadingListener {
    public static final String RATIO = "ratio";
    public static final int TYPE_ASPECT_4_3 = 1;
    public static final int TYPE_ASPECT_1_1 = 2;

    private String mPhotoPath;
    private float mRatio = 1;
    /**
     * Attach mode shown by the attach icon; showMask sets it from the aspect and onAttachClick
     * toggles it along with the crop view's mode.
     */
    private boolean mAttach;
    /**
     * Holds TYPE_ASPECT_4_3 or TYPE_ASPECT_1_1; set by initAspectType and flipped by
     * onAspectClick.
     */
    private int mCropAspectType;
    private CropImageView mCropView;
    private ImageView mAttachView;
    private ImageView mAspectView;
    private View mProgressView;

    private SDKManager mSdkManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.setReportUncaughtExceptions(true);
        setContentView(R.layout.composite_sdk_photo_crop_layout);
        // Views are bound and the loading listener registered before the image path is set, so
        // load callbacks find mProgressView ready; parseIntent must precede initAspectType, which
        // reads mRatio.
        initView();
        mSdkManager = new SDKManager(this.getApplicationContext());
        parseIntent();
        initAspectType();
        if (!TextUtils.isEmpty(mPhotoPath)) {
            mCropView.setImagePath(mPhotoPath);
        }
        // Needs mCropAspectType from initAspectType to choose the mask.
        showMask();

        // Paired with MixManager.remove in onDestroy.
        MixManager.add(this);
    }


    private void initAspectType() {
        // Ratios from 3:4 to 4:3 inclusive get the square mask; e.g. 1.0 gives 1:1, while 1.5 or
        // 0.5 fall outside and give 4:3.
        if (mRatio >= 0.75f && mRatio <= 4.0f / 3.0f) {
            mCropAspectType = TYPE_ASPECT_1_1;
        } else {
            mCropAspectType = TYPE_ASPECT_4_3;
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mPhotoPath = getPhotoPath();
        // A missing ratio defaults to 1.0, which selects the square mask.
        mRatio = intent.getFloatExtra(RATIO, 1.0f);
    }

    /**
     * Protected so a subclass can supply the path another way; a null or empty result skips
     * setImagePath in onCreate.
     */
    protected String getPhotoPath() {
        return getIntent().getStringExtra("photo_path");
    }


    public void onCancelClick(View view) {
        finish();
    }


    public void onConfirmClick(View view) {
        // When cropping is unsupported only a toast is shown and the progress view stays hidden.
        if (!mCropView.isCropSupport()) {
            ToastUtils.makeText(this, R.string.composite_sdk_crop_not_supported,
                    Toast.LENGTH_SHORT).show();
        } else {
            mProgressView.setVisibility(View.VISIBLE);
            doCrop(0);
        }
    }


    private void showMask() {
        if (mCropAspectType == TYPE_ASPECT_4_3) {
            mAspectView.setImageResource(R.drawable.crop_4_3);
            // The 4:3 mask turns portrait (3 wide, 4 high) when the crop view reports a taller
            // height.
            if (mCropView.isHeightLonger()) {
                mCropView.setMashAspect(3, 4);
            } else {
                mCropView.setMashAspect(4, 3);
            }
            // 4:3 starts with attach off and 1:1 with attach on; showAttachView then draws the
            // matching icon.
            mAttach = false;
        } else {
            mAspectView.setImageResource(R.drawable.crop_1_1);
            mCropView.setMashAspect(1, 1);
            mAttach = true;
        }

        showAttachView();
        // Each mask change is pushed to the crop view and its crop mode reset, as onAspectClick
        // also does.
        mCropView.setMask2TouchImageView();
        mCropView.resetCropMode();
    }

    public void onAttachClick(View view) {
        mCropView.setMask2TouchImageView();
        mCropView.changeCropMode();
        // The flag flips with the crop view's mode change so the icon from showAttachView follows
        // it.
        mAttach = !mAttach;
        showAttachView();
    }

    public void onAspectClick(View view) {
        // Unlike showMask, this leaves mAttach and its icon unchanged.
        switch (mCropAspectType) {
            case TYPE_ASPECT_4_3:
                mCropAspectType = TYPE_ASPECT_1_1;
                mAspectView.setImageResource(R.drawable.crop_1_1);
                mCropView.setMashAspect(1, 1);
                break;
            case TYPE_ASPECT_1_1:
                mCropAspectType = TYPE_ASPECT_4_3;
                mAspectView.setImageResource(R.drawable.crop_4_3);
                if (mCropView.isHeightLonger()) {
                    mCropView.setMashAspect(3, 4);
                } else {
                    mCropView.setMashAspect(4, 3);
                }
                break;
        }

        mCropView.setMask2TouchImageView();
        mCropView.resetCropMode();
    }


    public void onRotateClick(View view) {
        mCropView.rotate();
    }

    /**
     * 使用当前Intent启动编辑页
     */
    protected void startEdit(String puthPath) {

        // The caller's EXTRA_OUTPUT Uri, possibly null, is handed on to the editor together with
        // the cropped file path.
        Uri imageUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        ActivityJumpController.startGroup(PhotoCropActivity.this, puthPath, imageUri);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSdkManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdkManager.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCropView != null) {
            // Detaching the listener keeps late load callbacks from touching this destroyed
            // activity's views.
            mCropView.setLoadingListener(null);
        }

        MixManager.remove(this);
        super.onDestroy();

    }

    private void showAttachView() {
        mAttachView.setImageResource(mAttach ? R.drawable.crop_attach_part : R.drawable.crop_attach_full);
    }

    /**
     * crop
     */
    protected void doCrop(int type) {
        SharedPreferences sp = getSharedPreferences("PG_EDIT_SDK_DATA_INIT", MODE_PRIVATE);
        boolean init = sp.getBoolean("PG_EDIT_SDK_DATA_INIT".toLowerCase(), false);
        // Without the stored flag the SDK data is initialised first and the crop continues from
        // onInitFinish; otherwise it runs at once.
        if(!init) {

            PGCompositeSDKApi.initData(this, new PGCompositeSDKApi.InitDataCallback() {
                @Override
                public void onInitStart() {

                }

                @Override
                public void onInitFinish() {
                    doCrop();
                }
            });

        } else {

            doCrop();
        }

    }

    private void doCrop() {

        StringBuilder sb = new StringBuilder();
        // Output goes under external storage when mounted, else the app cache directory; e.g. a
        // root of /storage/emulated/0 yields /storage/emulated/0/circle/composite_photo/tmp.jpg,
        // the same path on every crop.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            sb.append(getCacheDir().getAbsolutePath());
        }
        sb
                .append("/circle/")
                .append("composite_photo")
                .append("/tmp.jpg");

        // The crop view writes to this path and startEdit then passes it on and finishes this
        // activity.
        mCropView.doCrop(sb.toString());
        startEdit(sb.toString());
    }

    public void cancelCrop(View v) {
        finish();
    }

    @Override
    public void onLoadingStart() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinish(boolean succeed) {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }

        if (!succeed) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(PhotoCropActivity.this);
            // Back and outside touches cannot close the dialog, so OK, which also finishes the
            // activity, is the only way out after a failed load.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_crop_load_failed);
            dialog.setNegativeBtn(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PhotoCropActivity.this.finish();
                }
            });
            dialog.show();
        }
    }


    private void initView() {
        mProgressView = findViewById(R.id.progress_layout);
        mAttachView = (ImageView) findViewById(R.id.crop_attach_iv);
        mAspectView = (ImageView) findViewById(R.id.crop_aspect_iv);
        mCropView = (CropImageView) findViewById(R.id.crop_img);
        mCropView.setLoadingListener(this);
    }
}
