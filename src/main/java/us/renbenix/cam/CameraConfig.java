package us.renbenix.cam;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * What a CameraView asks of its owner: which camera and sizes to use, how to treat the captured
 * picture, and where it goes.
 */
public interface CameraConfig {

    /**
     * Picture handling that depends on the device model.
     */
    class DeviceProfile {
        /**
         * Whether the front camera's pictures come upside down and mirrored at 90 and 270 degrees.
         */
        public boolean isFrontFlipDevice() {
            return false;
        }

        /**
         * Whether the rotation comes from the sensor orientation rather than the picture's EXIF.
         */
        public boolean usesSensorOrientation() {
            return false;
        }

        /**
         * Rotation to use when the EXIF orientation is unusable; -1 for the request's rotation.
         */
        public int getDefaultOrientation() {
            return -1;
        }

        public int getMaxPictureHeight() {
            return Integer.MAX_VALUE;
        }

        public int getMinPictureHeight() {
            return 0;
        }
    }

    boolean useFrontFacingCamera();

    boolean useSingleShotMode();

    boolean mirrorFFC();

    Camera.ShutterCallback getShutterCallback();

    /**
     * Share of the heap that a picture's JPEG may take for it to be turned or mirrored in memory.
     */
    float maxPictureCleanupHeapUsage();

    DeviceProfile getDeviceProfile();

    Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters);

    Camera.Size getPictureSize(CaptureRequest request, Camera.Parameters parameters);

    void saveImage(CaptureRequest request, Bitmap bitmap);

    void saveImage(CaptureRequest request, byte[] image);

    void onCameraFail(ErrorCode code);
}
