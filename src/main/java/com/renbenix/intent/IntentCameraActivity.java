package com.renbenix.intent;

import com.renbenix.edit.sdk.camera.CameraActivity;
import com.renbenix.edit.sdk.camera.CcCameraFragment;

/**
 * Camera screen for external launches: its fragment hands the picture to the editor flagged as
 * from another app, with the caller's extras.
 */
public class IntentCameraActivity extends CameraActivity {

    @Override
    protected CcCameraFragment getCameraFragment() {
        return new IntentCcCameraFragment();
    }
}
