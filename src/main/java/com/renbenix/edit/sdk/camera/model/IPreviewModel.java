/*
 * Declares the lifecycle of a preview surface: bind the surface views and a holder callback, start
 * and stop a camera preview on that holder, and receive preview frames.
 */
package com.renbenix.edit.sdk.camera.model;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public interface IPreviewModel {

	void init(SurfaceView surfaceView, SurfaceView liveSurfaceView, SurfaceHolder.Callback callback);

	void preStartPreview();

	void destroy();

	SurfaceHolder getSurfaceHolder();

	void startPreview(CameraManager.CameraProxy camera);

	void setSurfaceVisibility(SurfaceView surfaceView, SurfaceView liveSurfaceView);

	void onPreviewFrame(byte[] data, Camera camera);

	void stopPreview(CameraManager.CameraProxy camera);
}
