/*
 * Keeps one process-wide CameraManager that reads every camera's info when the class loads and
 * records the first back-facing and first front-facing ids. openCamera opens the legacy
 * android.hardware.Camera for an id, keeps it in mCamera and returns a reused CameraProxy whose
 * methods forward to whatever mCamera currently holds. releaseCamera releases that camera and
 * clears both references, so the next open builds a fresh proxy. switchCamera maps the back id to
 * the front id and any other id to the back id. CameraState names the lifecycle states that
 * callers track around these calls.
 */
package com.renbenix.edit.sdk.camera.model;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.renbenix.edit.sdk.camera.util.ApiHelper;
import com.renbenix.edit.sdk.camera.util.GAdapter;

import java.io.IOException;

public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * Created eagerly at class initialisation, so the camera queries in the constructor run the
     * first time the class is touched; a RuntimeException there surfaces as an
     * ExceptionInInitializerError.
     */
    private static CameraManager CAMERA_MANAGER = new CameraManager();
    private CameraProxy mCameraDevice = null;
    private Camera mCamera = null;
    private int mNumberOfCameras = -1;
    private Camera.CameraInfo[] mInfos = null;
    /**
     * Back, front and current ids stay -1 until a camera with that role is found or chosen.
     */
    private int mBackCameraId = -1;
    private int mFrontCameraId = -1;
    private int mCurCameraId = -1;

    public int getFrontCameraId(){
        return mFrontCameraId;
    }

    public int getBackCameraId(){
        return mBackCameraId;
    }

    public int getCurCameraId(){
        return mCurCameraId;
    }

    public boolean isFrontCamera() {
        return isFrontCamera(mCurCameraId);
    }

    public boolean isFrontCamera(int cameraId) {
        // The bounds check makes -1 (no such camera) and out-of-range ids return false instead of
        // indexing mInfos.
        return cameraId >= 0 && cameraId <= mInfos.length - 1
                && (mInfos[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public Camera.CameraInfo[] getCameraInfo() {
        return mInfos;
    }

    public int getCameraCount() {
        return mNumberOfCameras;
    }

    public int switchCamera(int curCameraId) {
        // With back 0 and front 1: 0 gives 1, 1 gives 0, and any other id such as 2 gives 0. When
        // no front camera exists, passing the back id returns -1.
        return mBackCameraId == curCameraId ? mFrontCameraId : mFrontCameraId == curCameraId ? mBackCameraId : mBackCameraId;
    }

    public static CameraManager instance() {
        return CAMERA_MANAGER;
    }

    private CameraManager() {
        mNumberOfCameras = Camera.getNumberOfCameras();
        mInfos = new Camera.CameraInfo[mNumberOfCameras];
        int cameraId = 0;
        // cameraId advances only after getCameraInfo succeeds, so a failure leaves the loop by the
        // thrown RuntimeException, which reports the count and the failing id.
        while (cameraId < mNumberOfCameras) {
            mInfos[cameraId] = new Camera.CameraInfo();
            try {
                Camera.getCameraInfo(cameraId, mInfos[cameraId]);
                ++cameraId;
            } catch (Exception e) {
                throw new RuntimeException("Camera Number:" + mNumberOfCameras + "/Camera id:" + cameraId);
            }
        }

        for (cameraId = 0; cameraId < mNumberOfCameras; ++cameraId) {
            // The -1 checks keep the first camera of each facing, so with ids 0 and 2 both
            // back-facing, 0 stays the back id.
            if (mBackCameraId == -1 && mInfos[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Log.i(TAG, "Set back camera id:" + cameraId);
                mBackCameraId = cameraId;

            } else if (mFrontCameraId == -1 && mInfos[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Log.i(TAG, "Set front camera id:" + cameraId);
                mFrontCameraId = cameraId;

            }
        }
    }

    @TargetApi(9)
    public CameraProxy openCamera(int cameraId) throws CameraHardwareException {
        try {
            // Before the Gingerbread API level, Camera.open takes no id, so the requested cameraId
            // is ignored there.
            if (ApiHelper.AFTER_GINGERBREAD) {
                mCamera = Camera.open(cameraId);
            } else {
                mCamera = Camera.open();
            }
            // A null result is turned into a RuntimeException so that it and any exception from
            // Camera.open leave as a CameraHardwareException.
            if (mCamera == null) {
                throw new RuntimeException("Camera is NULL, Camera ID is " + cameraId);
            }
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
        // The proxy is kept across opens and only recreated after releaseCamera has nulled it.
        if (mCameraDevice == null) mCameraDevice = new CameraProxy();
        // The facing is set only when cameraId matches the recorded back or front id; for any
        // other id the proxy keeps its previous facing value.
        if (mBackCameraId == cameraId) {
            mCameraDevice.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (mFrontCameraId == cameraId) {
            mCameraDevice.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return mCameraDevice;
    }

    public void releaseCamera() {
        // Without an open proxy this does nothing; otherwise mCamera is released through the proxy
        // before both references are dropped.
        if (mCameraDevice != null) {
            mCameraDevice.release();
            mCameraDevice = null;
            mCamera = null;
        }
    }

    public CameraProxy getCamera() {
        return mCameraDevice;
    }

    public Camera getRealCameraInstance() {
        return mCamera;
    }

    /**
     * Non-static inner class: each method reads the outer mCamera when it is called, so the proxy
     * always acts on the camera currently open. The methods without a null check (getParameters,
     * setPreviewDisplay, setDisplayOrientation, setParameters, takePicture, setPreviewTexture,
     * startSmoothZoom) must only be called while a camera is open.
     */
    public class CameraProxy {
        private int facing;

        public void setFacing(int facing) {
            this.facing = facing;
        }

        public int getFacing() {
            return facing;
        }

        public Camera.Parameters getParameters() {
            return mCamera.getParameters();
        }

        public void startPreview() {
            if (mCamera != null) {
                mCamera.startPreview();
            }
        }

        public void stopPreview() {
            if (mCamera != null) {
                mCamera.stopPreview();
            }
        }

        /**
         * Private so release goes only through CameraManager.releaseCamera, which also clears the
         * stored references.
         */
        private void release() {
            if (mCamera != null) {
                mCamera.release();
            }
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            if (mCamera != null) {
                mCamera.autoFocus(callback);
            }
        }

        public void cancelAutoFocus() {
            if (mCamera != null) {
                mCamera.cancelAutoFocus();
            }
        }

        public void setPreviewDisplay(SurfaceHolder holder) {
            try {
                // An IOException is printed and swallowed, so the caller gets no signal that the
                // surface was not attached.
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void setDisplayOrientation(int previewDefaultDegree) {
            int degrees = previewDefaultDegree;
            // When the GAdapter device flag is set, 180 degrees is used whatever value was passed.
            if (GAdapter.IS_MEIZU_M9) {
                degrees = 180;
            }
            mCamera.setDisplayOrientation(degrees);
        }

        public void setParameters(Camera.Parameters parameters) {
            mCamera.setParameters(parameters);
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback post, Camera.PictureCallback jpeg) {
            // Clears the preview callback before capture, so no further preview frames reach it
            // during and after the shot.
            mCamera.setPreviewCallback(null);
            mCamera.takePicture(shutter, raw, post, jpeg);
        }

        public void addCallbackBuffer(byte[] buffer) {
            if (mCamera != null) {
                mCamera.addCallbackBuffer(buffer);
            }
        }

        public void setPreviewCallBack(Camera.PreviewCallback callback) {
            Log.i(TAG, "setPreviewCallBack");
            if (mCamera != null) {
                mCamera.setPreviewCallback(callback);
            }
        }

        public void setOneShotPreviewCallBack(Camera.PreviewCallback callback) {
            Log.i(TAG, "setPreviewCallBack");
            if (mCamera != null) {
                mCamera.setOneShotPreviewCallback(callback);
            }
        }

        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback pb) {
            if (mCamera != null) {
                mCamera.setPreviewCallbackWithBuffer(pb);
            }
        }

        @TargetApi(11)
        public void setPreviewTexture(SurfaceTexture texture) throws IOException {
            mCamera.setPreviewTexture(texture);
        }

        public void startSmoothZoom(int value) {
            mCamera.startSmoothZoom(value);
        }
    }

    /**
     * CameraModel moves through these states: CAMERA_STOPPED after release, PREVIEW_STOPPED after
     * open, stopPreview or a delivered picture, IDLE after startPreview, and SNAP_IN_PROGRESS
     * during takePicture.
     */
    public enum CameraState {
        CAMERA_STOPPED,
        PREVIEW_STOPPED,
        IDLE,
        SNAP_IN_PROGRESS
    }
}
