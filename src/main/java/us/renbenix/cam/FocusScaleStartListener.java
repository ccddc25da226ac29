package us.renbenix.cam;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import us.renbenix.cam.anim.AnimationListenerAdapter;

/**
 * Scales the passed view down to a smaller size after the original animation
 * is complete.
 */
class FocusScaleStartListener extends AnimationListenerAdapter {

	final FocusIndicatorController owner;

	FocusScaleStartListener(FocusIndicatorController owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Setup and start the mini animation.
		float scaleFrom = 0.6f;
		float scaleTo = 0.7f;

		ScaleAnimation scale = new ScaleAnimation(scaleFrom, scaleTo,
				scaleFrom, scaleTo,
				owner.rotateLayout.getWidth() / 2,
				owner.rotateLayout.getHeight() / 2);
		scale.setDuration(100);
		scale.setFillEnabled(true);
		scale.setFillAfter(true);
		scale.setAnimationListener(new FocusScaleEndListener(this));
		owner.rotateLayout.startAnimation(scale);
	}
}
