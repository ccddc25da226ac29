/*
 * Blocks all touches to its children while the progress layout, found by id after inflation, is
 * visible. Otherwise it behaves as a plain RelativeLayout.
 */
package us.renbenix.cc.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import us.renbenix.cc.R;

public class CCAlbumManageRootView extends RelativeLayout {
    private View mProgressView;

    public CCAlbumManageRootView(Context context) {
        super(context);
    }

    public CCAlbumManageRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CCAlbumManageRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProgressView = findViewById(R.id.id_album_manage_non_block_dialog_parent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the gesture away from the children, and onTouchEvent then consumes
        // it, so nothing inside reacts while the progress layout shows.
        if (customEvent()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customEvent()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns false when the id is absent from the inflated layout, which leaves touch handling
     * unchanged.
     */
    private boolean customEvent() {
        return mProgressView != null && mProgressView.getVisibility() == View.VISIBLE;
    }
}
