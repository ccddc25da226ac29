/*
 * Invalidates the indicator view when an animation ends so that it is redrawn. The start and
 * repeat callbacks do nothing.
 */
package us.renbenix.cam;

import android.view.animation.Animation;

/**
 * Invalidates the focus indicator when an animation finishes.
 */
class FocusIndicatorAnimationListener implements Animation.AnimationListener {

	/**
	 * This field is not set here and must hold a view by the time an animation ends.
	 */
	FocusIndicatorRotateLayout indicator;

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		indicator.invalidate();
	}

}
