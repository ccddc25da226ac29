package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of menu items.
 */
public class HorizontalLayout extends HorizontalScrollView {
    private LinearLayout mContainer;

    public HorizontalLayout(Context context) {
        super(context);
        init(context);
    }

    public HorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getContainerView() {
        return mContainer;
    }

    /**
     * Appends an item that the listener is told about when it is tapped; a centred item sits in
     * the middle of the row's height.
     */
    public void addChildView(View child, View.OnClickListener listener, boolean addCenter, boolean animate) {
        child.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (addCenter) {
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        mContainer.addView(child, params);
        if (animate) {
            child.setAlpha(0f);
            child.animate().alpha(1f).start();
        }
    }

    public void removeAllChildViews() {
        mContainer.removeAllViews();
    }

    /**
     * Scrolls so that the item is in view; null scrolls back to the start.
     */
    public void scrollToView(final View child) {
        post(new Runnable() {
            @Override
            public void run() {
                if (child == null) {
                    scrollTo(0, 0);
                } else {
                    smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
                }
            }
        });
    }

    /**
     * Empties the row and scrolls back to the start.
     */
    public void revertLayout() {
        removeAllChildViews();
        scrollTo(0, 0);
    }
}
