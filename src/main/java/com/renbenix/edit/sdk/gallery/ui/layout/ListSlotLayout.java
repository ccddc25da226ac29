/*
 * Lays out slots as a single full-width column of fixed-height rows separated by a gap. setSize
 * stores the view size and reruns initLayoutParameters, which sets the slot size, tells the
 * renderer, computes the total content length and refreshes the visible range. Hit-testing, slot
 * rects and the visible range all use the same row pitch of slot height plus gap.
 */
package com.renbenix.edit.sdk.gallery.ui.layout;

import android.graphics.Rect;

/**
 * 列表布局实现
 */
public class ListSlotLayout extends BaseSlotLayout {

    @Override
    protected void initLayoutParameters() {
        mSlotGap = mSpec.slotGap;                                  //间隔
        mSlotWidth = mWidth;                                       //列表项固定宽度模式
        mSlotHeight = mSpec.slotHeight;                            //列表项固定高度模式
        mCloumCount = 1;
        if (mSlotRenderer != null) {
            mSlotRenderer.onSlotSizeChanged(mSlotWidth, mSlotHeight);
        }
        // Rows plus the gaps between them, so 3 slots of height 100 with gap 10 give 300 + 20 =
        // 320.
        mContentLength = mSlotCount * mSlotHeight + (mSlotCount - 1) * mSlotGap;
        updateVisibleSlotRange();
    }

    @Override
    protected void updateVisibleSlotRange() {
        final int position = mScrollPosition;
        // The start row is the scroll offset floored by the pitch; the end row rounds the bottom
        // edge up, and the clamp against mSlotCount suggests the end is exclusive. With pitch 110,
        // view height 300 and scroll 50, start is 0 and end is 459 / 110 = 4, so rows 0 to 3 are
        // visible.
        int start = position / (mSlotHeight + mSlotGap);                                 //获取起始可见范围
        start = Math.max(0, start);
        int end = (position + mHeight + mSlotHeight + mSlotGap - 1) / (mSlotHeight + mSlotGap); //获取结束可见范围
        end = Math.min(mSlotCount, end);
        setVisibleRange(start, end);
    }

    @Override
    public int getSlotIndexByPosition(float xf, float yf) {
        int x = Math.round(xf) + 0;
        // Adding the scroll offset turns a view coordinate into a content coordinate.
        int y = Math.round(yf) + mScrollPosition;
        if (x < 0 || y < 0) {
            return -1;
        }
        int col = x / (mSlotWidth + mSlotGap);
        int row = y / (mSlotHeight + mSlotGap);
        if (col >= 1) {
            return -1;
        }
        // Points that fall in the gap after a slot hit no slot.
        if (x % (mSlotWidth + mSlotGap) >= mSlotWidth) {
            return -1;
        }
        if (y % (mSlotHeight + mSlotGap) >= mSlotHeight) {
            return -1;
        }

        // The column is always 0 here, so the index is the row.
        int index = col + row;
        return index < mSlotCount ? index : -1;
    }

    @Override
    public Rect getSlotRect(int index, Rect rect) {
        int col = 0;
        int row = index;
        int x = col * (mSlotWidth + mSlotGap);
        int y = row * (mSlotHeight + mSlotGap);
        rect.set(x, y, x + mSlotWidth, y + mSlotHeight);
        return rect;
    }

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        initLayoutParameters();
    }
}
