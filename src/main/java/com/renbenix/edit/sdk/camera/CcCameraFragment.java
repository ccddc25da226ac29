/*
 * Runs a camera screen: it sizes the preview between a top and a bottom menu, drives tap and
 * shutter focusing, and sends each captured JPEG to a crop renderer. After rendering, it either
 * opens the editor on the result or, in burst mode, copies the result into the gallery and
 * restarts the preview. onCreate builds the preview model, and onCreateView binds the views
 * through ViewHolder. onCameraOpen and onStartPreview then prepare the surface, the layout sizes
 * and the crop frame. A shot flows onShutterBtnClick → focus manager or capture → onPictureTaken →
 * doCrop → SDKManager.makePhoto → mRendererActionListener. The private preferences file
 * PG_EDIT_SDK_DATA_INIT holds the capture mode and the burst flag across runs, and mPausing guards
 * every camera action while the fragment is paused.
 */
package com.renbenix.edit.sdk.camera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.entity.PictureInfo;
import com.renbenix.edit.sdk.camera.entity.Rotatable;
import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.focus.FocusManager;
import com.renbenix.edit.sdk.camera.focus.IAutoFocusCallBack;
import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.model.CameraModel;
import com.renbenix.edit.sdk.camera.model.ICameraModel;
import com.renbenix.edit.sdk.camera.model.IPreviewModel;
import com.renbenix.edit.sdk.camera.model.PreviewModel;
import com.renbenix.edit.sdk.camera.save.ImageSaver;
import com.renbenix.edit.sdk.camera.setting.CameraBusinessSettingModel;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.setting.CameraUtils;
import com.renbenix.edit.sdk.camera.ui.CameraBottomMenuView;
import com.renbenix.edit.sdk.camera.ui.CameraTopMenuView;
import com.renbenix.edit.sdk.camera.ui.FocusViewUIManager;
import com.renbenix.edit.sdk.camera.ui.PreviewTouchLayout;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;
import com.renbenix.edit.sdk.camera.util.GAdapter;
import com.renbenix.edit.sdk.camera.util.ThumbnailHolder;
import com.renbenix.edit.sdk.utils.UtilStorage;
import com.renbenix.edit.sdk.gallery.GalleryActivity;
import com.renbenix.edit.sdk.utils.ImageManager;
import com.renbenix.edit.sdk.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;
import us.renbenix.android.effect.group.sdk.androidsdk.SDKManager;
import us.renbenix.android.effect.group.sdk.androidsdk.model.CropRendererMethodForPictureInfo;
import us.renbenix.sdk.GroupActivity;

/**
 * 拍照Fragment.
 *
 */
public class CcCameraFragment extends CameraFragment implements CameraTopMenuView.ICameraTopMenuListener,
        CameraBottomMenuView.ICameraBottomMenuListener, IAutoFocusCallBack, CameraModel.TakePictureFailCallBack,
        ICameraModel.TakePictureCallBack, Rotatable, GestureDetector.OnGestureListener {
    private static final String TAG = CcCameraFragment.class.getSimpleName();
    // 顶部菜单高度
    private int mTopMenuHeight;
    /**
     * Built in onCreateView; onActivityCreated, onResume and the camera callbacks all dereference
     * it, so the view must be created before any of them run.
     */
    private ViewHolder mViewHolder;
    // 方向
    private int mOrientation = 0;
    /**
     * A new saver is created on each onResume, then finished and nulled on onPause, so it lives
     * only while the fragment is resumed.
     */
    private ImageSaver mImageSaver;
    // 自动对焦拍照成失败回调
    private final PGAutoFocusCallback mAutoFocusCallback = new PGAutoFocusCallback();
    /**
     * True from the start of onPause until onResume; shutter, capture, focus, focus UI and camera
     * switching all check it so nothing drives the camera while paused.
     */
    private boolean mPausing;
    /**
     * Set last in onDestroy and cleared in onResume; the posted thumbnail runnable reads it when
     * it runs, not when it is posted.
     */
    private boolean mDestroyed;
    private ThumbnailHolder mThumbnailHolder;
    /**
     * Only message code handled by mHandler; it triggers a retry of setCameraParametersWhenIdle.
     */
    private static final int SET_CAMERA_PARAMETERS_WHEN_IDLE = 0;
    /**
     * Pending parameter updates, merged with bitwise OR and cleared only after they are applied. A
     * flash click (8) made while the camera is busy stays here until a retry finds the camera
     * idle.
     */
    private int mUpdateSet;

    /**
     * Built from the camera preview size with height passed first and width second, so the
     * preview's width and height are swapped relative to the screen's SizeInfo built below.
     */
    private SizeInfo mPreviewSize;
    private SizeInfo mScreenSize;
    private int mBottomMenuHeight;
    /**
     * The preview size fitted to the screen by scaleSizeToBound; it drives the preview margin,
     * crop frame and focus area, and is nulled when the camera is released.
     */
    private SizeInfo mScaledSize;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. A retry
     * message calls setCameraParametersWhenIdle(0), which adds no flags and only re-checks whether
     * the pending set can now be applied.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_CAMERA_PARAMETERS_WHEN_IDLE:
                    setCameraParametersWhenIdle(0);
                    break;
            }
        }
    };
    private IPreviewModel mPreviewModel;
    private ImageSaver.IPictureSaveCallback mImageSaveCallback = new ImageSaver.IPictureSaveCallback() {
        @Override
        public void onPictureSaved(PictureInfo info, boolean saveSucceed) {

        }

        @Override
        public void onThumbNailSaved(final Bitmap bitmap) {
            // A null thumbnail is dropped without posting anything.
            if (null == bitmap) {
                return;
            }
            // The update is posted to mHandler, and mDestroyed is checked inside the runnable
            // because the fragment can be destroyed between post and run.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != bitmap && !mDestroyed) {
                        mThumbnailHolder.updateBitmap(bitmap);
                        mViewHolder.mBottomMenuView.setThumbNail(mThumbnailHolder.getThumbnailBitmap(), true);
                    }
                }
            });
        }
    };
    /**
     * Created in onCreate and paired with onResume/onPause; makePhoto in doCrop runs the crop
     * renderer that reports back to mRendererActionListener.
     */
    private SDKManager mSdkManager;
    /**
     * Shown in onPictureTaken while a shot renders; hidden again on render success, render failure
     * and onDestroy.
     */
    private View mProgressView;
    private FocusViewUIManager mFocusViewUIManager;

    /**
     * Opens GroupActivity on the rendered file, passing the path and capture time as the extras
     * photo_path and photo_taken_time; being protected, a subclass can route the result elsewhere.
     */
    protected void startEdit(String path, long takenTime) {
        Intent intent = new Intent(getActivity(), GroupActivity.class);
        intent.putExtra("photo_path", path);
        intent.putExtra("photo_taken_time", takenTime);
        getActivity().startActivity(intent);
    }

    /**
     * Receives the crop renderer's outcome; every view change here is wrapped in runOnUiThread, so
     * it runs on the UI thread whichever thread delivers the callback.
     */
    private CropRendererMethodForPictureInfo.RendererActionListener mRendererActionListener = new CropRendererMethodForPictureInfo.RendererActionListener() {
        @Override
        public void success(String fileSavePath, final PictureInfo pictureInfo) {
            CMLogger.d(TAG, "渲染成功！");
            // A gallery copy is made when either the SDK flag is_save_org or burst mode is on;
            // otherwise the rendered file stays only at its internal path.
            if (PGCompositeSDKApi.is_save_org || mIsMultiShotEnable) {
                PictureInfo savePictureInfo = new PictureInfo();
                savePictureInfo.setTakenTime(System.currentTimeMillis());
                // The copy gets a fresh path from a new PictureInfo stamped with the current time,
                // separate from the fixed internal path that doCrop gives every render.
                savePictureInfo.generateAndSetFileSavePath();
                String savePath = savePictureInfo.getFileSavePath();
                try {
                    FileUtils.copySingleFile(fileSavePath, savePath);
                    // Registers the copy with the media store; if that returns a null Uri, a media
                    // scanner broadcast for the file is sent instead, and only when the file
                    // exists.
                    Uri uri = ImageManager.addImage(getActivity().getApplicationContext().getContentResolver(), savePath, System.currentTimeMillis(),
                            "image/jpeg", 0, new File(savePath), null);
                    if (uri == null) {
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File scanFile = new File(savePath);
                        if (scanFile.exists()) {
                            Uri pathUri = Uri.fromFile(scanFile);
                            scanIntent.setData(pathUri);
                            getActivity().getApplicationContext().sendBroadcast(scanIntent);
                        }
                    }
                } catch (IOException e) {
                    // On a copy failure a toast is shown, but the method still continues to the
                    // editor or preview-restart branch below.
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeText(getActivity(), R.string.composite_save_photo_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            CMLogger.d(TAG, "渲染成功01！");
            // Single-shot mode opens the editor on the internal rendered file; burst mode instead
            // restarts the preview so the next shot can be taken.
            if (!mIsMultiShotEnable) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressView != null) {
                            mProgressView.setVisibility(View.GONE);
                        }
                        startEdit(pictureInfo.getFileSavePath(), pictureInfo.getTakenTime());
                    }
                });
            } else {
                CMLogger.d(TAG, "渲染成功02！");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressView != null) {
                            mProgressView.setVisibility(View.GONE);
                        }
                        // Preview is stopped before restarting except on devices
                        // GAdapter.unSupportStopPreview flags; startPreview runs in both cases.
                        if (!GAdapter.unSupportStopPreview()) {
                            stopPreview();
                        }
                        startPreview();
                    }
                });
            }
        }

        // A render failure shows a toast and restarts the preview exactly as burst mode does, so
        // the camera stays usable and no editor opens.
        @Override
        public void fail() {
            CMLogger.d(TAG, "渲染失败！");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(getActivity(), R.string.composite_sdk_crop_failed, Toast.LENGTH_SHORT).show();
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }
                    if (!GAdapter.unSupportStopPreview()) {
                        stopPreview();
                    }
                    startPreview();
                }
            });
        }
    };
    /**
     * Burst-mode flag; read from preferences in onCreate, flipped and saved by onMultiShotClick,
     * and read by the render listener on each success.
     */
    private boolean mIsMultiShotEnable = false;

    /**
     * Attaches a new preview model to the camera model, then loads the persisted burst flag
     * (default false) from the shared preferences file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CMLogger.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mPreviewModel = new PreviewModel();
        getCameraModel().setPreviewModel(mPreviewModel);
        mThumbnailHolder = new ThumbnailHolder();
        mSdkManager = new SDKManager(getActivity().getApplicationContext());
        SharedPreferences preferences = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        mIsMultiShotEnable = preferences.getBoolean("is_multi_shot_enable", false);
    }

    /**
     * Initialises the preview model with the surface view; this depends on onCreateView having
     * already built mViewHolder.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPreviewModel.init(mViewHolder.mPreviewView, null, this);
    }

    /**
     * The saver and the pause/destroy flags are reset before super.onResume, so any call into this
     * class made during it sees the fragment as active. Then sensor focus is closed, the thumbnail
     * holder resumes, and the bottom menu shows its current thumbnail.
     */
    @Override
    public void onResume() {
        CMLogger.i(TAG, "onResume");
        mImageSaver = new ImageSaver();
        mPausing = false;
        mDestroyed = false;
        super.onResume();
        //关闭传感器对焦
        mFocusManager.closeSensorFocus(false);
        mThumbnailHolder.resume(getActivity());
        // 设置缩略图
        mViewHolder.mBottomMenuView.setThumbNail(mThumbnailHolder.getThumbnailBitmap());
        mSdkManager.onResume(getActivity());
    }

    /**
     * mPausing is raised and the camera state forced to IDLE before super.onPause, so guarded
     * handlers stop acting first. Then settings are committed, the saver is finished and dropped,
     * and the thumbnail holder and SDK manager are paused.
     */
    @Override
    public void onPause() {
        CMLogger.i(TAG, "onPause");
        mPausing = true;
        getCameraModel().setCameraState(CameraManager.CameraState.IDLE);
        super.onPause();
        CameraBusinessSettingModel.instance().commitAllChange();
        if (mImageSaver != null) {
            mImageSaver.finish();
            mImageSaver = null;
        }
        mThumbnailHolder.pause(getActivity());
        mSdkManager.onPause();
    }


    /**
     * Inflates the layout without a parent, binds all views through ViewHolder, and registers this
     * fragment as both menu listener and the focus view owner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.composite_sdk_camera_layout, null);
        mViewHolder = new ViewHolder(v);
        mViewHolder.mTopMenuView.setListener(this);
        mViewHolder.mBottomMenuView.setListener(this);
        mProgressView = v.findViewById(R.id.progress_layout);
        mFocusViewUIManager = new FocusViewUIManager();
        mFocusViewUIManager.initFocusView(v);
        return v;
    }

    /**
     * Detaches the preview model from the camera model, hides any progress, pauses the thumbnail
     * holder, and only then marks the fragment destroyed.
     */
    @Override
    public void onDestroy() {
        CMLogger.i(TAG, "onDestroy");
        super.onDestroy();
        getCameraModel().setPreviewModel(null);
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mThumbnailHolder != null) {
            mThumbnailHolder.pause(getActivity());
        }
        mDestroyed = true;
    }

    /**
     * After the camera opens, the surface is re-initialised and made visible again, since
     * onReleaseCamera hides it and destroys the preview model. This fragment is also registered as
     * the focus callback.
     */
    @Override
    public void onCameraOpen(int id, CameraManager.CameraProxy camera) {
        super.onCameraOpen(id, camera);
        mFocusManager.closeSensorFocus(false);
        CameraSettingModel.instance().updateParameters(-1);
        mViewHolder.updateTopMenu();
        CMLogger.i(TAG, "start setSurfaceVisibility");
        mPreviewModel.init(mViewHolder.mPreviewView, null, this);
        mPreviewModel.setSurfaceVisibility(mViewHolder.mPreviewView, null);
        mFocusManager.setFocusCallBack(this);
    }

    @Override
    public void preStartPreview() {
        super.preStartPreview();
        if (mPreviewModel != null) {
            mPreviewModel.preStartPreview();
        }
    }

    /**
     * Pausing the focus manager here keeps it from focusing while no preview runs; onStartPreview
     * resumes it.
     */
    @Override
    public void onStopPreview() {
        super.onStopPreview();
        mFocusManager.setPreviewPause(true);
    }

    /**
     * Recomputes every size once preview starts, because the preview size depends on the opened
     * camera. It then positions the preview, the crop frame and the focus container, and starts
     * the first focus.
     */
    @Override
    public void onStartPreview() {
        super.onStartPreview();
        mFocusManager.setPreviewPause(false);
        mPreviewSize = new SizeInfo(CameraSettingModel.instance().getPreviewSize().getHeight(), CameraSettingModel.instance().getPreviewSize().getWidth());
        mScreenSize = new SizeInfo(CameraModuleUtil.getDisplaySize().getWidth(), CameraModuleUtil.getDisplaySize().getHeight());
        mScaledSize = CameraModuleUtil.scaleSizeToBound(mPreviewSize, mScreenSize);
        mTopMenuHeight = getResources().getDimensionPixelSize(R.dimen.composite_sdk_camera_top_menu_height);
        mBottomMenuHeight = getResources().getDimensionPixelSize(R.dimen.composite_sdk_camera_bottom_height);
        ViewGroup.LayoutParams bottomLp = mViewHolder.mBottomMenuView.getLayoutParams();
        bottomLp.height = mBottomMenuHeight;
        mViewHolder.mBottomMenuView.setLayoutParams(bottomLp);

        // Vertical space left between the menus. Example: a 1920 px screen with a 100 px top menu
        // and a 200 px bottom menu leaves 1620.
        float screenHeightWithOutTopAndBottom = mScreenSize.getHeight() - mTopMenuHeight - mBottomMenuHeight;
        int topMargin;
        //如果预览的高度大于屏幕内容
        if (mScaledSize.getHeight() > screenHeightWithOutTopAndBottom) {
            ViewGroup.MarginLayoutParams previewLp = (ViewGroup.MarginLayoutParams) mViewHolder.mPreviewView.getLayoutParams();
            // When the preview overflows by less than the top menu, half the overflow is taken
            // from the top margin: 1680 px tall overflows by 60, so topMargin = 100 − 30 = 70. A
            // larger overflow centres it on the whole screen: 1920 px gives (1920 − 1920) / 2 = 0.
            if (mScaledSize.getHeight() - screenHeightWithOutTopAndBottom < mTopMenuHeight) {
                //如果预览图的高度不能盖住顶部,直接安边界贴顶
                topMargin = (int) (mTopMenuHeight - ((mScaledSize.getHeight() - screenHeightWithOutTopAndBottom) / 2f));
            } else {
                //如果预览的图高度可以盖住顶部例如4：3这种所以取全屏高度-预览图高度/2
                topMargin = (mScreenSize.getHeight() - mScaledSize.getHeight()) / 2;
            }
            previewLp.topMargin = topMargin;
            mViewHolder.mPreviewView.setLayoutParams(previewLp);
        } else {//如果是预览高度不超过屏幕高度，计算间隙，取一半和顶部获得最终高度
            // When the preview fits, it is centred in the free space below the top menu: 1440 px
            // gives (1620 − 1440) / 2 + 100 = 190. Only the local topMargin keeps the plain menu
            // height of 100, and the focus container below uses that value.
            ViewGroup.MarginLayoutParams previewLp = (ViewGroup.MarginLayoutParams) mViewHolder.mPreviewView.getLayoutParams();
            topMargin = mTopMenuHeight;
            previewLp.topMargin = (int) (((screenHeightWithOutTopAndBottom - mScaledSize.getHeight()) / 2f) + topMargin);
            mViewHolder.mPreviewView.setLayoutParams(previewLp);
        }
        SharedPreferences preferences = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        // Capture mode defaults to 1. Mode 1 sets the crop frame ratio to 0.75, and any other
        // value sets it to 1.0; the fling handlers store the same mapping.
        if (preferences.getInt("pref_capture_mode", 1) == 1) {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 0.75f);
            mViewHolder.mBottomMenuView.selectPictureMode(1);
        } else {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 1.0f);
            mViewHolder.mBottomMenuView.selectPictureMode(0);
        }
        //对焦区域长度
        float foucusContainerHeight = mScaledSize.getHeight() + topMargin * 2;
        // The focus container spans the preview plus twice topMargin. For example, 1680 + 2 × 70 =
        // 1820, or 1440 + 2 × 100 = 1640 when the preview fits.
        ViewGroup.MarginLayoutParams focusContainerLp = (ViewGroup.MarginLayoutParams) mViewHolder.mFocusContainer.getLayoutParams();
        focusContainerLp.height = (int) foucusContainerHeight;
        mViewHolder.mFocusContainer.setLayoutParams(focusContainerLp);
        CMLogger.i(TAG, "initSensorFocus mFocusManager= " + mFocusManager);
        // Focus coordinates are initialised from the scaled preview size, so they match the
        // on-screen preview rather than the camera's own size.
        if (mFocusManager != null) {
            mFocusManager.initializeFocusParameters(mScaledSize.getWidth(), mScaledSize.getHeight());
            mFocusManager.startFirstFocusAfterStartPreview();
            mFocusManager.resetSensorValue();
        }
        // For devices matched by the GAdapter flags, the parameter update with value 8 is
        // reapplied after preview starts. Since && binds tighter than ||, the last flag alone
        // triggers it, while the first two also require the flash light setting to be on.
        if ((GAdapter.IS_HTC_G11_ALL || GAdapter.IS_MEITU_KISS) &&
                CameraSettingModel.instance().isOpenFlashLight()
                || GAdapter.IS_MEIZU_M032) {
            CameraSettingModel.instance().updateParameters(8);
        }
        UtilStorage utilStorage = UtilStorage.getInstance();
        String pictureSavePath = CameraBusinessSettingModel.instance().getPictureSavePath();
        // Zero available bytes at the save path only shows a warning here; the preview still
        // starts, and onShutterBtnClick checks again before shooting.
        if (0L == utilStorage.getAvailableStorage(pictureSavePath)) {
            ToastUtils.makeText(getActivity(), R.string.composite_sdk_no_storage_to_take_picture, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the surface, clears the scaled size and destroys the preview model; onCameraOpen
     * rebuilds all three when a camera opens again.
     */
    @Override
    public void onReleaseCamera() {
        super.onReleaseCamera();
        mViewHolder.mPreviewView.setVisibility(View.INVISIBLE);
        mScaledSize = null;
        if (mPreviewModel != null) {
            mPreviewModel.destroy();
        }
    }

    /**
     * Only a switch to the front camera resets touch focus; switching back leaves the focus state
     * unchanged.
     */
    @Override
    public void onSwitchCamera(boolean isFront) {
        if (isFront && mFocusManager != null) {
            mFocusManager.resetTouchFocus();
        }
    }

    @Override
    protected CameraModel initCameraModel() {
        return new CameraModel();
    }

    @Override
    protected boolean needEnablePreviewCallback() {
        return false;
    }

    /**
     * A shot starts only when not paused, storage is not at zero, the camera is IDLE, and the
     * focus manager is not in STATE_FOCUSING_SNAP_ON_FINISH. The state changes to SNAP_IN_PROGRESS
     * at once, so a second tap fails the IDLE check.
     */
    @Override
    public void onShutterBtnClick() {
        if (!mPausing) {
            UtilStorage utilStorage = UtilStorage.getInstance();
            String pictureSavePath = CameraBusinessSettingModel.instance().getPictureSavePath();
            if (0L == utilStorage.getAvailableStorage(pictureSavePath)) {
                ToastUtils.makeText(getActivity(), R.string.composite_sdk_no_storage_to_take_picture, Toast.LENGTH_SHORT).show();
            } else {
                CameraManager.CameraState state = getCameraModel().getCameraState();
                CMLogger.i(TAG, "onShutterBtnClick state = " + state + " mFocusManager.getState() = " + mFocusManager.getState());
                boolean flag = CameraManager.CameraState.IDLE == state && !"STATE_FOCUSING_SNAP_ON_FINISH".equals(mFocusManager.getState());
                if (flag) {
                    mFocusManager.setPreviewPause(true);
                    getCameraModel().setCameraState(CameraManager.CameraState.SNAP_IN_PROGRESS);
                    // The back camera with "auto" focus support captures through the focus
                    // manager; the front camera, or one lacking "auto", calls capture() directly.
                    if (!getCameraModel().isFrontCamera() && FocusManager.isSupported("auto", CameraSettingModel.instance().getSupportedFocusModes())) {
                        CMLogger.i(TAG, "focus do capture");
                        mFocusManager.doCapture();
                    } else {
                        CMLogger.i(TAG, "direct do capture");
                        capture();
                    }
                }
            }
        }
    }

    @Override
    public void onCloseBtnClick() {
        getActivity().finish();
    }

    /**
     * A long press starts shutter-down focusing only on the back camera while the camera is IDLE
     * and no snap-on-finish focus is pending.
     */
    @Override
    public void onShutterBtnLongClick() {
        if (!getCameraModel().isFrontCamera() && getCameraModel().getCameraState() == CameraManager.CameraState.IDLE
                && !"STATE_FOCUSING_SNAP_ON_FINISH".equals(mFocusManager.getState())) {
            mFocusManager.onShutterDown();
        }
    }

    /**
     * Finger movement on the shutter is forwarded as shutter-up for the back camera; the front
     * camera is ignored.
     */
    @Override
    public void onShutterBtnMoving() {
        if (!getCameraModel().isFrontCamera() && mFocusManager != null) {
            mFocusManager.onShutterUp();
        }
    }

    @Override
    public void onGalleryEnterClick() {
        GalleryActivity.launch(getActivity());
    }

    /**
     * Flips burst mode, updates the bottom menu, and stores the new value with a synchronous
     * commit before showing the on or off toast.
     */
    @Override
    public void onMultiShotClick() {
        mIsMultiShotEnable = !mIsMultiShotEnable;
        mViewHolder.mBottomMenuView.toggleMultiShot(mIsMultiShotEnable);
        String tips = getResources().getString(R.string.composite_sdk_burst_mode_on);
        if (!mIsMultiShotEnable) {
            tips = getResources().getString(R.string.composite_sdk_burst_mode_off);
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("is_multi_shot_enable", mIsMultiShotEnable).commit();
        ToastUtils.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * A left-to-right swipe (start x below end x) picks mode 1 with the 0.75 frame; any other
     * swipe, including equal x, picks mode 0 with 1.0. The choice is saved so onStartPreview
     * restores it.
     */
    @Override
    public void onBottomFling(MotionEvent e1, MotionEvent e2) {
        SharedPreferences preferences = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (e1.getX() < e2.getX()) {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 0.75f);
            mViewHolder.mBottomMenuView.selectPictureMode(1);
            editor.putInt("pref_capture_mode", 1);
        } else {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 1.0f);
            mViewHolder.mBottomMenuView.selectPictureMode(0);
            editor.putInt("pref_capture_mode", 0);
        }
        editor.apply();
    }

    /**
     * Switching is offered only when the device reports at least two cameras.
     */
    @Override
    public boolean couldSwitchCamera() {
        return CameraUtils.getCameraNumber() >= 2;
    }

    @Override
    public void onSwitchCameraClick() {
        CMLogger.i(TAG, "onSwitchCameraClick");
        if (!mPausing) {
            getCameraModel().switchCamera(getActivity());
        }
    }

    /**
     * Flash changes go through the idle-or-retry path with value 8 rather than being applied
     * immediately.
     */
    @Override
    public void onFlashModeClick() {
        setCameraParametersWhenIdle(8);
    }

    /**
     * Focus is paused even when the method returns false because the fragment is pausing.
     * Otherwise the white flash runs (except when GAdapter.IS_MTK) and the picture is requested
     * with the current orientation. The result arrives at onPictureTaken, or onPictureTakenFail
     * through the fail callback set just before.
     */
    @Override
    public boolean capture() {
        mFocusManager.setPreviewPause(true);
        boolean willCompleteTakePic = false;
        if (!mPausing) {
            if (!GAdapter.IS_MTK && mViewHolder != null) {
                mViewHolder.doTakeAnimation();
            }
            getCameraModel().setTakePictureFailCallBack(this);
            getCameraModel().takePicture(null, null, null, CcCameraFragment.this, getOrientation());
            willCompleteTakePic = true;
        }
        return willCompleteTakePic;
    }

    /**
     * Every autofocus request reuses the single mAutoFocusCallback instance.
     */
    @Override
    public void autoFocus() {
        if (!mPausing) {
            getCameraModel().autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * Cancelling is skipped while the preview or camera is stopped, and while paused.
     */
    @Override
    public void cancelAutoFocus() {
        if (!mPausing) {
            CameraManager.CameraState state = getCameraModel().getCameraState();
            if (state != CameraManager.CameraState.PREVIEW_STOPPED && state != CameraManager.CameraState.CAMERA_STOPPED) {
                getCameraModel().cancelAutoFocus();
            }
        }
    }

    @Override
    public void setFocusParameters() {

    }

    @Override
    public void showStart() {
        if (!mPausing) {
            mFocusViewUIManager.showFocusStart(getActivity());
        }
    }

    @Override
    public void showSuccess(boolean timeout) {
        if (!mPausing) {
            mFocusViewUIManager.showFocusSuccess(timeout);
        }
    }

    @Override
    public void showFail(boolean timeout) {
        if (!mPausing) {
            mFocusViewUIManager.showFocusFail(timeout);
        }
    }

    /**
     * Unlike the show methods, clearing is not gated by mPausing, so the focus view can be cleared
     * while paused.
     */
    @Override
    public void clear() {
        mFocusViewUIManager.clearFocus();
    }

    /**
     * Touch coordinates are shifted into the touch view's frame by subtracting its top-left point:
     * a tap at (500, 800) with offset (0, 190) becomes (500, 610).
     */
    @Override
    public void onSetFocusArea(int x, int y, int previewW, int previewH) {
        Point pointDiff = mViewHolder.mPreviewTouchView.getTouchViewLeftPoint();
        mFocusViewUIManager.setFocusArea(getActivity(), x - pointDiff.x, y - pointDiff.y, previewW, previewH);
    }

    @Override
    public void onSetFocusSize(int x, int y) {

    }

    @Override
    public void onResetFocusArea() {
        CMLogger.i(TAG , "reset the focus area");
        mFocusViewUIManager.resetFocus();
    }

    @Override
    public Point getFocusSize() {
        return mFocusViewUIManager.getFocusSize();
    }

    /**
     * Recovers from a failed shot by releasing and reopening the same camera id; an exception
     * while reopening is passed to onCameraOpenFail.
     */
    @Override
    public void onPictureTakenFail() {
        CMLogger.d(TAG, "onPictureTakenFail,拍照失败，重启相机");
        getCameraModel().releaseCamera();
        try {
            getCameraModel().openCamera(getCameraModel().getCurCameraId());
        } catch (Exception e) {
            onCameraOpenFail(e);
            e.printStackTrace();
        }
    }

    /**
     * A shot that arrives while paused is dropped and no progress is shown; otherwise the progress
     * view stays up until the renderer calls back.
     */
    @Override
    public void onPictureTaken(final byte[] data, final byte[] exifData, Camera camera, int orientationRotate) {
        if (!mPausing) {
            // show progress
            if (mProgressView != null) {
                mProgressView.setVisibility(View.VISIBLE);
            }
            doCrop(exifData, data, orientationRotate);
        }
    }

    /**
     * Builds the crop request. The crop size comes from the manifest meta-data key
     * composite_sdk_photo_size parsed as an int; if the package lookup fails, the crop size is
     * left unset.
     */
    protected void doCrop(byte[] exifData, byte[] data, int orientationRotate) {
        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setExifData(exifData);
        pictureInfo.setPicScale(1f);
        try {
            PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
            String packageName = getActivity().getApplicationContext().getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object photoSizeObject = applicationInfo.metaData.get("composite_sdk_photo_size");
            int photoSize = Integer.parseInt(photoSizeObject.toString());
            pictureInfo.setCropSize(photoSize);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pictureInfo.setPicSize(CameraSettingModel.instance().getPictureSize());
        pictureInfo.setTakenTime(System.currentTimeMillis());
        // The crop rectangle is the touch layout's final frame, which follows the ratio last set
        // by setAllSize (0.75 or 1.0).
        RectF cutScaleRect = mViewHolder.mPreviewTouchView.getFinalPicScaleFrameRect();
        pictureInfo.setCutRect(cutScaleRect);
        // Every capture is given the same fixed output path inside the app's private files
        // directory.
        pictureInfo.setFileSavePath(getActivity().getFilesDir().getAbsolutePath() + File.separator + "composite_photo");
        pictureInfo.setRotateOrientation(orientationRotate);
        GLogger.d(TAG, "cutRect:" + cutScaleRect);
        byte[] mirrorData = data;
        // Front-camera data is mirrored first and the request is flagged as front; back-camera
        // data is passed through unchanged.
        if (getCameraModel().isFrontCamera()) {
            mirrorData = getCameraModel().setCameraMirror(getActivity(), data, orientationRotate);
            pictureInfo.setFront(true);
        }
        // makePhoto runs the renderer, whose outcome reaches mRendererActionListener's success or
        // fail.
        CropRendererMethodForPictureInfo cropRendererMethod = new CropRendererMethodForPictureInfo(getActivity().getApplicationContext());
        cropRendererMethod.setInputPictureInfo(pictureInfo, mirrorData, mRendererActionListener);
        mSdkManager.makePhoto(cropRendererMethod);
    }

    /**
     * @param orientation 方向值
     * @param animation   动画值 无用
     */
    @Override
    public void setOrientation(int orientation, boolean animation) {
        // The stored orientation is what capture passes to takePicture.
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Applies the pending parameter updates when the camera is idle,
     * otherwise retries later through mHandler.
     */
    public void setCameraParametersWhenIdle(int additionalUpdateSet) {
        // Example: a flash click while focusing stores 8 and queues one retry after 1000 ms. The
        // retry calls this with 0, and if the camera is then IDLE and not in STATE_FOCUSING, it
        // applies 8 and clears the set. hasMessages keeps at most one retry queued.
        mUpdateSet |= additionalUpdateSet;
        if (getCameraModel().getCameraState() == CameraManager.CameraState.IDLE && !"STATE_FOCUSING".equals(mFocusManager.getState())) {
            CameraSettingModel.instance().updateParameters(mUpdateSet);
            mUpdateSet = 0;
        } else {
            if (!mHandler.hasMessages(SET_CAMERA_PARAMETERS_WHEN_IDLE)) {
                mHandler.sendEmptyMessageDelayed(SET_CAMERA_PARAMETERS_WHEN_IDLE, 1000);
            }
        }
    }

    /**
     * Focus results are forwarded to the focus manager only while the preview and camera are
     * running; results that arrive after a stop are ignored.
     */
    private final class PGAutoFocusCallback implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            CameraManager.CameraState state = getCameraModel().getCameraState();
            CMLogger.i(TAG, "state in PGAutoFocusCallback =" + state);
            if (state != CameraManager.CameraState.PREVIEW_STOPPED && state != CameraManager.CameraState.CAMERA_STOPPED) {
                mFocusManager.onAutoFocus(focused);
            }
        }
    }

    /**
     * Returns true so the down event counts as consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Returns true without focusing when paused, on the front camera, or without "auto" support;
     * otherwise returns the focus manager's touch result, using the touch view's top-left point as
     * the offset.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return !(!mPausing && !getCameraModel().isFrontCamera() && FocusManager.isSupported("auto", CameraSettingModel.instance().getSupportedFocusModes())) || mFocusManager.onTouch(mViewHolder.mPreviewTouchView.getTouchViewLeftPoint(), e, true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Same mode switch and saved preference as onBottomFling, but it returns false to the gesture
     * detector.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SharedPreferences preferences = getActivity().getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (e1.getX() < e2.getX()) {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 0.75f);
            mViewHolder.mBottomMenuView.selectPictureMode(1);
            editor.putInt("pref_capture_mode", 1);
        } else {
            mViewHolder.mPreviewTouchView.setAllSize(mScreenSize, mScaledSize, mTopMenuHeight, mBottomMenuHeight, 1.0f);
            mViewHolder.mBottomMenuView.selectPictureMode(0);
            editor.putInt("pref_capture_mode", 0);
        }
        editor.apply();
        return false;
    }

    /**
     * Looks each view up once from the inflated root and makes this fragment the touch layout's
     * gesture listener, which is where onSingleTapUp and onFling come from.
     */
    private class ViewHolder {
        View root;
        SurfaceView mPreviewView;
        CameraTopMenuView mTopMenuView;
        CameraBottomMenuView mBottomMenuView;
        View mTakePictureMask;
        PreviewTouchLayout mPreviewTouchView;
        RelativeLayout mFocusContainer;

        public ViewHolder(View v) {
            root = v;
            mPreviewView = (SurfaceView) v.findViewById(R.id.sur_camera);
            mTopMenuView = (CameraTopMenuView) v.findViewById(R.id.camera_top_menu);
            mBottomMenuView = (CameraBottomMenuView) v.findViewById(R.id.camera_bottom_menu);
            mTakePictureMask = v.findViewById(R.id.take_picture_mask);
            mPreviewTouchView = (PreviewTouchLayout) v.findViewById(R.id.preview_touch_layout);
            mPreviewTouchView.setGestureListener(CcCameraFragment.this);
            mFocusContainer = (RelativeLayout) v.findViewById(R.id.focus_container);
        }

        public void updateTopMenu() {
            mTopMenuView.updateView();
        }

        /**
         * 拍照动画 白屏
         */
        void doTakeAnimation() {
            // The mask is made visible, faded by CameraModuleUtil.fadeOut over 200 ms, and hidden
            // again when the animation ends, so it leaves no overlay behind.
            mTakePictureMask.setVisibility(View.VISIBLE);
            CameraModuleUtil.fadeOut(mTakePictureMask, 0.0f, 1.0f, 200L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTakePictureMask.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
