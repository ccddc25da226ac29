/*
 * Lays slots out as a uniform grid. The column count comes from the spec's portrait or landscape
 * value, with a square canvas counting as portrait. Slot width splits the canvas width among
 * columns and gaps, and each slot is that width plus the tag height tall. The visible-range,
 * hit-test and rectangle methods share the same row and column arithmetic and rely on
 * initLayoutParameters having set mCloumCount.
 */
package us.renbenix.cc.gallery.ui.layout;

import android.graphics.Rect;

public class ContractSlotLayout extends BaseSlotLayout {
    private static final String TAG="ContractSlotLayout";

    @Override
    protected void initLayoutParameters() {
        int colom=mSpec.columsLand;
        if(mWidth<=mHeight) {
            colom = mSpec.columsPort;
        }

        mSlotGap = mSpec.slotGap;
        // Example: width 1080, 4 columns and gap 8 leave 1056, so each slot is 264 wide. Width
        // never drops below 1 on a tiny canvas.
        mSlotWidth=Math.max(1,(mWidth-(colom-1)*mSlotGap)/colom);
        mSlotHeight=mSlotWidth+mSpec.tagHeight;
        mCloumCount= colom;
        if(mSlotRenderer!=null){
            //设置Slot大小
            mSlotRenderer.onSlotSizeChanged(mSlotWidth,mSlotHeight);
        }

        // Rows round up, so 10 slots in 4 columns give 3 rows. Content is those rows with one gap
        // between each, plus the footer bar height.
        int rows=(mSlotCount+mCloumCount-1)/mCloumCount;
        mContentLength=rows*mSlotHeight+(rows-1)*mSlotGap;
        mContentLength+=mSpec.rooter_bar_height;
        updateVisibleSlotRange();
    }


    @Override
    protected void updateVisibleSlotRange() {
         //update visibal slots
        int position=mScrollPosition;
        //第一个可见的行索引
        int startIndex=position/(mSlotHeight+mSlotGap);
        int start=Math.max(0,startIndex*mCloumCount);
        //最后一个可见的行索引
        int endIndex=(mHeight+position+mSlotHeight+mSlotGap-1)/(mSlotHeight+mSlotGap);
        // endIndex counts a partly shown last row. With pitch 272 (slot 264 plus gap 8), height
        // 1000 and scroll 0, the calculation is (1000+271)/272 = 4 rows, so end is 16 in 4
        // columns, clipped to the slot count.
        int end=Math.min(mSlotCount,endIndex*mCloumCount);
        setVisibleRange(start, end);
    }

    @Override
    public int getSlotIndexByPosition(float x, float y) {
        int offsetX=0;
        int posx=Math.round(x)+offsetX;
        int posy=Math.round(y)+mScrollPosition;

        if(posx<0||posy<0) {
            return -1;
        }
        int m=posx/(mSlotWidth+mSlotGap);
        int n=posy/(mSlotHeight+mSlotGap);
        // A point counts only if it lies on a slot, not in the gap to its right or below it, and
        // within the column range. Points past the last slot give -1.
        if((m<mCloumCount)&&(posx%(mSlotWidth+mSlotGap))<mSlotWidth&&(posy%(mSlotHeight+mSlotGap)<mSlotHeight)){
            int i= m+n*mCloumCount;
            return i<mSlotCount?i:-1;
        }
        return -1;
    }

    @Override
    public Rect getSlotRect(int index, Rect rect) {
        // Index 5 in 4 columns is row 1, column 1. The rectangle is in content coordinates,
        // without subtracting mScrollPosition.
        int rowInx=index/mCloumCount;
        int colInx=index-rowInx*mCloumCount;
        int x1=colInx*(mSlotWidth+mSlotGap);
        int y1=rowInx*(mSlotHeight+mSlotGap);
        int x2=x1+mSlotWidth;
        int y2=y1+mSlotHeight;
        rect.set(x1,y1,x2,y2);
        return rect;
    }

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        initLayoutParameters();
    }

}
