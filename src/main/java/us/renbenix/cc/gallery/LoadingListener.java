/*
 * Callbacks bracketing a data load, one when it starts and one when it ends.
 */
package us.renbenix.cc.gallery;

public interface LoadingListener {
	public void onLoadingStarted();

	public void onLoadingFinished();
}
