/*
 * Declares the operations a camera controller exposes: opening and releasing a camera by id,
 * tracking its state, setting display orientation, running a buffered preview, taking pictures,
 * autofocus, switching cameras, and turning a preview frame into a picture.
 */
package com.renbenix.edit.sdk.camera.model;

import android.content.Context;
import android.hardware.Camera;

public interface ICameraModel {
	public CameraManager.CameraProxy openCamera(int cameraId);

	public void releaseCamera();

	public void setCameraState(CameraManager.CameraState cameraState);

	public CameraManager.CameraState getCameraState();

	public void setDisplayOrientation(int degree);

	public void startPreview();

	public void stopPreview();

	public void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb);

	public void addCallbackBuffer(byte[] data);

	/**
	 * The last picture callback is a TakePictureCallBack rather than a Camera.PictureCallback, and
	 * an orientation is passed in so it can be reported back as finalOrientation.
	 */
	public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, TakePictureCallBack jpeg, int orientation);

	public void cancelTakePicture();

	public void autoFocus(Camera.AutoFocusCallback cb);

	public void cancelAutoFocus();

	public void switchCamera(Context context);

	public static interface TakePictureCallBack {
		public void onPictureTaken(byte[] data, byte[] thumbnail_data, Camera camera, int finalOrientation);
	}

	public void makePreviewPicture(final byte[] data, Camera camera);
}
