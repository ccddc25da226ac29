package us.renbenix.cam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Helper class that abstracts management of a focus indicator view. Handles
 * positioning and starting animations within the indicator.
 */
public class FocusIndicatorController implements FocusDrawDoneCallback {

	private static final String TAG = FocusIndicatorController.class.getName();

	RotateLayout rotateLayout;

	/* STATE DATA */
	private FocusIndicatorRotateLayout focusIndicator;
	private Animation focusAnimation;

	/* UI HOOKS */
	// Starts the scale-down animation when the focus animation ends
	Animation.AnimationListener animationListener = new FocusScaleStartListener(this);

	/**
	 * Utility method that limits a particular coordinate to a range given a
	 * minimum/maximum value.
	 * 
	 * @param value
	 *            An initial value to clamp
	 * @param min
	 *            The minimum possible value
	 * @param max
	 *            The maximum possible value
	 * @return A coordinate value clamped to the minimum and maximum params.
	 */
	public int clampCoordinate(int value, int min, int max) {
		// If min exceeds max, max wins because it is checked first. Example: clamp(-50, -20, 300)
		// gives -20.
		int returnValue = value;
		if (returnValue > max) {
			returnValue = max;
		} else if (returnValue < min) {
			returnValue = min;
		}
		return returnValue;
	}

	/**
	 * Starts the focus animation once the indicator has been drawn.
	 */
	@Override
	public void onFocusDrawDone() {
		// The hasStarted check keeps a repeated draw callback from restarting the same animation.
		if (focusAnimation != null && !focusAnimation.hasStarted()) {
			focusAnimation
					.setAnimationListener(animationListener);
			rotateLayout.startAnimation(focusAnimation);
		}
	}

	/**
	 * Positions the focus indicator based on the current touch coordinates.
	 */
	public void positionFocusIndicator(int touchX, int touchY, int width, int height) {
		int indicatorWidth = focusIndicator.getWidth();
		int indicatorHeight = focusIndicator.getHeight();

		// The cast needs rotateLayout's parent to give it MarginLayoutParams.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rotateLayout
				.getLayoutParams();

		// Centres the indicator on the touch point. At most half of it may go past the left or top
		// edge. Example: 100 wide, touch x 10 gives -40.
		int x = clampCoordinate(touchX - indicatorWidth / 2, -indicatorWidth / 2, width);
		int y = clampCoordinate(touchY - indicatorHeight / 2, -indicatorHeight / 2, height);

		params.setMargins(x, y, 0, 0);
		rotateLayout.requestLayout();
	}

	/**
	 * Starts the animation responsible for showing the focus indicator when the
	 * viewfinder is touched. Waits for drawing to be complete before doing so.
	 */
	public void startFocusAnimation(Context context) {
		if (context != null && focusIndicator != null) {
			// The previous animation is cleared so each touch starts fresh.
			rotateLayout.clearAnimation();
			focusAnimation = AnimationUtils.loadAnimation(context,
					AnimResources.anim_scale_camera_focus);
			// Fill-after holds the end state until the scale listener's animation replaces it.
			focusAnimation.setFillEnabled(true);
			focusAnimation.setFillAfter(true);
			focusIndicator.setDrawFocusViewDoneCallback(this);
			// The animation starts in onFocusDrawDone, not here.
			focusIndicator.drawFocusView();
		}
	}

	/**
	 * Finds the indicator layout and indicator children views
	 */
	public void findViews(View v) {
		// Views are looked up once and cached. This must run before positionFocusIndicator or
		// startFocusAnimation.
		if (rotateLayout == null) {
			rotateLayout = (RotateLayout) v.findViewById(IdResources.focus_indicator_rotate_layout);
		}

		if (focusIndicator == null) {
			focusIndicator = (FocusIndicatorRotateLayout) rotateLayout
					.findViewById(IdResources.focus_indicator);
		}
	}
}
