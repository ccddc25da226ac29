/*
 * Opens the camera the host picks when resumed, releases it when paused, and runs the preview only
 * while both a camera and a ready surface exist. onResume and onPreviewSurfaceCreated can arrive
 * in either order, and whichever comes second starts the preview. The fields camera, inPreview,
 * surfaceReady, focusDone and previewSize are shared state that every path checks before acting.
 * Orientation is worked out once per opened camera. takePicture needs a running preview and marks
 * it stopped, and restartPreview starts it again. Every preview stop fails any focus still
 * pending.
 */
package us.renbenix.cam;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A viewfinder: opens the camera its host chooses while resumed, shows the preview in a surface
 * sized to the chosen frame (1:1 or 3:4, as wide as the view), and takes pictures that the host
 * saves.
 */
public class CameraView extends ViewGroup {
    private static final String TAG = "CameraView";
    /**
     * Free bytes below which no picture is taken.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /**
     * Null while paused, before the first resume, or after a failed open; FocusCameraView also
     * reads it.
     */
    Camera camera;
    /**
     * Stays -1 until onResume finds a camera; setCameraDisplayOrientation uses it to read the
     * camera's mounting.
     */
    int cameraId = -1;
    /**
     * Rotation of pictures taken now, from the display and the camera's mounting.
     */
    int pictureRotation = 0;
    /**
     * Told when takePicture cannot start because no preview is running.
     */
    PictureSaveFailListener pictureSaveFailListener;

    private final CameraPreview previewStrategy;
    /**
     * Without a host, onResume and switchCamera do nothing.
     */
    private BaseCameraHost host;
    /**
     * Asked of the host once, then kept across pauses; switchCamera clears it so the other
     * camera's sizes are chosen.
     */
    private Camera.Size previewSize;
    /**
     * Degrees, one of 0, 90, 180 or 270; it is also passed to the host when a preview size is
     * chosen.
     */
    private int displayOrientation;
    /**
     * True only from a successful camera.startPreview until stopPreview or takePicture.
     */
    private boolean inPreview;
    /**
     * The result callback of the focus in progress: stopping the preview cancels that focus, and
     * it is told so as a failed one.
     */
    private Camera.AutoFocusCallback focusDone;
    private boolean surfaceReady;
    private boolean squareFrame = true;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strategy's view is this group's only child; onMeasure and onLayout size and place
        // it.
        previewStrategy = new SurfaceCameraPreview(this);
        addView(previewStrategy.getPreviewView());
    }

    public void setHost(BaseCameraHost host) {
        this.host = host;
    }

    public void setOnPictureSaveListener(PictureSaveFailListener listener) {
        pictureSaveFailListener = listener;
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public void onResume() {
        // A second resume while open keeps the running camera instead of opening it again.
        if (camera != null || host == null) {
            return;
        }
        // When no camera faces the wanted way, findCameraId falls back to camera 0.
        cameraId = findCameraId(host.useFrontFacingCamera());
        if (cameraId < 0) {
            host.onCameraFail(ErrorCode.NO_CAMERAS_REPORTED);
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera cannot be connected, for
            // example when another app holds it.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            host.onCameraFail(ErrorCode.UNKNOWN);
            return;
        }
        // Set before the preview starts, so the first frames are already upright.
        setCameraDisplayOrientation();
        requestLayout();
        // If the surface is not ready yet, onPreviewSurfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
    }

    public void onPause() {
        if (camera != null) {
            // Stopping before release lets a pending focus be failed while the camera is still
            // set.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        if (host == null || getCameraCount() < 2) {
            return;
        }
        // The camera is fully closed before the preference flips, so onResume opens the other one.
        onPause();
        host.setUseFrontFacingCamera(!host.useFrontFacingCamera());
        previewSize = null;
        onResume();
    }

    /**
     * Switches the frame between square and 3:4.
     */
    public void toggleRatio() {
        // Only the frame's height changes; the preview size the camera uses stays the same.
        squareFrame = !squareFrame;
        requestLayout();
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null when there is no flash; unsupported modes are
        // ignored.
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Whether the pictures folder can take another picture.
     */
    public boolean canSavePicture() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The DCIM folder may not exist yet, so the free space is read from its nearest existing
        // ancestor.
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        // Needs strictly more than 10 MiB.
        return dir != null && dir.getUsableSpace() > MIN_FREE_BYTES;
    }

    public void takePicture(boolean needBitmap, boolean needByteArray) {
        if (camera == null || !inPreview) {
            if (pictureSaveFailListener != null) {
                pictureSaveFailListener.onPictureSaveFail();
            }
            return;
        }
        CaptureRequest request = new CaptureRequest(host).setSaveBitmap(needBitmap).setSaveJpeg(needByteArray);
        request.cameraView = this;
        Camera.Parameters parameters = camera.getParameters();
        // A null size keeps the camera's current picture size.
        Camera.Size pictureSize = host.getPictureSize(request, parameters);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        parameters.setRotation(pictureRotation);
        camera.setParameters(parameters);
        // From here the preview counts as stopped, so autoFocus and another takePicture fail until
        // restartPreview.
        inPreview = false;
        new TakePictureTask(this, request).run();
    }

    /**
     * Focuses the camera; done gets the result, a failed one at once without a running preview.
     */
    public void autoFocus(Camera.AutoFocusCallback done) {
        if (camera != null && inPreview) {
            // Kept so that stopPreview can report this focus as failed if the preview ends first.
            focusDone = done;
            camera.autoFocus((success, focused) -> {
                // Cleared before the callback, so a later stopPreview does not report this focus a
                // second time.
                focusDone = null;
                done.onAutoFocus(success, focused);
            });
        } else {
            done.onAutoFocus(false, camera);
        }
    }

    void restartPreview() {
        // Does nothing while a preview runs or no camera is open.
        if (camera != null && !inPreview) {
            startPreview();
        }
    }

    void onPreviewSurfaceCreated() {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    void onPreviewSurfaceChanged(int width, int height) {
        onPreviewSurfaceSizeChanged(width, height);
    }

    void onPreviewSurfaceSizeChanged(int width, int height) {
        // A running preview is restarted to match the new surface size; stopPreview also fails any
        // pending focus.
        if (camera != null && inPreview) {
            stopPreview();
            startPreview();
        }
    }

    void onPreviewSurfaceDestroyed() {
        surfaceReady = false;
        stopPreview();
    }

    private void startPreview() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The host can only choose once the view has a size; before that, the preview starts
            // with the camera's default size.
            if (previewSize == null && getWidth() > 0 && getHeight() > 0) {
                previewSize = host.getPreviewSize(displayOrientation, getWidth(), getHeight(), parameters);
            }
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
            }
            previewStrategy.attachToCamera(camera);
            camera.startPreview();
            // Set only after success; on any exception it stays false and the error is only
            // logged.
            inPreview = true;
        } catch (IOException e) {
            Log.e(TAG, "cannot attach the preview", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot start the preview", e);
        }
    }

    private void stopPreview() {
        if (camera != null && inPreview) {
            camera.stopPreview();
        }
        inPreview = false;
        // Taken and cleared before the call, so a callback that stops the preview again does not
        // see itself.
        Camera.AutoFocusCallback done = focusDone;
        focusDone = null;
        if (done != null) {
            done.onAutoFocus(false, camera);
        }
    }

    /**
     * Returns the first camera facing the wanted way, else 0 if any camera exists, else -1; a
     * back-only device asked for the front camera gets 0.
     */
    private static int findCameraId(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Turns the preview upright for the display, and keeps the rotation pictures need.
     */
    private void setCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so its turn is reversed. With a sensor at 270 and a
            // display at 0, (270+0)%360 = 270, giving a display of 90 and pictures at 270.
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
            pictureRotation = (info.orientation + degrees) % 360;
        } else {
            // With a back sensor at 90 and the display turned 90, (90-90+360)%360 = 0 for both the
            // preview and the pictures.
            displayOrientation = (info.orientation - degrees + 360) % 360;
            pictureRotation = displayOrientation;
        }
        camera.setDisplayOrientation(displayOrientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size its parent allows, and the preview is then measured to
        // exactly the frame.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View preview = previewStrategy.getPreviewView();
        preview.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(frameHeight(width, height), MeasureSpec.EXACTLY));
    }

    private int frameHeight(int width, int height) {
        // Integer math truncates: a width of 1000 gives 1000 for a square frame, or 1333 for a 3:4
        // frame. The frame is then clamped to the view's height.
        int frame = squareFrame ? width : width * 4 / 3;
        return Math.min(frame, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View preview = previewStrategy.getPreviewView();
        int width = r - l;
        int height = b - t;
        int frame = frameHeight(width, height);
        // Centers the frame vertically: a height of 1920 with a frame of 1440 gives a top of 240.
        int top = (height - frame) / 2;
        preview.layout(0, top, width, top + frame);
    }
}
