/*
 * Converts between camera sensor orientation, display rotation and picture rotation in degrees,
 * using Camera.CameraInfo. Front and back cameras use opposite signs, and the front display
 * orientation is also mirrored. When ApiHelper reports a release before Gingerbread, one camera
 * with a 90-degree orientation is assumed.
 */
package com.renbenix.edit.sdk.camera.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.util.ApiHelper;
import com.renbenix.edit.sdk.camera.util.CMLogger;

public final class CameraUtils {

    private static final String TAG = CameraUtils.class.getSimpleName();

    /**
     * Orientation value meaning none is known; getJpegRotation then returns 0.
     */
    public static final int ORIENTATION_UNKNOWN = -1;

    private CameraUtils() {

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getCameraNumber() {
        if (ApiHelper.AFTER_GINGERBREAD) {
            return Camera.getNumberOfCameras();
        }

        return 1;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getCameraOrientation(int cameraId) {
        if (ApiHelper.AFTER_GINGERBREAD) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            return info.orientation;
        }

        // Assume the default orientation before Gingerbread
        return 90;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static int getDisplayOrientation(int degrees, int cameraId) {
        if (ApiHelper.AFTER_GINGERBREAD) {
            // See android.hardware.Camera.setDisplayOrientation for
            // documentation.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int result;

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        }

        // Assume the default orientation before Gingerbread
        return 90;
    }

    /**
     * Maps the Surface rotation constant to degrees; any other value gives 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }

        return 0;
    }

    /**
     * Reads the CameraInfo array held by CameraManager, so cameraId must index that array.
     * Example: UI orientation 90 with a back sensor at 90 gives 180; with a front sensor at 270 it
     * gives (270-90+360)%360 = 180.
     */
    public static int getJpegRotation(int orientation, int cameraId) {
        // See android.hardware.Camera.Parameters.setRotation for
        // documentation.
        int rotation = 0;
        if (orientation != CameraUtils.ORIENTATION_UNKNOWN) {
            Camera.CameraInfo info = CameraManager.instance().getCameraInfo()[cameraId];
            CMLogger.i(TAG, "cameraId:" + cameraId + ",CameraInfo.rotation:" + info.orientation + ",uiOrientation:" + orientation);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else {  // back-facing camera
                rotation = (info.orientation + orientation) % 360;
            }
        }

        return rotation;
    }
}
