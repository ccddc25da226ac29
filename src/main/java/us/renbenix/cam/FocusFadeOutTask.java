package us.renbenix.cam;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades out the focus indicator.
 */
class FocusFadeOutTask implements Runnable {

	final FocusIndicatorRotateLayout indicator;

	FocusFadeOutTask(FocusIndicatorRotateLayout indicatorLayout) {
		this.indicator = indicatorLayout;
	}

	/**
	 * Starts the fade out of the focus indicator.
	 */
	@Override
	public void run() {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new FocusFadeOutListener(this));
		indicator.startAnimation(animation);
		// Reset to 0 so FocusFadeOutListener clears the background when the fade ends. A non-zero
		// rotation set meanwhile keeps it.
		indicator.rotation = 0;
	}

}
