/*
 * Contract for a preview component: exposes its View and binds a Camera to it.
 */
package us.renbenix.cam;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

public interface CameraPreview {
    View getPreviewView();

    void attachToCamera(Camera camera) throws IOException;
}
