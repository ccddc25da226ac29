/*
 * A RecyclerView that never intercepts touch events, so a gesture that a child starts handling
 * stays with that child. The list acts on a touch only when no child consumes it.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnSlideRecyclerView extends RecyclerView {
    public UnSlideRecyclerView(Context context) {
        super(context);
    }

    public UnSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false means the view never takes over a gesture from a child mid-stream.
        return false;
    }
}
