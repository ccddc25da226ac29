package com.renbenix.edit.sdk.gallery.ui.layout;

import android.graphics.Rect;

import com.renbenix.edit.sdk.gallery.ui.SlotView;

import java.util.ArrayList;

/**
 * Shared state of a vertically scrolling slot layout, as the album pages' twin in
 * us.renbenix.cc.gallery keeps it. Sizes, scroll position and rects are in pixels, in content
 * coordinates.
 */
public abstract class BaseSlotLayout {
    protected int mWidth, mHeight;
    protected int mScrollPosition;
    protected int mSlotGap;
    protected int mContentLength;
    protected int mCloumCount;
    protected int mVisibleSlotStart, mVisibleSlotEnd;
    protected int mSlotCount;
    protected int mSlotWidth, mSlotHeight;
    protected SlotView.Spec mSpec;
    protected SlotView.SlotRenderer mSlotRenderer;

    public void setSlotRender(SlotView.SlotRenderer render) {
        mSlotRenderer = render;
    }

    /**
     * Tells the renderer only about real changes; an empty range is kept as 0,0.
     */
    protected void setVisibleRange(int start, int end) {
        if (start == mVisibleSlotStart && end == mVisibleSlotEnd) {
            return;
        }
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

    /**
     * Lays the slots out again when their number changes.
     */
    public boolean setSlotCount(int slotCount) {
        if (slotCount != mSlotCount) {
            mSlotCount = slotCount;
            initLayoutParameters();
            return true;
        }
        return false;
    }

    public void setScrollPosition(int position) {
        if (mScrollPosition != position) {
            mScrollPosition = position;
            updateVisibleSlotRange();
        }
    }

    public int getScrollPosition() {
        return mScrollPosition;
    }

    /**
     * How far the content scrolls: its length beyond the view's height, 0 when it fits.
     */
    public int getScrollLimit() {
        int limit = mContentLength - mHeight;
        return limit <= 0 ? 0 : limit;
    }

    public int getSlotWidth() {
        return mSlotWidth;
    }

    public int getSlotHeight() {
        return mSlotHeight;
    }

    public int getVisibleSlotStart() {
        return mVisibleSlotStart;
    }

    public int getVisibleSlotEnd() {
        return mVisibleSlotEnd;
    }

    public int getSlotCount() {
        return mSlotCount;
    }

    public abstract void setSize(int width, int height);

    public abstract int getSlotIndexByPosition(float x, float y);

    protected abstract void initLayoutParameters();

    protected abstract void updateVisibleSlotRange();

    public abstract Rect getSlotRect(int index, Rect rect);

    public static class SlotPos {
        public boolean isChecked;
        /**
         * In content coordinates; subtract the scroll position for view coordinates.
         */
        public Rect rect;

        public SlotPos(boolean isChecked, Rect r) {
            this.isChecked = isChecked;
            this.rect = r;
        }
    }
}
