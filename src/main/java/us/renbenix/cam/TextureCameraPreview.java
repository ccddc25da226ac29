/*
 * Provides a camera preview backed by a TextureView. The view reports surface-texture events to
 * this listener, which stores the texture when it becomes available and forwards the availability,
 * size-change and destruction events to the owning CameraView. attachToCamera sends the stored
 * texture to the camera, so it depends on onSurfaceTextureAvailable having run first.
 */
package us.renbenix.cam;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

@TargetApi(14)
class TextureCameraPreview implements TextureView.SurfaceTextureListener,
		CameraPreview {

	private TextureView textureView = null;
	/**
	 * Stays null until the texture view reports its surface.
	 */
	private SurfaceTexture surfaceTexture = null;
	private final CameraView cameraView;

	TextureCameraPreview(CameraView ownerView) {
		this.cameraView = ownerView;
		textureView = new TextureView(ownerView.getContext());
		textureView.setSurfaceTextureListener(this);
	}

	@Override
	public View getPreviewView() {
		return textureView;
	}

	@Override
	public void attachToCamera(Camera camera) throws IOException {
		camera.setPreviewTexture(surfaceTexture);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		this.surfaceTexture = surface;
		cameraView.onPreviewSurfaceCreated();
		// Sends creation and then the initial size, the same order a SurfaceHolder delivers them
		// in.
		cameraView.onPreviewSurfaceChanged(width, height);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		cameraView.onPreviewSurfaceDestroyed();
		// Returning true lets the TextureView release the SurfaceTexture itself after this call.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		// Later size changes go to a separate CameraView callback instead of
		// onPreviewSurfaceChanged.
		cameraView.onPreviewSurfaceSizeChanged(width, height);
	}

	/**
	 * Per-frame updates need no handling.
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
