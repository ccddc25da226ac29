package us.renbenix.cam;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * A CameraConfig with plain choices: the back camera unless switched, a preview that fits the view,
 * the largest picture, and nothing saved; owners override what they need.
 */
public class BaseCameraHost implements CameraConfig {
    private static final String TAG = "BaseCameraHost";
    private static final DeviceProfile DEFAULT_PROFILE = new DeviceProfile();

    protected final Context context;
    /**
     * Which camera the view uses; CameraView.switchCamera flips it.
     */
    protected boolean useFrontFacingCamera = false;

    public BaseCameraHost(Context context) {
        this.context = context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return useFrontFacingCamera;
    }

    void setUseFrontFacingCamera(boolean front) {
        useFrontFacingCamera = front;
    }

    @Override
    public boolean useSingleShotMode() {
        return false;
    }

    @Override
    public boolean mirrorFFC() {
        return false;
    }

    @Override
    public Camera.ShutterCallback getShutterCallback() {
        return null;
    }

    @Override
    public float maxPictureCleanupHeapUsage() {
        return 0.1f;
    }

    @Override
    public DeviceProfile getDeviceProfile() {
        return DEFAULT_PROFILE;
    }

    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        return CameraSizes.chooseOptimalPreviewSize(displayOrientation, width, height, parameters);
    }

    @Override
    public Camera.Size getPictureSize(CaptureRequest request, Camera.Parameters parameters) {
        return CameraSizes.choosePictureSize(this, parameters);
    }

    @Override
    public void saveImage(CaptureRequest request, Bitmap bitmap) {
    }

    @Override
    public void saveImage(CaptureRequest request, byte[] image) {
    }

    /**
     * The file that the next picture is saved to: a new name in the DCIM folder.
     */
    public File getPhotoPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Whether a saved picture is handed to the media scanner.
     */
    public boolean scanSavedImage() {
        return true;
    }

    /**
     * A picture that could not be saved.
     */
    public void handleException(Exception e) {
        Log.e(TAG, "picture not saved", e);
    }

    @Override
    public void onCameraFail(ErrorCode code) {
        Log.e(TAG, "camera failed: " + code);
    }
}
