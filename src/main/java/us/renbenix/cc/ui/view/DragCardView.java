/*
 * A card that follows vertical finger drags with damping and springs back when released.
 * onInterceptTouchEvent takes the gesture away from children once the finger has moved a touch
 * slop from the down point. onTouchEvent then adds downward travel into yDistance, holds it
 * between 0 and MAX_DRAG_DISTANCE, and moves the card by 30% of it. On up or cancel, onActionUp
 * animates the card back to zero, and an optional ViewDragListener receives each offset during
 * both the drag and the return.
 */
package us.renbenix.cc.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 拖动时达到一个阻尼效果
 */
public class DragCardView extends CardView {
    /**
     * Raw screen Y of the previous event; both touch methods write it, so each drag step in
     * onTouchEvent is measured from the last point seen.
     */
    private float yLast;
    /**
     * Accumulated downward drag, kept within 0..MAX_DRAG_DISTANCE; the card's translation is
     * always 0.3 times this.
     */
    private float yDistance;
    private float yInterceptDistance;


    /**
     * Cap on yDistance in pixels, so the visible offset never goes past 700 * 0.3 = 210 px.
     */
    public static final int MAX_DRAG_DISTANCE = 700;
    /**
     * System touch slop in pixels: the smallest move that makes this card take the gesture from
     * its children.
     */
    private int minDragDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    ViewDragListener mListener;


    public DragCardView(Context context) {
        super(context);
    }

    public DragCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Animates translationY from the released offset to 0 over 500 ms and passes each frame's
     * value to onReSet, so the listener can follow the return.
     */
    private void onActionUp(final float distance) {
        ValueAnimator animator = ObjectAnimator.ofFloat(distance, 0);
        animator.setDuration(500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setTranslationY(value);

                Log.e("offset1", "" + value);

                if (mListener != null) {
                    mListener.onReSet(value);
                }

                Log.e("offset2", (distance - value) / MAX_DRAG_DISTANCE + "|" + distance);

            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yInterceptDistance = 0;
                yLast = ev.getRawY();
                break;

            // yLast is not advanced here, so each MOVE measures its distance from the DOWN
            // point. Up and down both count.
            case MotionEvent.ACTION_MOVE:
                float yCurrent = ev.getRawY();
                yInterceptDistance = Math.abs(yCurrent - yLast);

                if (yInterceptDistance >= minDragDistance) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yLast = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getRawY();

                // When this step would reach the cap, yDistance is set to exactly
                // MAX_DRAG_DISTANCE instead. For example, at 650 with a 100 px step it becomes 700
                // and the offset becomes 210. Once at the cap, further downward moves change
                // nothing.
                if ((yDistance + currentY - yLast) >= MAX_DRAG_DISTANCE) {
                    if (yDistance < MAX_DRAG_DISTANCE) {
                        yDistance += MAX_DRAG_DISTANCE - yDistance;
                        float offset = yDistance * 0.3f;
                        setTranslationY(offset);
                        if (mListener != null) {
                            mListener.onViewDrag(offset);
                        }
                    }
                } else {
                    // Upward moves subtract, but the floor at 0 keeps the card from going above
                    // its rest position.
                    yDistance += currentY - yLast;
                    if (yDistance <= 0)
                        yDistance = 0;
                    float offset = yDistance * 0.3f;
                    setTranslationY(offset);

                    if (mListener != null) {
                        mListener.onViewDrag(offset);
                    }
                }
                // Moving yLast forward makes each move count only its own increment, not the
                // distance from the down point.
                yLast = currentY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The released offset is 0.3 * yDistance, the same as the last translation, so the
                // animation starts where the card is. yDistance is then cleared for the next
                // gesture.
                if (yDistance > 0) {
                    onActionUp(0.3f * yDistance);
                }
                yDistance = 0;
                break;
        }
        // Returning true claims every event, DOWN included, so the later moves and the up reach
        // this view.
        return true;
    }

    public void setOnDragListener(ViewDragListener listener) {
        mListener = listener;
    }

    public interface ViewDragListener {
        void onViewDrag(float distance);
        void onReSet(float offset);
    }
}
