/*
 * Runs the camera lifecycle on top of the CameraManager singleton, tracking a CameraState and
 * calling a CameraProcessCallback before and after each open, preview, release and switch step.
 * Preview start and stop are handed to an IPreviewModel, so setCameraProcessCallback and
 * setPreviewModel must be called before openCamera or startPreview, which use both without null
 * checks. takePicture arms a delayed timeout message on a Handler; the JPEG callback and the
 * handler share mPictureTakenFail and a message counter to decide whether the picture or a failure
 * is reported. setCameraMirror mirrors image bytes through GPhotoJNI using temporary files.
 */
package com.renbenix.edit.sdk.camera.model;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.Exif;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import vStudio.Android.GPhoto.GPhotoJNI;

public class CameraModel implements ICameraModel {
    private final static String TAG = CameraModel.class.getSimpleName();
    /**
     * Effect parameters passed to GPhotoJNI.MakeEffectImageEX; setCameraMirror uses MIRROR_X for
     * orientations 0 and 180 and MIRROR_Y for 90 and 270.
     */
    protected static final String MIRROR_X = "effect=mirror,1,0";
    protected static final String MIRROR_Y = "effect=mirror,0,1";
    private IPreviewModel mPreviewModel;
    private CameraManager.CameraProxy mCameraDevice;
    private TakePictureFailCallBack mTakePictureFailCallBack;
    private int mCurCameraId = 0;
    private CameraManager.CameraState mCameraState = CameraManager.CameraState.CAMERA_STOPPED;
    private static final int HANDLER_MSG_ID_TAKE_OVERTIME = 1;
    private static final int HANDLER_MSG_ID_ERROR_JPEG = 2;
    /**
     * Set by the timeout handler; once true, a late onPictureTaken for the same shot is logged and
     * dropped.
     */
    private boolean mPictureTakenFail;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * CameraModel, so that thread must have a Looper; timeout and JPEG-error messages run there.
     */
    private CameraHandler mHandler = new CameraHandler();
    /**
     * Milliseconds to wait for the JPEG callback before reporting failure.
     */
    private static final int TAKE_OVER_TIME = 8000;
    /**
     * Static counter bumped by each takePicture and copied into the timeout message's arg1, so
     * only the timeout of the latest shot can mark it failed.
     */
    private static AtomicInteger mCurrentMsgId = new AtomicInteger(0);
    private CameraProcessCallback mProcessCallback;

    @Override
    public synchronized CameraManager.CameraProxy openCamera(int cameraId) {
        CameraManager.CameraProxy cameraDevice = null;
        CMLogger.i(TAG, "openCamera enter!mCameraState:" + mCameraState + ", camera id:" + cameraId);
        // On failure this returns null and leaves mCameraState and mCurCameraId unchanged.
        mProcessCallback.preCameraOpen();
        try {
            mCameraDevice = CameraManager.instance().openCamera(cameraId);
        } catch (CameraHardwareException e) {
            e.printStackTrace();
            mProcessCallback.onCameraOpenFail(new RuntimeException("Open camera fail! null instance return"));
            return cameraDevice;
        }
        if (mCameraDevice == null) {
            mProcessCallback.onCameraOpenFail(new RuntimeException("Open camera fail! null instance return"));
        } else {
            // A newly opened camera has no preview yet, so the state becomes PREVIEW_STOPPED and
            // not IDLE.
            mCameraState = CameraManager.CameraState.PREVIEW_STOPPED;
            mCurCameraId = cameraId;
            CMLogger.i(TAG, "openCamera exit!mCameraState:" + mCameraState);
            mProcessCallback.onCameraOpen(cameraId, mCameraDevice);
            cameraDevice = mCameraDevice;
        }
        return cameraDevice;
    }

    @Override
    public synchronized void startPreview() {
        CMLogger.i(TAG, "startPreview enter!mCameraState:" + mCameraState);
        mProcessCallback.preStartPreview();
        // Any exception from the preview model goes to onStartPreviewFail, and the state stays as
        // it was.
        try {
            mPreviewModel.startPreview(mCameraDevice);
            mCameraState = CameraManager.CameraState.IDLE;
            CMLogger.i(TAG, "startPreview exit!mCameraState:" + mCameraState);
            mProcessCallback.onStartPreview();
        } catch (Exception e) {
            mProcessCallback.onStartPreviewFail(e);
        }
    }

    @Override
    public synchronized void stopPreview() {
        CMLogger.i(TAG, "stopPreview enter!mCameraState:" + mCameraState);
        mPreviewModel.stopPreview(mCameraDevice);
        mCameraState = CameraManager.CameraState.PREVIEW_STOPPED;
        CMLogger.i(TAG, "stopPreview exit!mCameraState:" + mCameraState);
        mProcessCallback.onStopPreview();
    }

    @Override
    public synchronized void releaseCamera() {
        // Drops a pending capture timeout so it cannot report a failure after the camera is gone.
        mHandler.removeMessages(HANDLER_MSG_ID_TAKE_OVERTIME);
        CMLogger.i(TAG, "releaseCamera enter" + "mCameraState:" + mCameraState);
        mProcessCallback.onPreReleaseCamera();
        CameraManager.instance().releaseCamera();
        mCameraDevice = null;
        mCameraState = CameraManager.CameraState.CAMERA_STOPPED;
        CMLogger.i(TAG, "releaseCamera exit" + "mCameraState:" + mCameraState);
        mProcessCallback.onReleaseCamera();
    }

    @Override
    public synchronized void switchCamera(Context context) {
        CMLogger.i(TAG, "switchCamera enter" + "mCameraState:" + mCameraState);
        int cameraCount = CameraManager.instance().getCameraCount();
        if (cameraCount <= 1) {
            CMLogger.i(TAG, "cannot switch Camera, camera count:cameraCount");
        } else {
            // Zoom is reset before switching because the stored zoom value belongs to the previous
            // camera.
            CameraSettingModel.instance().resetZoomValue();

            // Each check reads the state left by the step before, so from IDLE the chain runs
            // stop, release, open and start. With back 0 and front 1, id 0 becomes 1 between
            // release and open. If the open fails, the state stays CAMERA_STOPPED and startPreview
            // is skipped. The nested calls re-enter this object's lock without blocking.
            if (mCameraState == CameraManager.CameraState.IDLE) {
                stopPreview();
            }

            if (mCameraState == CameraManager.CameraState.PREVIEW_STOPPED) {
                releaseCamera();
            }

            mCurCameraId = CameraManager.instance().switchCamera(mCurCameraId);

            if (mCameraState == CameraManager.CameraState.CAMERA_STOPPED) {
                mCameraDevice = openCamera(mCurCameraId);
            }

            if (mCameraState == CameraManager.CameraState.PREVIEW_STOPPED) {
                startPreview();
            }
            // Called even when the open or preview steps above failed, reporting the facing of
            // mCurCameraId.
            mProcessCallback.onSwitchCamera(isFrontCamera());
            CMLogger.i(TAG, "switchCamera exit!mCameraState:" + mCameraState);
        }
    }

    @Override
    public synchronized void setDisplayOrientation(int orientation) {
        CMLogger.i(TAG, "setDisplayOrientation orientation =" + orientation);
        if (mCameraDevice != null) {
            mCameraDevice.setDisplayOrientation(orientation);
        }

    }

    @Override
    public synchronized void addCallbackBuffer(byte[] data) {
        // No null check: only valid while a camera is open.
        mCameraDevice.addCallbackBuffer(data);
    }


    @Override
    public synchronized void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        if (mCameraDevice != null) {
            mCameraDevice.setPreviewCallbackWithBuffer(callback);
        }
    }

    @Override
    public void makePreviewPicture(byte[] data, Camera camera) {
    }

    @Override
    public synchronized void cancelTakePicture() {
    }

    @Override
    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                         Camera.PictureCallback post, TakePictureCallBack callBack, int uiOrientaion) {
        CMLogger.i(TAG, "takePicture enter" + "mCameraState:" + mCameraState);
        // The fail flag is reset and a fresh timeout is posted for each shot. If no device is
        // open, nothing is captured, the state stays SNAP_IN_PROGRESS, and after TAKE_OVER_TIME
        // the timeout reports failure.
        mCameraState = CameraManager.CameraState.SNAP_IN_PROGRESS;
        mPictureTakenFail = false;
        Message msg = new Message();
        msg.what = HANDLER_MSG_ID_TAKE_OVERTIME;
        msg.arg1 = mCurrentMsgId.incrementAndGet();
        mHandler.sendMessageDelayed(msg, TAKE_OVER_TIME);

        // The JPEG orientation is worked out from the UI orientation when the shot is requested
        // and passed unchanged to the caller's callback.
        final int orientationRotate = CameraSettingModel.instance().setJpegOrientation(uiOrientaion);
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Runs outside this object's lock. The callback cancels the timeout, then ignores
                // the data if the camera was released meanwhile or the timeout already fired.
                mHandler.removeMessages(HANDLER_MSG_ID_TAKE_OVERTIME);
                CMLogger.i(TAG, "mCameraState =" + mCameraState);
                if (mCameraState != CameraManager.CameraState.CAMERA_STOPPED) {
                    if (!mPictureTakenFail) {
                        CMLogger.i(TAG, "onPictureTaken enter" + "mCameraState:" + mCameraState);
                        mCameraState = CameraManager.CameraState.PREVIEW_STOPPED;
                        CMLogger.i(TAG, "onPictureTaken exit" + "mCameraState:" + mCameraState);
                        // Non-JPEG data is reported as a failure through the handler, so the fail
                        // callback runs on the handler's thread rather than the camera callback
                        // thread.
                        if (Exif.isJpeg(data)) {
                            byte[] exifData = Exif.getExifData(data);
                            callBack.onPictureTaken(data, exifData, camera, orientationRotate);
                        } else {
                            mHandler.sendEmptyMessage(HANDLER_MSG_ID_ERROR_JPEG);
                        }
                    } else {
                        CMLogger.i(TAG, "onPictureTaken enter with taken overtime");
                    }
                }
            }
        };
        if (mCameraDevice != null) {
            mCameraDevice.takePicture(shutter, raw, post, pictureCallback);
        }

        CMLogger.i(TAG, "takePicture exit" + "mCameraState:" + mCameraState);
    }

    @Override
    public synchronized CameraManager.CameraState getCameraState() {
        return mCameraState;
    }

    @Override
    public synchronized void setCameraState(CameraManager.CameraState cameraState) {
        this.mCameraState = cameraState;
    }

    public void setPreviewModel(IPreviewModel livePreviewModel) {
        this.mPreviewModel = livePreviewModel;
    }

    public IPreviewModel getPreviewModel() {
        return mPreviewModel;
    }

    public synchronized CameraManager.CameraProxy getCameraDevice() {
        return mCameraDevice;
    }

    public int getCurCameraId(){
        // Without an open device, the id stored in CameraSettingModel is returned instead of the
        // last opened id.
        return mCameraDevice != null ? mCurCameraId : CameraSettingModel.instance().getCameraId();
    }

    @Override
    public synchronized void autoFocus(Camera.AutoFocusCallback callback) {
        if (mCameraDevice != null) {
            mCameraDevice.autoFocus(callback);
        }
    }

    @Override
    public synchronized void cancelAutoFocus() {
        // No null check: only valid while a camera is open.
        mCameraDevice.cancelAutoFocus();
    }

    private class CameraHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLER_MSG_ID_TAKE_OVERTIME:
                    // Ignores a timeout from an earlier shot (arg1 behind the counter) or one that
                    // arrives after release. Otherwise it marks the shot failed, so a late JPEG is
                    // dropped.
                    if (msg.arg1 == mCurrentMsgId.get() && getCameraState() != CameraManager.CameraState.CAMERA_STOPPED) {
                        CMLogger.i(TAG, "on handler msg:HANDLER_MSG_TAKE_OVERTIME");
                        mPictureTakenFail = true;
                        if (mTakePictureFailCallBack != null) {
                            mTakePictureFailCallBack.onPictureTakenFail();
                        }
                    }
                    break;

                case HANDLER_MSG_ID_ERROR_JPEG:
                    if (mTakePictureFailCallBack != null) {
                        mTakePictureFailCallBack.onPictureTakenFail();
                    }
                    break;

                default:
                    CMLogger.w(TAG, "Invalid message:" + msg.what);
            }
        }
    }

    /**
     * Notified on the handler thread when a capture times out or returns non-JPEG data.
     */
    public interface TakePictureFailCallBack {

        void onPictureTakenFail();
    }

    /**
     * Each lifecycle method calls its pre hook before the step and the matching on or fail hook
     * after it; onSwitchCamera receives whether the camera now selected is front-facing.
     */
    public interface CameraProcessCallback{

        void preCameraOpen();

        void onCameraOpen(int cameraId, CameraManager.CameraProxy cameraDevice);

        void onCameraOpenFail(Exception exception);

        void preStartPreview();

        void onStartPreview();

        void onStartPreviewFail(Exception exception);

        void onStopPreview();

        void onPreReleaseCamera();

        void onReleaseCamera();

        void onSwitchCamera(boolean isFront);
    }


    public void setTakePictureFailCallBack(TakePictureFailCallBack takePictureFailCallBack) {
        this.mTakePictureFailCallBack = takePictureFailCallBack;
    }

    public void setCameraProcessCallback(CameraProcessCallback callback){
        this.mProcessCallback = callback;
    }

    public boolean isFrontCamera(){
        boolean isFrontCamera  = true;
        if (mCameraDevice != null) {
            // With an open device, the facing comes from CameraManager's camera info; without one,
            // the stored CameraSettingModel id is compared with CAMERA_FACING_FRONT.
            isFrontCamera = CameraManager.instance().isFrontCamera(mCurCameraId);
        } else {
            isFrontCamera = CameraSettingModel.instance().getCameraId() != Camera.CameraInfo.CAMERA_FACING_FRONT ? false : true;
        }
        return isFrontCamera;
    }

    public byte[] setCameraMirror(Context context, byte[] orgData, int orientation) {
        byte[] mirrorData = orgData;
        GPhotoJNI prevMaker = new GPhotoJNI();
        String tempFilePath;
        String saveFileName;
        try {
            // The original bytes are written to a fixed file in the app's files directory,
            // mirrored into a second fixed file, and read back; each call overwrites both files.
            tempFilePath = context.getFilesDir() + File.separator + "temp_front_pic";
            FileUtils.saveFile(mirrorData, tempFilePath);
            saveFileName = context.getFilesDir() + File.separator + "temp_mirror_front_pic";
            String mirrorParam = MIRROR_X;
            // For example, orientation 270 selects MIRROR_Y and orientation 0 selects MIRROR_X.
            if (orientation == 90 || orientation == 270) {
                mirrorParam = MIRROR_Y;
            }
            prevMaker.MakeEffectImageEX(tempFilePath, saveFileName, mirrorParam, null, 0, 0);
            mirrorData = FileUtils.getFileData(saveFileName);

        } catch (FileNotFoundException e) {
            GLogger.e(TAG, "Make picture data mirror error.");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mirrorData;
    }
}
