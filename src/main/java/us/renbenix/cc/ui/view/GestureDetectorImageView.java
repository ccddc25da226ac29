/*
 * A BaseImageView that hands all touch handling to a GestureDetector and passes double taps and
 * confirmed single taps to an OnGestureListener, if one is set. Claiming onDown keeps the detector
 * receiving whole gestures. Single taps share the mClickable flag: a reported tap clears it, and a
 * task posted on a WeakHandler sets it again after 800 ms, so taps in between are dropped. Double
 * taps always go through.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import us.renbenix.cc.utils.handler.WeakHandler;

public class GestureDetectorImageView extends BaseImageView {
    OnGestureListener mOnGestureListener;
    boolean mClickable = true;
    WeakHandler mHandler = new WeakHandler();

    public GestureDetectorImageView(Context context) {
        super(context);
    }

    public GestureDetectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDetectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This initializer runs after the BaseImageView constructor returns, so getContext() is
     * already available for the detector.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view consumes whatever the detector reports it handled, which with onDown returning
        // true is every gesture.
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

                // Example: single taps confirmed at 0, 300 and 1000 ms report the first and third;
                // the second arrives while mClickable is still false.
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
