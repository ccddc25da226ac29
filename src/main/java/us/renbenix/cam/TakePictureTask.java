package us.renbenix.cam;

/**
 * Sends a capture request to the underlying Camera.
 */
class TakePictureTask implements Runnable {

	final CameraView cameraView;
	final CaptureRequest request;

	TakePictureTask(CameraView cameraView, CaptureRequest request) {
		this.cameraView = cameraView;
		this.request = request;
	}

	/**
	 * Captures a still image.
	 */
	@Override
	public void run() {
		try {
			// Rotation is read when the task runs, not when it was queued, so the latest
			// pictureRotation applies.
			request.setRotation(cameraView.pictureRotation);
			cameraView.camera.takePicture(request, null, // no raw picture callback
					new PictureTakenCallback(cameraView, request));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

}
