/*
 * Drives a camera preview through the holder of the main SurfaceView: init registers the callback
 * and keeps the holder, startPreview hands that holder to the camera and starts it, and destroy
 * drops it. setSurfaceVisibility shows the main view, hides the live view and resizes the main
 * view so the portrait-turned preview size fits the display. preStartPreview and onPreviewFrame do
 * nothing here.
 */
package com.renbenix.edit.sdk.camera.model;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.setting.CameraSettingModel;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

public class PreviewModel implements IPreviewModel {
	private static final String TAG = PreviewModel.class.getSimpleName();
	/**
	 * Set by init and cleared by destroy; startPreview passes it to the camera as it stands, so
	 * init must run first.
	 */
	private SurfaceHolder mHolder;

	@Override
	public void init(SurfaceView surfaceView, SurfaceView liveSurfaceView, SurfaceHolder.Callback callback) {
		Log.d(TAG, "init");
		mHolder = surfaceView.getHolder();
		mHolder.addCallback(callback);
		// Push-buffer type lets older platform versions show camera frames on this surface; newer
		// versions set it themselves and ignore the call.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void destroy() {
		Log.d(TAG, "destroy");
		mHolder = null;
	}

	@Override
	public void preStartPreview() {
	}

	@Override
	public SurfaceHolder getSurfaceHolder() {
		return mHolder;
	}

	@Override
	public void startPreview(CameraManager.CameraProxy camera) {
		Log.d(TAG, "startPreview  mHolder" + mHolder);
		// The display must be attached before the preview starts, or the camera has no surface to
		// draw into.
		camera.setPreviewDisplay(mHolder);
		camera.startPreview();
	}

	@Override
	public void stopPreview(CameraManager.CameraProxy camera) {
		Log.d(TAG, "stopPreview");
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public void setSurfaceVisibility(SurfaceView surfaceView, SurfaceView liveSurfaceView) {
		surfaceView.setVisibility(View.VISIBLE);
		if (liveSurfaceView!=null) {
			liveSurfaceView.setVisibility(View.GONE);
		}
		// The view's own params object is edited in place, then set back so the view lays out
		// again with the new size.
		ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
		resetPreviewSize(params);
		surfaceView.setLayoutParams(params);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
	}

	private void resetPreviewSize(ViewGroup.LayoutParams params) {
		CMLogger.i(TAG, "resetPreviewSize size:" + CameraSettingModel.instance().getPreviewSize());
		// Until a preview size has been chosen, the layout params are left as they are.
		if (CameraSettingModel.instance().getPreviewSize() != null) {
			// Preview size is swapped to portrait orientation before fitting to the screen
			SizeInfo previewSize = new SizeInfo(CameraSettingModel.instance().getPreviewSize().getHeight(), CameraSettingModel.instance().getPreviewSize().getWidth());
			SizeInfo screenSize = new SizeInfo(CameraModuleUtil.getDisplaySize().getWidth(), CameraModuleUtil.getDisplaySize().getHeight());
			CMLogger.i(TAG, "screenSize:" + screenSize);
			// Example: a 1920x1080 preview becomes 1080x1920 before it is scaled against the
			// display size.
			SizeInfo mPreviewBounderSize = CameraModuleUtil.scaleSizeToBound(previewSize, screenSize);
			params.width = mPreviewBounderSize.getWidth();
			params.height = mPreviewBounderSize.getHeight();
			CMLogger.i(TAG, "params.width:" + params.width + ",params.height:" + params.height);
		}
	}
}
