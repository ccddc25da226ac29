/*
 * Gives every RecyclerView item 8 px of space below and to its right, and none above or to its
 * left.
 */
package us.renbenix.cc.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClassifyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 8;
        outRect.left = 0;
        outRect.right = 8;

    }
}
