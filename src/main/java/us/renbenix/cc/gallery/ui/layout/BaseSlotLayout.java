/*
 * Holds the shared state of a vertically scrolling grid of slots (canvas size, scroll position,
 * slot size, content length and the visible index range) and reports range changes to an attached
 * SlotView.SlotRenderer. Subclasses supply the geometry through two methods. setSlotCount calls
 * initLayoutParameters when the count changes, and setScrollPosition calls updateVisibleSlotRange
 * when the position changes. Both paths end by handing a range to setVisibleRange.
 */
package us.renbenix.cc.gallery.ui.layout;

import android.graphics.Rect;

import java.util.ArrayList;

import us.renbenix.cc.gallery.ui.SlotView;
import us.renbenix.cc.gallery.uitl.Log;

abstract public class BaseSlotLayout {
    private static final String TAG="BaseSlotLayout";
    //子项容器布局大小
    protected int mWidth,mHeight;
    /**
     * Vertical offset of the viewport into the content, in the same pixels as mHeight and
     * mContentLength.
     */
    protected int mScrollPosition;
    //子项间的空隙
    protected int mSlotGap;
    //内容长度
    protected int mContentLength;
    //列数
    protected int mCloumCount;
    //可视子项范围的开始索引和结束索引
    protected int mVisibleSlotStart,mVisibleSlotEnd;
    //子项的个数
    protected int mSlotCount;
    //子项大小
    protected int mSlotWidth,mSlotHeight;
    //子项布局参数和子项的渲染器
    protected SlotView.Spec mSpec;
    protected SlotView.SlotRenderer mSlotRenderer;
    //所有子项的位置信息
    protected ArrayList<SlotPos> mSlotPositions ;

    public void  setSlotRender(SlotView.SlotRenderer render){
        mSlotRenderer=render;
    }

    /**
     * 对子项渲染器设置可视子项范围
     * @param start
     * @param end
     */
    protected void setVisibleRange(int start, int end) {
        // An unchanged range returns early, so the renderer is not notified twice for the same
        // values. The end is exclusive, and an empty or inverted range collapses to 0..0.
        if (start == mVisibleSlotStart && end == mVisibleSlotEnd) return;
        if (start < end) {
            mVisibleSlotStart = start;
            mVisibleSlotEnd = end;
        } else {
            mVisibleSlotEnd = mVisibleSlotStart = 0;
        }
        if (mSlotRenderer != null) {
            mSlotRenderer.onVisibleSlotRangeChanged(mVisibleSlotStart, mVisibleSlotEnd);
        }
    }

    public void setSlotSpec(SlotView.Spec spec) {
        mSpec = spec;
    }
    public SlotView.Spec getSlotSpec(SlotView.Spec spec) {
        return mSpec;
    }
    /**
     *  当子项个数发生变化时候触发;
     * @param slotCount
     */
    public boolean setSlotCount(int slotCount) {
        // Relayout runs only on a real change, so passing the same count keeps the cached geometry
        // and visible range.
        if(slotCount!=mSlotCount){
            Log.i(TAG,"---------setSlotCount ,with slotCount:"+slotCount);
            mSlotCount=slotCount;
            //重新布局
            initLayoutParameters();
        }
        return false;
    }

    public void setScrollPosition(int position) {
        if (mScrollPosition != position) {
            mScrollPosition = position;
            //当滚动位置发生变化的时候,更新当前可视的子项索引;
            updateVisibleSlotRange();
        }
    }
    public int getScrollPosition(){
        return mScrollPosition;
    }
    public int getScrollLimit() {
        // This is the furthest the content can scroll. Content of 3000 on a 1920-high canvas gives
        // 1080, and content shorter than the canvas gives 0 rather than a negative limit.
        int limit = mContentLength - mHeight;
        if (limit <= 0) return 0;
        return limit;
    }

    public boolean advanceAnimation(long animTime) {
        return false;
    }

    abstract public void setSize(int width, int height);

    public int getSlotWidth(){
        return mSlotWidth;
    }
    public int getSlotHeight(){
        return mSlotHeight;
    }

    public int getSlotPadding() {
        return mSlotWidth;
    }
    public int getGLCanvasWidth(){
        return mWidth;
    }
    public int getGLCanvasHeight(){
        return mHeight;
    }
    public int getVisibleSlotStart() {
        return mVisibleSlotStart;
    }

    public int getVisibleSlotEnd() {
        return mVisibleSlotEnd;
    }
    public int getGLContentLength() {
        // Never shorter than the canvas, so a short list still reports the full height.
        return Math.max(mContentLength, mHeight);
    }
    public int getSlotCount(){
        return mSlotCount;
    }
    abstract public int getSlotIndexByPosition(float x, float y) ;
    abstract protected void initLayoutParameters();

    abstract protected void updateVisibleSlotRange();

    abstract public Rect getSlotRect(int index, Rect rect) ;

    /**
     * A slot rectangle in content coordinates (not shifted by the scroll) plus a check flag.
     */
    public static class SlotPos{
        public boolean isChecked;
        public Rect rect;
        public SlotPos(boolean isChecked,Rect r){
            this.isChecked=isChecked;
            this.rect=r;
        }
    }
}
