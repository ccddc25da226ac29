/*
 * A RenbenixImageView that sends every touch event to a GestureDetector and reports double taps
 * and confirmed single taps to one OnGestureListener. onDown returns true so the detector keeps
 * getting the rest of each gesture. mClickable throttles single taps: once a tap is reported,
 * later ones are dropped until a WeakHandler task turns it back on 800 ms later. Double taps are
 * not throttled.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.loader.view.RenbenixImageView;

public class GestureDetectorImageSwitch extends RenbenixImageView {
    OnGestureListener mOnGestureListener;
    boolean mClickable = true;
    WeakHandler mHandler = new WeakHandler();

    public GestureDetectorImageSwitch(Context context) {
        super(context);
    }

    public GestureDetectorImageSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() is already valid
     * here whichever constructor is used.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned as is; since onDown claims every gesture start, this
        // view consumes every gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public void setGestureListener(OnGestureListener onGestureListener) {
        this.mOnGestureListener = onGestureListener;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mOnGestureListener != null) {
                mOnGestureListener.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mClickable) {
                mClickable = false;
                if (mOnGestureListener != null) {
                    mOnGestureListener.onSingleTap();
                }

                // Example: with single taps confirmed at 0 ms and 500 ms only the first is
                // reported; a tap confirmed at 900 ms is reported again.
                mHandler.postDelayed(() -> mClickable = true, 800);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public interface OnGestureListener {
        void onDoubleTap();
        void onSingleTap();
    }

}
