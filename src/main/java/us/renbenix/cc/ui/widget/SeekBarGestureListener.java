/*
 * Turns touch gestures into thumb movement on a TiltShiftSeekBar by writing its package-private
 * fields directly. A drag moves mThumbOffset with the finger, kept inside the line bounds. A tap,
 * or the release after a drag, snaps the thumb to the nearest tag through updatePosition, starts a
 * 400 ms Scroller animation that onDraw plays back, and reports onSeekStopped.
 */
package us.renbenix.cc.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {


    final TiltShiftSeekBar seekBar;

    SeekBarGestureListener(TiltShiftSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture; otherwise the detector would deliver no later scroll
        // or tap callbacks.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // distanceX is the previous x minus the current x, so subtracting it moves the thumb with
        // the finger. The snapped value that updatePosition returns is ignored here, so the thumb
        // follows the finger while mCurIndex and onSeekChanged still track the nearest tag.
        seekBar.mThumbOffset -= distanceX;
        if (seekBar.mThumbOffset < seekBar.mSeekLineStart) {
            seekBar.mThumbOffset = seekBar.mSeekLineStart;
        }
        if (seekBar.mThumbOffset > seekBar.mSeekLineEnd) {
            seekBar.mThumbOffset = seekBar.mSeekLineEnd;
        }
        seekBar.updatePosition(seekBar.mThumbOffset);
        seekBar.invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float lastMotionX = e.getX();
        // The animation runs from the current thumb x to the tag nearest the tap.
        float destOffset = seekBar.updatePosition(lastMotionX);
        seekBar.mScroller.startScroll(Math.round(seekBar.mThumbOffset), 0,
                Math.round(destOffset - seekBar.mThumbOffset), 0,
                300 + 100);
        if (null != seekBar.mListener) {
            seekBar.mListener.onSeekStopped(seekBar.mTags[seekBar.mCurIndex], seekBar.mCurIndex);
        }
        seekBar.invalidate();
        return true;
    }

    /**
     * This is not a GestureDetector callback; onTouchEvent calls it only when the detector leaves
     * ACTION_UP unhandled, as at the end of a drag.
     */
    public boolean onUp(MotionEvent event) {
        float destOffset = seekBar.updatePosition(seekBar.mThumbOffset);
        seekBar.mScroller.startScroll(Math.round(seekBar.mThumbOffset), 0,
                Math.round(destOffset - seekBar.mThumbOffset), 0,
                300 + 100);
        if (null != seekBar.mListener) {
            seekBar.mListener.onSeekStopped(seekBar.mTags[seekBar.mCurIndex], seekBar.mCurIndex);
        }
        seekBar.invalidate();
        return true;
    }
}
