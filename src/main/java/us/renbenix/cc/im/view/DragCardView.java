/*
 * Card that is pulled down by touch and springs back on release, reporting each offset to a
 * ViewDragListener. Once vertical travel passes the touch slop, onInterceptTouchEvent takes the
 * gesture from child views. onTouchEvent then keeps downward travel in yDistance, clamped to
 * 0..MAX_DRAG_DISTANCE, and translates by 30% of it. onActionUp animates back to 0.
 */
package us.renbenix.cc.im.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DragCardView extends CardView {

    /**
     * Limit on accumulated finger travel in pixels; with the 0.3 factor the card never moves more
     * than 210.
     */
    public static final int MAX_DRAG_DISTANCE = 700;

    //手势触摸的最小移动距离 用来判断是否将事件抢过来
    private int minDragDistance;
    //获取按下滑动的y的坐标
    private float yLast;
    //触发滑动操作时 实际要拖动的距离
    private float yDistance;
    //在onInterceptTouchEvent事件里，需要计算拦截的滑动距离
    private float yInterceptDistance;

    private ViewDragListener mListener;

    public DragCardView(Context context) {
        super(context);
        minDragDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DragCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minDragDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DragCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minDragDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnDragListener(ViewDragListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Recording yLast here also gives onTouchEvent its starting point when the gesture
                // is intercepted mid-move.
                yInterceptDistance = 0;
                yLast = ev.getRawY();
                break;
            //获取滑动的距离 避免当前控件的所有子控件接受到手势控制
            case MotionEvent.ACTION_MOVE:
                float yCur = ev.getRawY();
                //获取手势的滑动距离没有正面，所以要取绝对值
                yInterceptDistance = Math.abs(yCur - yLast);
                if (yInterceptDistance >= minDragDistance) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yLast = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: yDistance 650 and a move of +80 gives 730, so yDistance is set to
                // exactly 700 and the offset to 210; while already at 700, further moves past the
                // limit change nothing.
                float yCur = event.getRawY();
                //超过最大下滑界限时，将距离限制在最大值
                if (yDistance + yCur - yLast >= MAX_DRAG_DISTANCE) {
                    if (yDistance < MAX_DRAG_DISTANCE) {
                        yDistance += MAX_DRAG_DISTANCE - yDistance;
                        float offset = yDistance * 0.3f;
                        setTranslationY(offset);
                        if (mListener != null) {
                            mListener.onViewDrag(offset);
                        }
                    }
                } else {
                    // Upward moves subtract, but the total never drops below 0, so the card never
                    // rises above its rest position.
                    yDistance += yCur - yLast;
                    //当实际滑动的总距离小于0时，重定义总距离为0，防止用户误操作
                    if (yDistance <= 0) {
                        yDistance = 0;
                    }
                    float offset = yDistance * 0.3f;
                    setTranslationY(offset);
                    if (mListener != null) {
                        mListener.onViewDrag(offset);
                    }
                }
                yLast = yCur;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //弹回原位置
                if (yDistance > 0) {
                    // Springs back from 30% of the dragged distance, the current translation, and
                    // yDistance is then cleared for the next gesture.
                    float other =  yDistance;
                    final float distance = other * 0.3f;
                    onActionUp(distance);
                }
                yDistance = 0;
                break;
        }
        // Returning true for every event keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    private void onActionUp(final float distance) {
        // Animates from the current offset to 0 over 500 ms; each frame sets the translation and
        // passes the value to onReSet so listeners unwind in step.
        ValueAnimator animator = ObjectAnimator.ofFloat(distance, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();

                setTranslationY(offset);
                Log.e("offset1",""+offset);
                if (mListener != null) {
                    mListener.onReSet(offset);
                }
                float other = (distance - offset)/MAX_DRAG_DISTANCE;
                Log.e("offset2",other+"|"+distance);
            }
        });
        animator.start();
    }

    public interface ViewDragListener {
        void onViewDrag(float offset);

        void onReSet(float offset);
    }
}
