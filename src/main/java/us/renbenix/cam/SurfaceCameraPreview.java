/*
 * Provides a camera preview backed by a SurfaceView. The constructor creates the view and
 * registers this object for its holder's callbacks. Surface creation, change and destruction are
 * each forwarded to the owning CameraView. attachToCamera hands the holder to the camera, so it is
 * meant to run once the surface exists.
 */
package us.renbenix.cam;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

class SurfaceCameraPreview implements SurfaceHolder.Callback, CameraPreview {
	private SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	private final CameraView cameraView;

	SurfaceCameraPreview(CameraView ownerView) {
		this.cameraView = ownerView;
		surfaceView = new SurfaceView(ownerView.getContext());
		surfaceHolder = surfaceView.getHolder();
		// Push-buffer surfaces are required for camera preview on older Android versions, and the
		// setting is ignored on newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

	@Override
	public View getPreviewView() {
		return surfaceView;
	}

	@Override
	public void attachToCamera(Camera camera) throws IOException {
		// The holder, not the view, is what the camera draws into.
		camera.setPreviewDisplay(surfaceHolder);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		cameraView.onPreviewSurfaceChanged(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		cameraView.onPreviewSurfaceCreated();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraView.onPreviewSurfaceDestroyed();
	}

}
