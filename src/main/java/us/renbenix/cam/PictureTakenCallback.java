package us.renbenix.cam;

import android.hardware.Camera;

/**
 * Receives the JPEG data of a taken picture.
 */
class PictureTakenCallback implements Camera.PictureCallback {

	final CameraView cameraView;
	CaptureRequest request = null;

	PictureTakenCallback(CameraView viewfinderView, CaptureRequest request) {
		this.cameraView = viewfinderView;
		this.request = request;
	}

	/**
	 * Hands the picture data to a processor, or reports a failure when there
	 * is no data. Afterwards the preview continues unless the request was a
	 * single shot.
	 */
	@Override
	public void onPictureTaken(byte[] notDegradedJpegBytes, Camera camera) {
		// work in background thread
		if (notDegradedJpegBytes != null) {
			// The request goes to the processor along with the data and the save callback.
			PictureProcessor pictureProcessor = new PictureProcessor(
					cameraView.getContext(), notDegradedJpegBytes, cameraView.cameraId,
					request);
			pictureProcessor.start();
		} else if (cameraView.pictureSaveFailListener != null) {
			cameraView.pictureSaveFailListener.onPictureSaveFail();
		}
		// request is used here whether or not data arrived, so it must not be null. A failed shot
		// still restarts preview unless single shot.
		if (!request.isSingleShot()) {
			cameraView.restartPreview();
		}
	}

}
