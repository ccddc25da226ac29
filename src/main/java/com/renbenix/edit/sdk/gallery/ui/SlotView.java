/*
 * Shows a vertically scrolling list or grid of slots and turns touches into slot taps, long
 * presses, scrolls and flings. A BaseSlotLayout places the slots and keeps the scroll position,
 * while mScrollY mirrors it for drawing. Each frame advances any fling, fades slots in during the
 * opening animation, draws the visible ones in content coordinates shifted by the scroll, and can
 * draw an empty-state message. With the camera slot on, the layout counts one extra slot at the
 * front, and every index passed out is shifted down by mReserved.
 */
package com.renbenix.edit.sdk.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.gallery.AlbumActivity;
import com.renbenix.edit.sdk.gallery.ui.layout.BaseSlotLayout;
import com.renbenix.edit.sdk.gallery.ui.layout.ListSlotLayout;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

/**
 * A scrolling list (type 0) or grid (type 1) of slots drawn by a SlotRenderer. With the camera slot
 * enabled, the first slot of the grid is a camera button and item i sits in slot i + 1; the
 * indices that the listener and renderer get are item indices.
 */
public class SlotView extends GLView {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    private static final long OPEN_ANIMATION_DURATION = 300;
    private static final int EMPTY_TITLE_COLOR = 0xFF333333;
    private static final int EMPTY_DESC_COLOR = 0xFF888888;
    private static final int EMPTY_LINK_COLOR = 0xFF1E88E5;
    private static final int CAMERA_SLOT_COLOR = 0xFF3A3A3A;

    public static class Spec {
        /**
         * A value of -1 means unset; GridSlotLayout clamps the column count to at least 1 and the
         * gap to at least 0.
         */
        public int columsLand = -1;
        public int columsPort = -1;
        public int slotGap = -1;
        public int tagWidth;
        public int tagHeight;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int header_bar_height;
        public int rooter_bar_height;
        public int slotWidth = -1;
        public int slotHeight = -1;
    }

    public interface SlotRenderer {
        void prepareDrawing();

        void onVisibleSlotRangeChanged(int visibleStart, int visibleEnd);

        void onSlotSizeChanged(int width, int height);

        void renderSlot(GLCanvas canvas, int index, int width, int height);
    }

    public interface Listener {
        void onDown(int index);

        void onUp(boolean followedByLongPress);

        void onReservedSlotTapUp();

        void onSingleTapUp(int index);

        void onSingleTagTapUp(int index);

        void onLongTap(int index);
    }

    public static class SimpleListener implements Listener {
        @Override
        public void onDown(int index) {
        }

        @Override
        public void onUp(boolean followedByLongPress) {
        }

        @Override
        public void onReservedSlotTapUp() {
        }

        @Override
        public void onSingleTapUp(int index) {
        }

        @Override
        public void onSingleTagTapUp(int index) {
        }

        @Override
        public void onLongTap(int index) {
        }
    }

    private final Context mContext;
    private final BaseSlotLayout mLayout;
    /**
     * 1 when the grid has a camera slot in front, else 0; the layout's slot indices are item
     * indices plus this.
     */
    private final int mReserved;
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    private final Rect mTempRect = new Rect();
    private SlotRenderer mRenderer;
    private Listener mListener;
    /**
     * True when ACTION_DOWN stopped a running fling; that touch then only stops the scroll and
     * calls no tap, down or long-press listener.
     */
    private boolean mDownInScrolling;
    /**
     * Set once onLongPress has sent onUp(true), so the ACTION_UP that follows does not send onUp
     * again.
     */
    private boolean mLongPressed;
    /**
     * uptimeMillis when the open fade began, or -1 when no fade is running.
     */
    private long mOpenAnimationStart = -1;

    private boolean mEmptyViewEnabled;
    private String mEmptyTitle;
    private String mEmptyDesc;
    private String mEmptyHighlight;
    private View.OnClickListener mEmptyClickListener;
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mDescPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mCameraIcon;

    public SlotView(AlbumActivity activity, Spec spec, int type, boolean enableCameraSlot) {
        mContext = activity.getAndroidContext();
        mLayout = type == TYPE_LIST ? new ListSlotLayout() : new GridSlotLayout();
        mLayout.setSlotSpec(spec);
        mReserved = enableCameraSlot && type == TYPE_GRID ? 1 : 0;
        mGestureDetector = new GestureDetector(mContext, new MyGestureListener());
        mScroller = new OverScroller(mContext);
        mTitlePaint.setTextSize(AlbumUtils.dpToPixel(18));
        mTitlePaint.setColor(EMPTY_TITLE_COLOR);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mDescPaint.setTextSize(AlbumUtils.dpToPixel(14));
        mDescPaint.setTextAlign(Paint.Align.CENTER);
        // With zero items the camera slot still exists in the layout.
        mLayout.setSlotCount(mReserved);
    }

    public void setSlotRenderer(SlotRenderer renderer) {
        mRenderer = renderer;
        // The layout's renderer is wrapped so its visible-range callbacks arrive as item indices.
        mLayout.setSlotRender(renderer == null ? null : new ShiftedRenderer());
        if (renderer != null) {
            // The renderer gets the current slot size and range at once instead of waiting for the
            // next layout.
            renderer.onSlotSizeChanged(mLayout.getSlotWidth(), mLayout.getSlotHeight());
            renderer.onVisibleSlotRangeChanged(getVisibleSlotStart(), getVisibleSlotEnd());
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Number of items shown; the camera slot comes on top of them.
     */
    public void setSlotCount(int count) {
        // After the count changes the scroll is clamped again, since the content may now be
        // shorter.
        if (mLayout.setSlotCount(count + mReserved)) {
            setScrollPosition(mLayout.getScrollPosition());
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changeSize, int l, int t, int r, int b) {
        if (!changeSize) {
            return;
        }
        mLayout.setSize(r - l, b - t);
        setScrollPosition(mLayout.getScrollPosition());
    }

    private void setScrollPosition(int position) {
        // Keeps the position in [0, scroll limit]; example: with limit 500, 620 becomes 500 and
        // -30 becomes 0.
        position = Math.max(0, Math.min(position, mLayout.getScrollLimit()));
        mLayout.setScrollPosition(position);
        // The layout and mScrollY are set together so slot hit tests and drawing use the same
        // offset.
        mScrollY = position;
    }

    /**
     * Rect of item index in content coordinates.
     */
    public Rect getSlotRect(int index) {
        return mLayout.getSlotRect(index + mReserved, new Rect());
    }

    public int getVisibleSlotStart() {
        // Example: with a camera slot and a layout range 0..12, items 0..11 are visible; the 0
        // floor keeps the camera slot from giving -1.
        return Math.max(0, mLayout.getVisibleSlotStart() - mReserved);
    }

    public int getVisibleSlotEnd() {
        return Math.max(0, mLayout.getVisibleSlotEnd() - mReserved);
    }

    public void makeSlotVisible(int index) {
        Rect rect = getSlotRect(index);
        // Scrolls the least needed. Example: height 800, scroll 0 and a slot at 750..900 give a
        // scroll of 900 - 800 = 100, so the slot's bottom meets the view's bottom.
        if (rect.top < mScrollY) {
            setScrollPosition(rect.top);
        } else if (rect.bottom > mScrollY + getHeight()) {
            setScrollPosition(rect.bottom - getHeight());
        }
        invalidate();
    }

    /**
     * Fades the slots in as the page opens.
     */
    public void startScatteringAnimation(RelativePosition position) {
        mOpenAnimationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public boolean isEmptyViewEnabled() {
        return mEmptyViewEnabled;
    }

    /**
     * Shows title and description in place of the slots; tapping the highlighted text calls
     * listener.
     */
    public void enableEmptyView(String title, String desc, String highlight, View.OnClickListener listener) {
        mEmptyViewEnabled = true;
        mEmptyTitle = title;
        mEmptyDesc = desc;
        mEmptyHighlight = highlight;
        mEmptyClickListener = listener;
        invalidate();
    }

    public void disableEmptyView() {
        mEmptyViewEnabled = false;
        invalidate();
    }

    @Override
    protected void render(GLCanvas canvas) {
        // Child views are drawn before the slots.
        super.render(canvas);
        // Moves the fling forward one step per frame and asks for another frame until the scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            setScrollPosition(mScroller.getCurrY());
            invalidate();
        }
        // The save keeps the fade's alpha to the slots; restore puts it back before the empty view
        // is drawn.
        canvas.save();
        if (mOpenAnimationStart >= 0) {
            // Example: 150 ms into the 300 ms fade gives progress 0.5, so slots draw at half their
            // alpha.
            float progress = (SystemClock.uptimeMillis() - mOpenAnimationStart) / (float) OPEN_ANIMATION_DURATION;
            if (progress >= 1f) {
                mOpenAnimationStart = -1;
            } else {
                canvas.multiplyAlpha(progress);
                invalidate();
            }
        }
        if (mRenderer != null) {
            mRenderer.prepareDrawing();
        }
        int start = mLayout.getVisibleSlotStart();
        int end = mLayout.getVisibleSlotEnd();
        for (int i = start; i < end; i++) {
            Rect rect = mLayout.getSlotRect(i, mTempRect);
            // Slot rects are in content coordinates, so subtracting the scroll puts them in place
            // on screen.
            canvas.translate(rect.left, rect.top - mScrollY);
            if (i < mReserved) {
                renderCameraSlot(canvas, rect.width(), rect.height());
            } else if (mRenderer != null) {
                mRenderer.renderSlot(canvas, i - mReserved, rect.width(), rect.height());
            }
            canvas.translate(-rect.left, -(rect.top - mScrollY));
        }
        canvas.restore();
        // The empty view shows only when there are no items, the camera slot aside.
        if (mEmptyViewEnabled && mLayout.getSlotCount() <= mReserved) {
            renderEmptyView(canvas);
        }
    }

    private void renderCameraSlot(GLCanvas canvas, int width, int height) {
        canvas.fillRect(0, 0, width, height, CAMERA_SLOT_COLOR);
        if (mCameraIcon == null) {
            // Decoded on first use and then cached for later frames.
            mCameraIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_gallery_camera_btn);
        }
        if (mCameraIcon != null) {
            // The icon is fitted into the centre half of the slot; example: a 200-wide slot gives
            // a 100-wide box inset 50.
            canvas.drawBitmapInside(mCameraIcon, width / 4f, height / 4f, width / 2f, height / 2f);
        }
    }

    private void renderEmptyView(GLCanvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 3f;
        canvas.drawText(mEmptyTitle, x, y, mTitlePaint);
        // Lines are spaced by text size: description 1.8 title sizes below the title, link 1.5
        // description sizes below that.
        y += mTitlePaint.getTextSize() * 1.8f;
        // One paint draws both lower lines, so its colour is set before each.
        mDescPaint.setColor(EMPTY_DESC_COLOR);
        canvas.drawText(mEmptyDesc, x, y, mDescPaint);
        y += mDescPaint.getTextSize() * 1.5f;
        mDescPaint.setColor(EMPTY_LINK_COLOR);
        canvas.drawText(mEmptyHighlight, x, y, mDescPaint);
    }

    /**
     * Whether (x, y) hits the highlighted line of the empty view.
     */
    private boolean hitEmptyLink(float x, float y) {
        // The band starts half a description size below the description's baseline and is 1.5
        // sizes tall; only y is tested. Example: height 900, title size 36, description size 28
        // give 378.8..420.8, around the link's baseline at 406.8.
        float top = getHeight() / 3f + mTitlePaint.getTextSize() * 1.8f + mDescPaint.getTextSize() * 0.5f;
        float bottom = top + mDescPaint.getTextSize() * 1.5f;
        return y >= top && y <= bottom;
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Read before forceFinished, which would make isFinished true.
                mDownInScrolling = !mScroller.isFinished();
                mLongPressed = false;
                mScroller.forceFinished(true);
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A long press has already sent onUp(true), so only the other releases send
            // onUp(false).
            if (mListener != null && !mLongPressed) {
                mListener.onUp(false);
            }
        }
        // Always taking the event keeps the whole gesture coming to this view.
        return true;
    }

    private int slotAt(MotionEvent e) {
        // Returns a layout index, camera slot included; the grid gives -1 for gaps and for empty
        // space.
        return mLayout.getSlotIndexByPosition(e.getX(), e.getY());
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            int index = slotAt(e);
            // The camera slot gets no onDown; item taps report the item index.
            if (mListener != null && index >= mReserved && !mDownInScrolling) {
                mListener.onDown(index - mReserved);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mDownInScrolling) {
                return true;
            }
            if (mEmptyViewEnabled && mLayout.getSlotCount() <= mReserved) {
                if (mEmptyClickListener != null && hitEmptyLink(e.getX(), e.getY())) {
                    // No Android view stands behind this click, so null is passed; the slot check
                    // below still runs.
                    mEmptyClickListener.onClick(null);
                }
            }
            int index = slotAt(e);
            if (index < 0 || mListener == null) {
                return true;
            }
            if (index < mReserved) {
                mListener.onReservedSlotTapUp();
            } else {
                mListener.onSingleTapUp(index - mReserved);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = slotAt(e);
            if (mListener != null && index >= mReserved && !mDownInScrolling) {
                mListener.onUp(true);
                mLongPressed = true;
                mListener.onLongTap(index - mReserved);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is positive when the finger moves up, which moves the content up by
            // scrolling further down; the setter clamps it.
            setScrollPosition(mScrollY + Math.round(distanceY));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a downward fling scrolls back toward the top; render
            // reads the scroller's position each frame.
            mScroller.fling(0, mScrollY, 0, Math.round(-velocityY), 0, 0, 0, mLayout.getScrollLimit());
            invalidate();
            return true;
        }
    }

    /**
     * Passes the layout's slot range on to the renderer as item indices.
     */
    private class ShiftedRenderer implements SlotRenderer {
        @Override
        public void prepareDrawing() {
            mRenderer.prepareDrawing();
        }

        @Override
        public void onVisibleSlotRangeChanged(int visibleStart, int visibleEnd) {
            // The camera slot is left out, with both ends floored at 0 as in getVisibleSlotStart.
            mRenderer.onVisibleSlotRangeChanged(Math.max(0, visibleStart - mReserved),
                    Math.max(0, visibleEnd - mReserved));
        }

        @Override
        public void onSlotSizeChanged(int width, int height) {
            mRenderer.onSlotSizeChanged(width, height);
        }

        @Override
        public void renderSlot(GLCanvas canvas, int index, int width, int height) {
            mRenderer.renderSlot(canvas, index, width, height);
        }
    }

    /**
     * Square slots in rows of columsPort (columsLand when wider than tall) columns.
     */
    private static class GridSlotLayout extends BaseSlotLayout {
        @Override
        protected void initLayoutParameters() {
            int columns = mWidth > mHeight ? mSpec.columsLand : mSpec.columsPort;
            mCloumCount = Math.max(1, columns);
            mSlotGap = Math.max(0, mSpec.slotGap);
            // Example: width 1080, 4 columns and gap 8 give (1080 - 24) / 4 = 264 pixels per slot.
            mSlotWidth = Math.max(1, (mWidth - (mCloumCount - 1) * mSlotGap) / mCloumCount);
            // Slots are square plus tagHeight for the label under the image.
            mSlotHeight = mSlotWidth + mSpec.tagHeight;
            if (mSlotRenderer != null) {
                mSlotRenderer.onSlotSizeChanged(mSlotWidth, mSlotHeight);
            }
            // Rounds up, so 10 slots in 4 columns need 3 rows.
            int rows = (mSlotCount + mCloumCount - 1) / mCloumCount;
            // With no slots, rows is 0 and the max keeps the length from going negative; the
            // footer height is always added.
            mContentLength = Math.max(0, rows * mSlotHeight + (rows - 1) * mSlotGap) + mSpec.rooter_bar_height;
            updateVisibleSlotRange();
        }

        @Override
        protected void updateVisibleSlotRange() {
            int rowHeight = mSlotHeight + mSlotGap;
            // Integer division finds the first row that touches the top before turning it into a
            // slot index.
            int start = Math.max(0, mScrollPosition / rowHeight * mCloumCount);
            // Ceiling of the bottom edge in rows; example: row height 272, scroll 300 and height
            // 800 give rows 1..5, slots 4 to 20 with 4 columns.
            int endRow = (mScrollPosition + mHeight + rowHeight - 1) / rowHeight;
            int end = Math.min(mSlotCount, endRow * mCloumCount);
            setVisibleRange(start, end);
        }

        @Override
        public int getSlotIndexByPosition(float x, float y) {
            int px = Math.round(x);
            // y comes in view coordinates; adding the scroll turns it into content coordinates.
            int py = Math.round(y) + mScrollPosition;
            if (px < 0 || py < 0) {
                return -1;
            }
            int column = px / (mSlotWidth + mSlotGap);
            int row = py / (mSlotHeight + mSlotGap);
            // A point in a gap gives -1; example: slot 264 and gap 8 put x 270 in the gap and x
            // 280 in column 1.
            if (column >= mCloumCount || px % (mSlotWidth + mSlotGap) >= mSlotWidth
                    || py % (mSlotHeight + mSlotGap) >= mSlotHeight) {
                return -1;
            }
            int index = row * mCloumCount + column;
            return index < mSlotCount ? index : -1;
        }

        @Override
        public Rect getSlotRect(int index, Rect rect) {
            int row = index / mCloumCount;
            int column = index - row * mCloumCount;
            int x = column * (mSlotWidth + mSlotGap);
            int y = row * (mSlotHeight + mSlotGap);
            // The caller's rect is filled in place, in content coordinates without scroll.
            rect.set(x, y, x + mSlotWidth, y + mSlotHeight);
            return rect;
        }

        @Override
        public void setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            // Every size change recomputes the columns, slot size, content length and visible
            // range.
            initLayoutParameters();
        }
    }
}
