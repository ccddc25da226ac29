/*
 * Wraps a plain ListView in a frame that takes over vertical drags once the list can scroll no
 * further that way. The intercept step decides when to claim the gesture, the touch step moves the
 * list by translation, and on release an animator brings that translation back to zero; onDraw
 * reads the same translation to paint the band in the uncovered gap.
 */
package us.renbenix.cc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that can be pulled down past its top and up past its bottom; it follows the finger at
 * half speed and springs back when let go. While pulled, the gap is marked by a pull view (a
 * band) unless that is switched off.
 */
public class DownAndUpPullListView extends FrameLayout {

    private final ListView mListView;
    private final Paint mPullPaint = new Paint();
    private final int mTouchSlop;
    private boolean mDrawDownPullView = true;
    private boolean mDrawUpPullView = true;
    private float mDownY;
    private boolean mDragging;

    public DownAndUpPullListView(Context context) {
        this(context, null);
    }

    public DownAndUpPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullPaint.setColor(0xffeeeeee);
        // A FrameLayout skips onDraw by default; clearing this flag lets the band be painted.
        setWillNotDraw(false);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getActualListView() {
        return mListView;
    }

    public void setDrawDownPullView(boolean draw) {
        mDrawDownPullView = draw;
        invalidate();
    }

    public void setDrawUpPullView(boolean draw) {
        mDrawUpPullView = draw;
        invalidate();
    }

    /**
     * Also true when the list is too short to scroll at all.
     */
    private boolean atTop() {
        return !mListView.canScrollVertically(-1);
    }

    private boolean atBottom() {
        return !mListView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Claims the gesture only after the finger passes the touch slop toward an edge
                // the list already sits at: down at the top, up at the bottom. Resetting mDownY
                // makes the pull start from zero here instead of jumping by the slop.
                if ((dy > mTouchSlop && atTop()) || (dy < -mTouchSlop && atBottom())) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once true, the list stops getting this gesture and the moves arrive in onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Half the finger's travel since the claim: a 120 px drag shifts the list by
                    // 60 px.
                    mListView.setTranslationY((ev.getY() - mDownY) / 2);
                    invalidate();
                }
                // Returning true for every action keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                springBack();
                return true;
            default:
                return true;
        }
    }

    private void springBack() {
        // Runs over 200 ms from wherever the list was left to zero; each frame invalidates, so the
        // band shrinks with it.
        ValueAnimator animator = ValueAnimator.ofFloat(mListView.getTranslationY(), 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mListView.setTranslationY((float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = mListView.getTranslationY();
        // A positive offset leaves a gap above the list and a negative one a gap below; the band
        // fills exactly that gap, so an offset of -50 paints the bottom 50 px.
        if (offset > 0 && mDrawDownPullView) {
            canvas.drawRect(0, 0, getWidth(), offset, mPullPaint);
        } else if (offset < 0 && mDrawUpPullView) {
            canvas.drawRect(0, getHeight() + offset, getWidth(), getHeight(), mPullPaint);
        }
    }
}
