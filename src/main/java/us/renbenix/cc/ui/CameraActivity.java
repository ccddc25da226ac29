/*
 * Full-screen camera screen: it takes a photo, crops it, saves it as a JPEG, registers it with the
 * media scanner and, in normal mode, opens PhotoEditActivity. Toolbar state lives in each
 * ImageView's integer tag (0 or 1), which initView() seeds and click() toggles. onShutterClick()
 * starts the capture. The host's saveImage() decodes and crops using the ratio tag, then writes
 * the file. The scan callback records the media id and, while the pattern tag is 0, installs
 * effects and launches the editor. The shutter disabled for a capture is re-enabled on failure or
 * in onResume().
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cam.BaseCameraHost;
import us.renbenix.cam.CameraSizes;
import us.renbenix.cam.CameraView;
import us.renbenix.cam.CaptureRequest;
import us.renbenix.cam.FocusCameraView;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.LocalPhotoManager;
import us.renbenix.cc.data.pool.BitmapPool;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.edit.sdk.core.InstallListener;
import us.renbenix.edit.sdk.core.PGEditCoreApi;

public class CameraActivity extends BaseAppActivity {

    @InjectView(R.id.camera_gallery)
    public ImageView mCameraGallery;
    @InjectView(R.id.camera_shutter)
    public ImageView mCameraShutter;
    @InjectView(R.id.camera_pattern)
    public ImageView mCameraPattern;
    @InjectView(R.id.flash)
    public ImageView mFlash;
    @InjectView(R.id.orientation)
    public ImageView mOrientation;
    @InjectView(R.id.ratio)
    public ImageView mRatio;

    /**
     * Parent view that supplies the CameraView through getCameraView() and reports whether
     * focusing has finished.
     */
    @InjectView(R.id.camera_view)
    public FocusCameraView mFocusCameraView;

    /**
     * Set in initView(); null until onCreate has run.
     */
    CameraView mCameraView;

    private void disableTakePicture() {
        mCameraShutter.setEnabled(false);
    }

    final void enableTakePicture() {
        mCameraShutter.setEnabled(true);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, Bundle args) {
        Intent intent = new Intent(context, CameraActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    /**
     * Runs once the media scanner has indexed the saved JPEG. Example: a uri ending in "/media/42"
     * yields uid "42", so id 42 is mapped to the file path. A null uri, or a last segment with
     * non-digit characters, skips both the mapping and the editor launch.
     */
    MediaScannerConnection.OnScanCompletedListener mScanCompletedListener = (path, uri) -> {
        final String uriString = uri != null ? uri.toString() : null;
        if (!TextUtils.isEmpty(uriString)) {
            // The last path segment of the scanned content URI is the media id.
            String uid = uriString.substring(uriString.lastIndexOf('/') + 1);
            if (TextUtils.isDigitsOnly(uid)) {
                Integer id = Integer.valueOf(uid);
                LocalPhotoManager.getInstance().put2Map(id, path);
                // Only normal mode (tag 0) goes on to the editor; the unboxing cast relies on
                // initView() having set the tag.
                if ((int) mCameraPattern.getTag() == 0) {
                    runOnUiThread(() -> launchPhotoEditActivity());
                }
            }
        }

    };

    /**
     * The editor is opened only after installEffects reports it has finished; the result code is
     * ignored. This activity's own launch extras are passed on, and the progress dialog shown by
     * onShutterClick() is closed last.
     */
    final void launchPhotoEditActivity() {
        PGEditCoreApi.installEffects(new InstallListener() {
            @Override
            public void onInstallStart() {

            }

            @Override
            public void onInstallFinish(int code) {
                PhotoEditActivity.launch(CameraActivity.this, getIntent() != null ? getIntent().getExtras() : null);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Presses are dropped silently until focus is ready. When no picture can be saved, a dialog is
     * shown and no capture starts.
     */
    private void onShutterClick() {
        if (!mFocusCameraView.isFocusReady()) {
            return;
        }
        if (!mCameraView.canSavePicture()) {
            DialogHelper.create(DialogHelper.TYPE_NORMAL)
                    .title(ResHelper.getString(R.string.no_storage))
                    .content(ResHelper.getString(R.string.has_no_storage))
                    .bottomButton(ResHelper.getString(R.string.ok), 0xFF34A5DF)
                    .bottomBtnClickListener((dialog, view) -> {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }).show();

            return;
        }
        TCAgentHelper.onEvent(R.string.tc_click_camera_photograph);
        // Normal mode keeps the shutter disabled behind a non-cancelable progress dialog until
        // saving fails or the activity resumes. One-click mode only blocks the shutter for 1400
        // ms, so shots can be taken in quick succession.
        if ((int) mCameraPattern.getTag() == 0) {
            disableTakePicture();
            mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .progressText(ResHelper.getString(R.string.processing))
                    .show();
        } else {
            ViewUtils.setDelayedClickable(mCameraShutter, 1400);
        }
        mCameraView.takePicture(false, true);


    }

    /**
     * Brings the flash icon and tag back in line with the camera's mode after a switch. A null or
     * "off" mode becomes off; any other value, for example "auto", is forced to "on".
     */
    private void resetCameraMode() {
        String orgFlashMode = mCameraView.getFlashMode();
        if (orgFlashMode == null || "off".equals(orgFlashMode)) {
            mFlash.setImageResource(R.drawable.flash_off);
            mFlash.setTag(0);
            mCameraView.setFlashMode("off");
        } else {
            mFlash.setImageResource(R.drawable.flash_on);
            mFlash.setTag(1);
            mCameraView.setFlashMode("on");
        }
    }

    private BaseCameraHost mCustomCameraHost = new BaseCameraHost(CCApplication.gContext) {
        @Override
        public Camera.Size getPictureSize(CaptureRequest request,
                                          Camera.Parameters parameters) {
            // Prefers the current preview size, so the saved picture frames what was previewed.
            // Camera.Size equality compares width and height, so only an exact match is reused;
            // otherwise a size is picked for the camera view's measured dimensions.
            Camera.Size previewSize = parameters.getPreviewSize();
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (!pictureSizes.contains(previewSize)) {
                previewSize = CameraSizes.choosePictureSizeForScreen(CameraActivity.this, parameters
                        , mCameraView.getMeasuredWidth(), mCameraView.getMeasuredHeight());
            }
            return previewSize;
        }

        @Override
        public boolean mirrorFFC() {
            // Returns the host's useFrontFacingCamera flag, so mirroring depends on which camera
            // is in use.
            return useFrontFacingCamera;
        }

        @Override
        public void saveImage(CaptureRequest request, byte[] image) {
            File photo = getPhotoPath();

            // Any earlier file at the target path is removed first, so the new JPEG replaces it.
            if (photo.exists()) {
                //noinspection ResultOfMethodCallIgnored
                photo.delete();
            }

            Bitmap bitmap;
            FileOutputStream fos = null;
            try {

                bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                // The ratio tag chooses the crop: 0 for square, 1 after one ratio toggle.
                if ((int) mRatio.getTag() == 0) {
                    bitmap = BitmapUtil.clipBitmap(bitmap); // 剪裁到1:1
                } else {
                    bitmap = BitmapUtil.clipBitmap(bitmap, 3, 4); // 剪裁到3:4
                }
                // A failed decode or crop shows an error dialog, re-enables the shutter and closes
                // the progress dialog. Without these steps the screen would stay blocked.
                if (bitmap == null || bitmap.isRecycled()) {
                    runOnUiThread(() ->
                            DialogHelper.create(DialogHelper.TYPE_NORMAL)
                                    .title(ResHelper.getString(R.string.picture_process_fail))
                                    .content(ResHelper.getString(R.string.picture_process_fail_tip))
                                    .bottomButton(ResHelper.getString(R.string.ok), 0xFF34A5DF)
                                    .bottomBtnClickListener((dialog, view) -> dialog.dismiss())
                                    .show());
                    runOnUiThread(() -> enableTakePicture());
                    runOnUiThread(() -> dismissProgressDialog());
                    return;
                }
                // The cropped bitmap is also placed in the shared pool under "edit_bitmap", in
                // memory, before the file is written.
                BitmapPool.gBitmapPool.add("edit_bitmap", bitmap);
                fos = new FileOutputStream(photo.getAbsolutePath());

                boolean compressed = bitmap.compress(
                        Bitmap.CompressFormat.JPEG, 100, fos);
                // Syncing the descriptor only after a successful compress pushes the JPEG to
                // storage before the media scanner reads it.
                if (compressed) {
                    fos.getFD().sync();
                }

                fos.close();

                // The scan result feeds mScanCompletedListener, and that listener is the only way
                // this code reaches the editor.
                if (scanSavedImage()) {
                    MediaScannerConnection.scanFile(CCApplication.gContext,
                            new String[]{photo.getPath()},
                            new String[]{"image/jpeg"}, mScanCompletedListener);
                }
            } catch (IOException e) {
                // On an I/O error the stream is closed quietly, then the shutter and progress
                // dialog are restored, just as on a decode failure.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                runOnUiThread(() -> enableTakePicture());
                handleException(e);
                runOnUiThread(() -> dismissProgressDialog());
            }
        }
    };

    @OnClick({R.id.ratio, R.id.camera_gallery, R.id.camera_shutter, R.id.camera_pattern, R.id.orientation, R.id.flash})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.camera_gallery:
                // In one-click mode (tag 1), a GalleryActivity returned by
                // CCApplication.getTop2Activity() is refreshed before this screen closes.
                if ((int) mCameraPattern.getTag() == 1) {
                    Activity activity = CCApplication.getTop2Activity();
                    if (activity != null && activity instanceof GalleryActivity) {
                        ((GalleryActivity) activity).refresh();
                    }
                }
                finish();
                break;
            case R.id.camera_shutter:
                onShutterClick();
                break;
            case R.id.camera_pattern:
                // Even tags move to 1 and odd tags to 0. For example, tag 0 becomes 1 with the
                // one-click icon, and tag 1 goes back to 0, normal mode.
                if ((int) view.getTag() % 2 == 0) {
                    mCameraPattern.setImageResource(R.drawable.camera_pattern_one_click);
                    mCameraPattern.setTag(1);
                    UIHelper.shortToast(R.string.one_click);
                    TCAgentHelper.onEvent(R.string.tc_click_camera_one_click);
                } else {
                    mCameraPattern.setImageResource(R.drawable.camera_pattern_normal);
                    mCameraPattern.setTag(0);
                    UIHelper.shortToast(R.string.normal);
                }
                break;
            case R.id.flash:
                // Flash taps are ignored while the front-facing camera is in use.
                if (!mCustomCameraHost.useFrontFacingCamera()) {
                    if ((int) view.getTag() % 2 == 0) {
                        mFlash.setImageResource(R.drawable.flash_on);
                        mFlash.setTag(1);
                        mCameraView.setFlashMode("on");
                    } else {
                        mFlash.setImageResource(R.drawable.flash_off);
                        mFlash.setTag(0);
                        mCameraView.setFlashMode("off");

                    }
                    TCAgentHelper.onEvent(R.string.tc_click_camera_flash);
                }
                break;

            case R.id.orientation:
                // Switching only happens on devices with more than one camera. resetCameraMode()
                // runs after switchCamera() so the flash icon matches the newly opened camera.
                if (mCameraView.getCameraCount() > 1) {
                    if ((int) view.getTag() % 2 == 0) {
                        mOrientation.setImageResource(R.drawable.orientation_back);
                        mOrientation.setTag(1);
                    } else {
                        mOrientation.setImageResource(R.drawable.orientation);
                        mOrientation.setTag(0);
                    }

                    mCameraView.switchCamera();

                    resetCameraMode();
                    TCAgentHelper.onEvent(R.string.tc_click_camera_front);
                }
                break;
            case R.id.ratio:
                // The preview ratio changes first, then the tag that saveImage() reads for
                // cropping: 0 means 1:1 and 1 means 3:4.
                mCameraView.toggleRatio();
                if ((int) view.getTag() % 2 == 0) {
                    mRatio.setImageResource(R.drawable.ratio_one_two);
                    mRatio.setTag(1);
                } else {
                    mRatio.setImageResource(R.drawable.ratio_one_one);
                    mRatio.setTag(0);
                }
                TCAgentHelper.onEvent(R.string.tc_click_camera_ratio);
                break;

        }
    }

    public void initView() {
        // Injection needs the layout set in onCreate, and the camera view comes from the injected
        // container, so this order must hold.
        ButterKnife.inject(this);
        mCameraView = mFocusCameraView.getCameraView();
        mCameraView.setHost(mCustomCameraHost);
        mCameraView.setOnPictureSaveListener(() -> dismissProgressDialog());
        // Every tag starts at 0 because click(), saveImage() and the scan listener unbox the tags
        // with (int). A null tag would throw NullPointerException.
        mRatio.setTag(0);
        mOrientation.setTag(0);
        mFlash.setTag(0);
        mCameraPattern.setTag(0);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-enables the shutter and closes any leftover progress dialog, which frees the
        // screen when returning from PhotoEditActivity after a normal-mode capture.
        mCameraView.onResume();
        enableTakePicture();
        dismissProgressDialog();
    }

}
