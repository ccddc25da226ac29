package us.renbenix.cam;

/**
 * Notified when the focus indicator has been drawn.
 */
interface FocusDrawDoneCallback {
	/**
	 * The controller uses this to start its animation only after drawing.
	 */
	void onFocusDrawDone();
}
