/*
 * Base fragment that drives the camera through a CameraModel chosen by subclasses and reacts to
 * the model's callbacks. onCreate builds the model and registers this fragment for its callbacks.
 * onResume opens the camera with the id stored in CameraSettingModel, surfaceChanged starts the
 * preview, and onPause stops the preview and releases the camera. Each of these steps is gated on
 * the model's CameraState. The callbacks create the FocusManager before the camera opens, pause
 * and resume it around the preview, tear it down before release, and store the opened camera and
 * its id in the shared CameraSettingModel.
 */
package com.renbenix.edit.sdk.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.focus.FocusManager;
import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.model.CameraModel;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.utils.ToastUtils;

/**
 * 相机Fragment的基础类
 */
public abstract class CameraFragment extends Fragment implements SurfaceHolder.Callback,
        Camera.PreviewCallback, CameraModel.CameraProcessCallback {

    private static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * 相机controller
     */
    private CameraModel mCameraModel;

    /**
     * 对焦管理类
     */
    protected FocusManager mFocusManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMLogger.d(TAG, "onCreate");

        // 初始化相机数据模型
        mCameraModel = initCameraModel();
        // This must run before openCamera in onResume; otherwise the model's open, preview and
        // release callbacks would not reach this fragment.
        mCameraModel.setCameraProcessCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CMLogger.d(TAG, "onResume");

        openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        CMLogger.d(TAG, "surfaceCreated surfaceHolder =" + surfaceHolder);
    }

    @Override
    public void onPause() {
        super.onPause();

        CMLogger.d(TAG, "onPause");

        // 关闭预览
        stopPreview();

        // 释放相机
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CMLogger.d(TAG, "surfaceChanged width=" + width + " height=" + height
                + mCameraModel.getCameraState());
        // Preview is started from this callback, once the surface has a size, rather than from
        // onResume. startPreview itself acts only in PREVIEW_STOPPED, so an IDLE state passes this
        // check but starts nothing.
        if (mCameraModel.getCameraState() == CameraManager.CameraState.IDLE
                || mCameraModel.getCameraState() == CameraManager.CameraState.PREVIEW_STOPPED) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CMLogger.d(TAG, "surfaceDestroyed");
    }

    /**
     * 打开相机
     */
    protected void openCamera() {
        // Only a camera in CAMERA_STOPPED is opened, so a resume while the camera is already open
        // does not open it twice. The id comes from the shared setting, which onCameraOpen
        // updates, so the last opened camera id is reused.
        if (mCameraModel.getCameraState() == CameraManager.CameraState.CAMERA_STOPPED) {
            CameraSettingModel cameraSettingModel = CameraSettingModel.instance();
            int mCameraId = cameraSettingModel.getCameraId();
            mCameraModel.openCamera(mCameraId);
        }
    }

    /**
     * 开启预览
     */
    protected void startPreview() {
        CMLogger.i(TAG,
                "startPreview state = "
                        + mCameraModel.getCameraState());
        if (mCameraModel.getCameraState() == CameraManager.CameraState.PREVIEW_STOPPED) {
            mCameraModel.startPreview();
        }
    }

    /**
     * 停止预览
     */
    protected void stopPreview() {
        if (mCameraModel.getCameraState() == CameraManager.CameraState.IDLE
                || mCameraModel.getCameraState() == CameraManager.CameraState.PREVIEW_STOPPED) {
            mCameraModel.stopPreview();
        }
    }

    /**
     * 释放相机
     */
    protected void releaseCamera() {
        // Release runs only from PREVIEW_STOPPED; in any other state this call does nothing and
        // the camera stays held.
        if (mCameraModel.getCameraState() == CameraManager.CameraState.PREVIEW_STOPPED) {
            mCameraModel.releaseCamera();
        }
    }

    /**
     * 初始化相机数据模型
     *
     * @return 相机数据模型controller
     */
    protected abstract CameraModel initCameraModel();

    /**
     * 返回相机模块的数据模型
     *
     * @return 相机模块的数据模型
     */
    protected CameraModel getCameraModel() {
        return mCameraModel;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    @Override
    public void preCameraOpen() {
        CMLogger.i(TAG, "preCameraOpen");

        // 初始化对焦类
        String[] defaultFocusModes = getResources().getStringArray(
                R.array.composite_sdk_pref_camera_focusmode_default_array);
        // A new FocusManager is made on every open and marked as not released. onPreReleaseCamera
        // reverses this and nulls it, so one exists only between open and release.
        mFocusManager = new FocusManager(getActivity(), defaultFocusModes);
        mFocusManager.setCameraRelease(false);
    }

    @Override
    public void onCameraOpen(int cameraId, CameraManager.CameraProxy cameraDevice) {
        // 通知设置其打开相机成功了
        CameraSettingModel cameraSettingModel = CameraSettingModel.instance();
        // Writing the opened id back means the next openCamera call reads this same id from the
        // setting.
        cameraSettingModel.setCameraId(cameraId, getActivity());
        cameraSettingModel.setCamera(cameraDevice);
    }

    @Override
    public void onCameraOpenFail(Exception ex) {
        // 相机未找到或异常
        CMLogger.d(TAG, "onCameraOpenFail:" + ex + ", at time:" + System.currentTimeMillis());
        // The user is told the camera cannot be reached, and the hosting activity is closed.
        ToastUtils.makeText(getActivity(), R.string.composite_sdk_cannot_connect_camera, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void preStartPreview() {
        CMLogger.i(TAG, "preStartPreview");
        // 设置预览角度
        mCameraModel.setDisplayOrientation(90);
    }

    @Override
    public void onStartPreview() {
        CMLogger.i(TAG, "onStartPreview");
        // 开启相机后，将pause置为false, 预览继续
        mFocusManager.setPreviewPause(false);
    }

    @Override
    public void onStartPreviewFail(Exception ex) {
        CMLogger.i(TAG, "onStartPreviewFail");
    }

    @Override
    public void onStopPreview() {
        CMLogger.i(TAG, "onStopPreview");
        // 停止预览后，将pause置为true
        mFocusManager.setPreviewPause(true);
    }

    @Override
    public void onPreReleaseCamera() {
        // The null check makes a second release call do nothing. The sensor values are reset and
        // the sensor stopped before the reference is dropped.
        if (mFocusManager != null) {
            mFocusManager.setCameraRelease(true);
            mFocusManager.resetSensorValue();
            mFocusManager.stopSensor();
            mFocusManager = null;
        }
    }

    @Override
    public void onReleaseCamera() {
        CMLogger.i(TAG, "onReleaseCamera");
    }

    @Override
    public void onSwitchCamera(boolean facingFront) {
        CMLogger.i(TAG, "onSwitchCamera, facingFront:" + facingFront);
    }

    /**
     * 判断预览是否需要回调buffer.
     *
     * @return true 表示需要，false为不需要
     */
    protected abstract boolean needEnablePreviewCallback();
}
