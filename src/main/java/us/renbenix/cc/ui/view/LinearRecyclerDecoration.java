/*
 * Draws solid dividers of a fixed thickness in a RecyclerView: a strip under each visible child
 * and a strip to its right. Both are painted after the children, so they sit on top of them. Item
 * offsets reserve space for these strips only when the layout manager is a horizontal
 * LinearLayoutManager.
 */
package us.renbenix.cc.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearRecyclerDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mWidth;

    public LinearRecyclerDecoration(int width, int color) {
        mWidth = width;
        // ORing in 0xff000000 forces full opacity, so 0x336699 becomes 0xff336699.
        mDivider = new ColorDrawable(0xff000000 | color);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The extra mWidth on the right lets the bottom strip run under the right strip and
            // fill the corner.
            final int right = child.getRight() + params.rightMargin + mWidth;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mWidth;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The right strip starts at the child's right margin and spans the child's full height
            // including its margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mWidth;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int childCount = parent.getAdapter().getItemCount();
        if (parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // The first item gets no offset, the last gets only a bottom gap, and the rest get a
            // right and a bottom gap of mWidth; other layouts leave outRect unchanged.
            if (itemPosition == 0) {
                outRect.set(0, 0, 0, 0);
            } else if (itemPosition == childCount - 1) {
                outRect.set(0, 0, 0, mWidth);
            } else {
                outRect.set(0, 0, mWidth, mWidth);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
