package us.renbenix.cam;

/**
 * Describes modes that the Camera can be configured in.
 */
public enum CaptureMode {
	/**
	 * All four modes must be handled wherever this enum is switched on.
	 */
	STILL_ONLY, VIDEO_ONLY, ANY, NONE,
}
