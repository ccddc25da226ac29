package us.renbenix.cam;

import android.view.animation.Animation;

/**
 * Clears the background of the focus indicator after a fade-out has taken
 * place.
 */
class FocusFadeOutListener implements Animation.AnimationListener {

	final FocusFadeOutTask task;

	FocusFadeOutListener(FocusFadeOutTask task) {
		this.task = task;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Removes the background after fade out.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Skips clearing if rotation changed during the 200 ms fade, so a newer indicator keeps
		// its background.
		if (task.indicator.rotation == 0) {
			task.indicator.setBackgroundDrawable(null);
		}
	}

}
