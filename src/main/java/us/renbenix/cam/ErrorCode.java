package us.renbenix.cam;

/**
 * Camera error codes.
 */
public enum ErrorCode {
	/**
	 * Used to notify that no camera is available on this device.
	 */
	NO_CAMERAS_REPORTED(1),
	/**
	 * Use for any other error that cannot be defined above.
	 */
	UNKNOWN(2);

	/**
	 * Fixed numeric value, independent of declaration order.
	 */
	int code;

	private ErrorCode(int code) {
		this.code = code;
	}

}
