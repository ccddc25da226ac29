/*
 * Checked exception that CameraManager.openCamera throws, wrapping the camera open failure or
 * carrying a message.
 */
package com.renbenix.edit.sdk.camera.model;

public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable throwable) {
        super(throwable);
    }

    public CameraHardwareException(String errorMsg) {
        super(errorMsg);
    }

}
