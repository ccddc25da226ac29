/*
 * Holds the per-capture options that PictureProcessor reads, with chainable setters. The
 * single-shot and mirror checks OR this request's flag with the CameraConfig default, and shutter
 * events are passed on to the config's callback.
 */
package us.renbenix.cam;

import android.hardware.Camera;

public class CaptureRequest implements Camera.ShutterCallback {

    CameraConfig config = null;
    boolean saveBitmap = false;
    /**
     * JPEG saving starts on and bitmap saving starts off.
     */
    boolean saveJpeg = true;
    private Object lock = null;
    boolean mirrored = false;
    boolean singleShot = false;
    int rotation = 0;
    String tag = null;
    CameraView cameraView = null;
    public CaptureRequest(CameraConfig config) {
        this.config=config;
    }

    public CaptureRequest setRotation(int rotation) {
        this.rotation=rotation;
        return this;
    }

    public CaptureRequest setSaveBitmap(boolean saveBitmap) {
        this.saveBitmap=saveBitmap;
        return this;
    }

    /**
     * True if either the request or the config asks for it, so a request cannot switch off a
     * config-wide single-shot setting.
     */
    boolean isSingleShot() {
        return singleShot || config.useSingleShotMode();
    }

    public CaptureRequest setSaveJpeg(boolean saveJpeg) {
        this.saveJpeg=saveJpeg;
        return this;
    }

    boolean isMirrored() {
        return mirrored || config.mirrorFFC();
    }

    @Override
    public void onShutter() {
        Camera.ShutterCallback callback = config.getShutterCallback();
        if (callback != null) callback.onShutter();
    }

}
