/*
 * Draws solid dividers between RecyclerView grid items and reserves space for them. The span count
 * comes from a GridLayoutManager or a StaggeredGridLayoutManager. getItemOffsets uses that count
 * with the adapter's item count to give each position a right gap, a bottom gap or both.
 * onDrawOver then paints a strip below and a strip to the right of every visible child, each
 * mWidth thick, with one shared opaque drawable.
 */
package us.renbenix.cc.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridRecyclerDecoration extends RecyclerView.ItemDecoration{


    /**
     * Divider thickness in pixels, used both for the offsets and for the drawn strips.
     */
    private int mWidth;

    private Drawable mDivider;

    public GridRecyclerDecoration(int width,int color){
        mWidth = width;
        // OR-ing in 0xff << 24 forces full alpha, so a color of 0x336699 is drawn as 0xFF336699.
        mDivider = new ColorDrawable(0xff << 24 | color);
    }




    private int getSpanCount(RecyclerView parent){
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        }else if(layoutManager instanceof StaggeredGridLayoutManager){

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;

    }

    private boolean isLastColum(RecyclerView parent,int pos,int spanCount,int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof  GridLayoutManager){
            // With spanCount 3 this is true for positions 2, 5, 8 and so on.
            if((pos + 1) % spanCount == 0){
                return true;
            }
        }else if(layoutManager instanceof  StaggeredGridLayoutManager){
            if(((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL){
                if((pos+1) % spanCount == 0){
                    return true;
                }
            }else{
                // For horizontal staggered grids with 10 items and 3 spans, this matches position
                // 9 only, since 10 - 1 = 9.
                if(pos >= childCount - childCount % spanCount){
                    return true;
                }
            }
        }
        return false;

    }

    private  boolean isLastRaw(RecyclerView parent,int pos,int spanCount,int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof  GridLayoutManager){
            // With 10 items and 3 spans, the remainder is 1, so lastLine is 9.
            int lastLineNum = childCount % spanCount;
            int lastLine = childCount - (lastLineNum == 0 ? spanCount : lastLineNum);
            if(pos >= lastLine){
                return true;
            }
        }else if(layoutManager instanceof  StaggeredGridLayoutManager){
            if(((StaggeredGridLayoutManager)layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL){
                // With 10 items and 3 spans, positions 9 and up match. When the count divides
                // evenly, the last spanCount positions do.
                if(pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)){
                    return true;
                }
            }else{
                // In a horizontal staggered grid the spans run down the screen, so the position
                // that ends each span group lies in the last row.
                if((pos + 1) % spanCount == 0){
                    return true;
                }
            }
        }
        return false;
    }

    public void drawHorizontal(Canvas c,RecyclerView parent){
        // parent.getChildCount counts only attached children, so only items on screen get
        // dividers.
        final int childCount = parent.getChildCount();
        for(int i=0;i<childCount;i++){

            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // The strip runs mWidth past the right edge to fill the corner where it meets the
            // vertical strip. For a child with left 0, right 100, bottom 200, no margins and
            // mWidth 4, the bounds are (0, 200, 104, 204).
            final int right = child.getRight() + params.rightMargin + mWidth;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = child.getBottom() + mWidth + params.bottomMargin;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);


        }


    }

    public void drawVertical(Canvas c,RecyclerView parent){
        final int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++){
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // For that same child, the vertical strip spans 100 to 104 across and covers the
            // child's full height.
            final int left = child.getRight() + params.rightMargin;
            final int right = child.getRight() + mWidth + params.rightMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's total count, not the visible children, so the last-row and
        // last-column tests work on absolute positions; the adapter must already be set.
        int childCount = parent.getAdapter().getItemCount();

        if(isLastRaw(parent, itemPosition, spanCount, childCount)){
            outRect.set(0,0,mWidth,0);
        }

        // Each outRect.set replaces the previous value. Last-row items get only a right offset,
        // other items matching isLastColum only a bottom offset; all others get right and bottom.
        else if(isLastColum(parent, itemPosition, spanCount, childCount)){
            outRect.set(0, 0, 0, mWidth);
        }else{
            outRect.set(0,0,mWidth,mWidth);

        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs after the items are drawn, so the strips sit on top of any item content they
        // overlap.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
