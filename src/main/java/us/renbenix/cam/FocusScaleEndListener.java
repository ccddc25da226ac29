package us.renbenix.cam;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import us.renbenix.cam.anim.AnimationListenerAdapter;

/**
 * Removes the passed view as a sub-view from its parent after the scale-down
 * animation ends.
 */
class FocusScaleEndListener extends AnimationListenerAdapter {

	final FocusScaleStartListener startListener;

	FocusScaleEndListener(FocusScaleStartListener startListener) {
		this.startListener = startListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// After the scale animation, remove the view.
		ViewParent parent = startListener.owner.rotateLayout.getParent();
		// A detached layout or a parent that is not a ViewGroup is left alone. The controller
		// keeps its cached rotateLayout after removal.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(startListener.owner.rotateLayout);
		}
	}
}
