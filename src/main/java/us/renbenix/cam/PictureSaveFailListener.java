package us.renbenix.cam;

/**
 * Notified when a taken picture could not be saved.
 */
public interface PictureSaveFailListener {

	/**
	 * Called by PictureTakenCallback when the camera delivers no JPEG data.
	 */
	public void onPictureSaveFail();
}
