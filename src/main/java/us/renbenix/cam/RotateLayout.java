/*
 * Wraps a single child view and displays it turned counter-clockwise by 0, 90, 180 or 270 degrees.
 * Measurement and layout swap width and height for the quarter turns. On Honeycomb and later, the
 * child's pivot, translation and rotation properties place it, and touches need no change. On
 * older platforms, dispatchDraw instead rotates the canvas, dispatchTouchEvent remaps touch
 * coordinates into the child's frame, and invalidation covers the whole layout.
 */
package us.renbenix.cam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * This container holds a view, but rotates the view according to the
 * configured rotation degree.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RotateLayout extends ViewGroup {

	/**
	 * Only the first child is used. It is set in onFinishInflate, so the layout must be inflated
	 * with a child before it is measured.
	 */
	protected View child;
	/**
	 * Any value other than 0, 90, 180 or 270 falls through the switches, leaving the measured size
	 * at 0x0.
	 */
	private int rotation;

	/**
	 * Evaluated once per process. It selects the canvas-based path on platforms without view
	 * rotation properties.
	 */
	private static boolean useLegacyRotation = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB;

	public RotateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A transparent background lets the rotated child show through.
		setBackgroundResource(android.R.color.transparent);
	}

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(android.R.color.transparent);
	}

	public RotateLayout(Context context) {
		super(context);
		setBackgroundResource(android.R.color.transparent);
	}

	/**
	 * Turns the child counter-clockwise by the given degrees, one of 0, 90, 180 and 270.
	 */
	public void setOrientation(int orientation) {
		rotation = orientation;
		// A new layout pass is needed because the measured width and height swap for quarter
		// turns.
		requestLayout();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		child = getChildAt(0); // ignore other children if any

		if (!useLegacyRotation) {
			// Pivoting at the top-left corner makes the rotation swing the child out of bounds,
			// which the translations in onMeasure then undo.
			child.setPivotX(0);
			child.setPivotY(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;

		// rotation can be 0, 90, 180, 270
		switch (rotation) {
		case 0:
		case 180:
			child.layout(0, 0, width, height);
			break;
		case 90:
		case 270:
			try {
				// The child gets the swapped size, so it is laid out in its own unrotated frame.
				child.layout(0, 0, height, width);
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = 0, h = 0;

		switch (rotation) {
		case 0:
		case 180:
			measureChild(child, widthSpec, heightSpec);
			w = child.getMeasuredWidth();
			h = child.getMeasuredHeight();
			break;
		case 90:
		case 270:
			// The parent's specs are swapped, so the child measures as if the layout were already
			// turned.
			measureChild(child, heightSpec, widthSpec);
			w = child.getMeasuredHeight();
			h = child.getMeasuredWidth();
			break;
		}

		// The reported size is the rotated one. A child measured 200 wide and 100 tall at 90
		// degrees makes this layout 100 wide and 200 tall.
		setMeasuredDimension(w, h);

		if (!useLegacyRotation) {
			switch (rotation) {
			case 0:
				child.setTranslationX(0);
				child.setTranslationY(0);
				break;
			case 90:
				child.setTranslationX(0);
				// Turning -90 about the top-left corner moves the child to y in [-h, 0], and
				// translating by h moves it back to [0, h].
				child.setTranslationY(h);
				break;
			case 180:
				// A half turn about the corner puts the child in negative x and y, so both axes
				// shift back by the full size.
				child.setTranslationX(w);
				child.setTranslationY(h);
				break;
			case 270:
				// At 270 the child lands at x in [-w, 0], so only x is shifted.
				child.setTranslationX(w);
				child.setTranslationY(0);
				break;
			}

			child.setRotation(-rotation);
		} else {
			// Older platforms redraw through dispatchDraw, which rotates the canvas.
			invalidate();
		}
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		// Pressed state shows at once instead of waiting to tell a tap from a scroll.
		return false;
	}

	/**
	 * Rotates a pointer orientation angle by the configured rotation and keeps
	 * it within -PI/2 and PI/2.
	 */
	private float rotateOrientation(float orientation) {
		switch (rotation) {
		case 90:
			orientation -= ((float) Math.PI / 2);
			break;
		case 180:
			orientation = -orientation;
			break;
		case 270:
			orientation += ((float) Math.PI / 2);
			break;
		}

		// Wraps the result into [-PI/2, PI/2]. At 90 degrees an orientation of -1.0 becomes -2.57,
		// and adding PI gives 0.57.
		if (orientation < -Math.PI / 2)
			orientation += Math.PI;
		else if (orientation > Math.PI / 2)
			orientation -= Math.PI;

		return orientation;
	}

	/**
	 * Builds a copy of a multi-touch event whose pointer coordinates are
	 * rotated into the child's frame.
	 */
	@SuppressLint("Recycle")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private MotionEvent rotateMotionEvent(MotionEvent source,
			int pointerCount, float view_width, float view_height) {
		int[] ids = new int[pointerCount];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCount];

		for (int i = 0; i < pointerCount; i++) {
			ids[i] = source.getPointerId(i);
			coords[i] = new MotionEvent.PointerCoords();

			float x = source.getX(i);
			float y = source.getY(i);

			switch (rotation) {
			default:
				coords[i].x = x;
				coords[i].y = y;
				coords[i].orientation = source.getOrientation(i);
				break;
			case 90:
				// Uses the same mapping as the single-pointer case in dispatchTouchEvent, applied
				// to each pointer.
				coords[i].x = view_height - y;
				coords[i].y = x;
				coords[i].orientation = rotateOrientation(source
						.getOrientation(i));
				break;
			case 180:
				coords[i].x = view_width - x;
				coords[i].y = view_height - y;
				coords[i].orientation = -source.getOrientation(i);
				break;
			case 270:
				coords[i].x = y;
				coords[i].y = view_width - x;
				coords[i].orientation = rotateOrientation(source
						.getOrientation(i));
				break;
			}

			coords[i].pressure = source.getPressure(i);
			coords[i].size = source.getSize(i);
			coords[i].toolMajor = source.getToolMajor(i);
			coords[i].toolMinor = source.getToolMinor(i);
			coords[i].touchMajor = source.getTouchMajor(i);
			coords[i].touchMinor = source.getTouchMinor(i);
		}

		// A new event is built from the rotated coordinates, keeping the source's times, action,
		// pointer ids and flags.
		return MotionEvent.obtain(source.getDownTime(), source.getEventTime(),
				source.getAction(), pointerCount, ids, coords,
				source.getMetaState(), source.getXPrecision(),
				source.getYPrecision(), source.getDeviceId(),
				source.getEdgeFlags(), source.getSource(), source.getFlags());
	}

	/**
	 * Rotates touch coordinates on older platforms so that the touchable area
	 * follows the rotated child.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;

		// if no rotation don't touch
		if (rotation == 0)
			return super.dispatchTouchEvent(ev);

		// the child's own rotation handles touches on Honeycomb and above
		if (!useLegacyRotation)
			return super.dispatchTouchEvent(ev);

		// below Honeycomb, rotate the touch coordinates
		float view_width = getWidth();
		float view_height = getHeight();

		int pointerCount = ev.getPointerCount();

		// At 90 degrees with a height of 200, a touch at (30, 50) is moved in place to (150, 30)
		// before reaching the child.
		if (pointerCount == 1) {
			float x = ev.getX();
			float y = ev.getY();

			switch (rotation) {
			default:
				ev.setLocation(x, y);
				break;
			case 90:
				ev.setLocation(view_height - y, x);
				break;
			case 180:
				ev.setLocation(view_width - x, view_height - y);
				break;
			case 270:
				ev.setLocation(y, view_width - x);
				break;
			}

			ret = child.dispatchTouchEvent(ev);
		} else if (pointerCount == 2 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			MotionEvent rotateEvent = rotateMotionEvent(ev, pointerCount,
					view_width, view_height);
			ret = child.dispatchTouchEvent(rotateEvent);
		} else {
			ret = child.dispatchTouchEvent(ev);
		}

		return ret;
	}

	/**
	 * On older platforms the whole layout is invalidated, since the child's
	 * dirty region is not in the rotated orientation.
	 */
	@Override
	public ViewParent invalidateChildInParent(final int[] location,
			final Rect dirty) {
		if (useLegacyRotation) {
			// Enlarges the dirty rectangle to the full layout, because the child reports it in its
			// unrotated frame.
			dirty.set(0, 0, getWidth(), getHeight());
		}

		return super.invalidateChildInParent(location, dirty);
	}

	/**
	 * Rotates the canvas on older platforms before drawing the child.
	 */
	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		if (useLegacyRotation) {
			switch (rotation) {
			case 0:
				// Each case turns the canvas about a point derived from the child's size. At 90
				// both coordinates use the width, and at 270 both use the height.
				canvas.rotate(-rotation, ((float) child.getWidth()) / 2f,
						((float) child.getHeight()) / 2f);
				break;
			case 90:
				canvas.rotate(-rotation, ((float) child.getWidth()) / 2f,
						((float) child.getWidth()) / 2f);
				break;
			case 180:
				canvas.rotate(-rotation, ((float) child.getWidth()) / 2f,
						((float) child.getHeight()) / 2f);
				break;
			case 270:
				canvas.rotate(-rotation, ((float) child.getHeight()) / 2f,
						((float) child.getHeight()) / 2f);
				break;
			}

			// The save and restore run after the rotation, so they do not undo it.
			canvas.save();
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
