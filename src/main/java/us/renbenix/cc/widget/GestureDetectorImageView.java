/*
 * Feeds every touch to one GestureDetector and passes taps to a single listener. A flag, closed on
 * each reported single tap and reopened by a delayed message on a weak handler, gates the next
 * single taps, while double taps are passed on every time.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import us.renbenix.cc.utils.handler.WeakHandler;

/**
 * A loading image view that reports single and double taps (a double tap likes the photo). After
 * a single tap, further single taps are ignored for 800 ms.
 */
public class GestureDetectorImageView extends CCImageLoaderView {

    private static final long SINGLE_TAP_GATE = 800;

    private OnGestureListener mOnGestureListener;
    private boolean mSingleTapOpen = true;
    private final WeakHandler mHandler = new WeakHandler();
    private GestureDetector mGestureDetector;

    public GestureDetectorImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureDetectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureDetectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture;
                // without it no tap would be recognised.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnGestureListener != null) {
                    mOnGestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This comes only when no second tap follows within the double-tap time, so a
                // double tap never also reports a single one.
                if (mSingleTapOpen) {
                    mSingleTapOpen = false;
                    if (mOnGestureListener != null) {
                        mOnGestureListener.onSingleTap();
                    }
                    // Reopens the gate 800 ms after the reported tap; single taps confirmed in
                    // between are dropped.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSingleTapOpen = true;
                        }
                    }, SINGLE_TAP_GATE);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass's touch handling is not run, so taps reach only this detector and its
        // listener.
        return mGestureDetector.onTouchEvent(event);
    }

    /** null stops reporting. */
    public void setGestureListener(OnGestureListener listener) {
        mOnGestureListener = listener;
    }

    public interface OnGestureListener {
        void onSingleTap();

        void onDoubleTap();
    }
}
