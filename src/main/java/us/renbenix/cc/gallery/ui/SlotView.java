/*
 * Lays slots out through a BaseSlotLayout chosen once by type, and keeps the clamped vertical
 * offset in mScrollY in step with the layout. Each frame it advances any fling, applies a fade-in,
 * and asks the SlotRenderer to draw the visible headings and then the visible slots. Touches go to
 * a GestureDetector whose callbacks scroll, fling, or report slot and heading taps to the
 * Listener. A touch that lands while a fling is running only stops the fling.
 */
package us.renbenix.cc.gallery.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.util.ArrayList;

import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.ui.layout.BaseSlotLayout;
import us.renbenix.cc.gallery.ui.layout.ContractSlotLayout;
import us.renbenix.cc.gallery.ui.layout.ExpandSlotLayout;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.ui.GLView;
import com.renbenix.edit.sdk.gallery.ui.RelativePosition;

/**
 * A scrolling grid of slots drawn by a SlotRenderer: type 0 groups an album's photos under day
 * headings (tags), type 1 is a plain grid (the album set).
 */
public class SlotView extends GLView {
    public static final int TYPE_EXPAND = 0;
    public static final int TYPE_CONTRACT = 1;
    /**
     * Fade-in length in milliseconds, compared against SystemClock.uptimeMillis differences.
     */
    private static final long ANIMATION_DURATION = 300;

    public static class Spec {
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

        void onVisibleTagRangeChanged(int visibleStart, int visibleEnd);

        void onSlotSizeChanged(int width, int height);

        void renderSlot(GLCanvas canvas, int index, int width, int height);

        void renderTag(GLCanvas canvas, int index, int width, int height);
    }

    public interface Listener {
        void onDown(int index);

        void onUp(boolean followedByLongPress);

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
        public void onSingleTapUp(int index) {
        }

        @Override
        public void onSingleTagTapUp(int index) {
        }

        @Override
        public void onLongTap(int index) {
        }
    }

    private final BaseSlotLayout mLayout;
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    private final Rect mTempRect = new Rect();
    private SlotRenderer mRenderer;
    private Listener mListener;
    /**
     * True when the current gesture began while the scroller was still moving. Such a touch stops
     * the fling and reports no down, tap or long press.
     */
    private boolean mDownInScrolling;
    /**
     * Set by a long press so that the UP ending that gesture does not send a second onUp.
     */
    private boolean mLongPressed;
    /**
     * Fade start time in uptime milliseconds; -1 means no fade is running.
     */
    private long mAnimationStart = -1;

    public SlotView(Context context, Spec spec, int type) {
        // Any type other than TYPE_EXPAND gets the plain grid.
        mLayout = type == TYPE_EXPAND ? new ExpandSlotLayout() : new ContractSlotLayout();
        mLayout.setSlotSpec(spec);
        mGestureDetector = new GestureDetector(context, new MyGestureListener());
        mScroller = new OverScroller(context);
    }

    public void setSlotRenderer(SlotRenderer renderer) {
        mRenderer = renderer;
        mLayout.setSlotRender(renderer);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The photos' count and, for the grouped grid, their headings.
     */
    public void setSlotCount(int count, ArrayList<MediaSet.SortTag> tags) {
        // For the grouped grid, an empty album gets an empty heading list. setSize comes after
        // setSortTags and setSlotCount, so it works on the new headings and count.
        if (mLayout instanceof ExpandSlotLayout) {
            ((ExpandSlotLayout) mLayout).setSortTags(count > 0 ? tags : new ArrayList<MediaSet.SortTag>());
            mLayout.setSlotCount(count);
            mLayout.setSize(getWidth(), getHeight());
        } else {
            mLayout.setSlotCount(count);
        }
        // The old offset may exceed the new scroll limit, so it is clamped again.
        setScrollPosition(mLayout.getScrollPosition());
        invalidate();
    }

    public ArrayList<MediaSet.SortTag> getSortTags() {
        return mLayout instanceof ExpandSlotLayout ? ((ExpandSlotLayout) mLayout).getSortTags() : null;
    }

    @Override
    protected void onLayout(boolean changeSize, int l, int t, int r, int b) {
        // Only a size change needs the layout resized and the offset clamped again.
        if (!changeSize) {
            return;
        }
        mLayout.setSize(r - l, b - t);
        setScrollPosition(mLayout.getScrollPosition());
    }

    private void setScrollPosition(int position) {
        // Clamps to 0..scroll limit: with a limit of 800, 950 becomes 800 and -20 becomes 0. A
        // negative limit gives 0.
        position = Math.max(0, Math.min(position, mLayout.getScrollLimit()));
        mLayout.setScrollPosition(position);
        // The layout and mScrollY must hold the same offset, because render and makeSlotVisible
        // read mScrollY while the layout keeps its own copy.
        mScrollY = position;
    }

    /**
     * Rect of slot index in content coordinates.
     */
    public Rect getSlotRect(int index) {
        // The layout fills the Rect it is handed; copying it gives the caller an object of its
        // own.
        return new Rect(mLayout.getSlotRect(index, new Rect()));
    }

    public int getVisibleSlotStart() {
        return mLayout.getVisibleSlotStart();
    }

    public int getVisibleSlotEnd() {
        return mLayout.getVisibleSlotEnd();
    }

    public void makeSlotVisible(int index) {
        if (index < 0 || index >= mLayout.getSlotCount()) {
            return;
        }
        Rect rect = getSlotRect(index);
        // Scrolls only as far as needed. For example, with height 1000, offset 0 and a slot
        // spanning 1200..1400, the offset becomes 400 and the slot's bottom meets the view's
        // bottom. A slot already in view leaves the offset alone.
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
        mAnimationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Fades the slots in as the page comes back.
     */
    public void startRisingAnimation() {
        mAnimationStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void render(GLCanvas canvas) {
        super.render(canvas);
        // While a fling runs, each frame takes the scroller's next offset and asks for another
        // frame.
        if (mScroller.computeScrollOffset()) {
            setScrollPosition(mScroller.getCurrY());
            invalidate();
        }
        canvas.save();
        if (mAnimationStart >= 0) {
            // Elapsed share of the fade: 150 ms after the start gives 0.5, so everything is drawn
            // at half its alpha. From 300 ms on, the fade ends and alpha is left unchanged.
            float progress = (SystemClock.uptimeMillis() - mAnimationStart) / (float) ANIMATION_DURATION;
            if (progress >= 1f) {
                mAnimationStart = -1;
            } else {
                canvas.multiplyAlpha(progress);
                invalidate();
            }
        }
        if (mRenderer != null) {
            mRenderer.prepareDrawing();
            ArrayList<MediaSet.SortTag> tags = getSortTags();
            if (tags != null && mLayout instanceof ExpandSlotLayout) {
                ExpandSlotLayout layout = (ExpandSlotLayout) mLayout;
                // Headings are drawn first so slots are drawn over them. The loop also stops at
                // tags.size().
                for (int i = layout.getVisibleTagStart(); i < layout.getVisibleTagEnd() && i < tags.size(); i++) {
                    Rect pos = tags.get(i).pos;
                    if (pos == null) {
                        continue;
                    }
                    // Moves the origin to the item's top-left in view coordinates (content top
                    // minus offset) and moves it back after drawing, so the next item starts from
                    // the same origin. Heading width is capped at the view's width.
                    canvas.translate(pos.left, pos.top - mScrollY);
                    mRenderer.renderTag(canvas, i, Math.min(pos.width(), getWidth()), pos.height());
                    canvas.translate(-pos.left, -(pos.top - mScrollY));
                }
            }
            for (int i = mLayout.getVisibleSlotStart(); i < mLayout.getVisibleSlotEnd(); i++) {
                Rect rect = mLayout.getSlotRect(i, mTempRect);
                canvas.translate(rect.left, rect.top - mScrollY);
                mRenderer.renderSlot(canvas, i, rect.width(), rect.height());
                canvas.translate(-rect.left, -(rect.top - mScrollY));
            }
        }
        canvas.restore();
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Read before forceFinished stops the scroller, since afterwards it always reports
            // finished.
            mDownInScrolling = !mScroller.isFinished();
            mLongPressed = false;
            mScroller.forceFinished(true);
        }
        mGestureDetector.onTouchEvent(event);
        // An UP or CANCEL sends onUp(false) unless a long press already sent onUp(true).
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mListener != null && !mLongPressed) {
                mListener.onUp(false);
            }
        }
        return true;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            int index = mLayout.getSlotIndexByPosition(e.getX(), e.getY());
            if (mListener != null && index >= 0 && !mDownInScrolling) {
                mListener.onDown(index);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mDownInScrolling || mListener == null) {
                return true;
            }
            if (mLayout instanceof ExpandSlotLayout) {
                int tag = ((ExpandSlotLayout) mLayout).getTagIndexByPosition(e.getX(), e.getY());
                // A tap on a heading is reported only as a heading tap, never also as a slot tap.
                if (tag >= 0) {
                    mListener.onSingleTagTapUp(tag);
                    return true;
                }
            }
            int index = mLayout.getSlotIndexByPosition(e.getX(), e.getY());
            if (index >= 0) {
                mListener.onSingleTapUp(index);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = mLayout.getSlotIndexByPosition(e.getX(), e.getY());
            if (mListener != null && index >= 0 && !mDownInScrolling) {
                // onUp(true) goes first, then the flag is set so the later UP adds no onUp(false),
                // then onLongTap follows.
                mListener.onUp(true);
                mLongPressed = true;
                mListener.onLongTap(index);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous finger y minus the current one, so moving the finger up 30
            // px raises the offset by 30.
            setScrollPosition(mScrollY + Math.round(distanceY));
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated so that an upward fling, whose velocityY is negative, raises the
            // offset. The fling is bounded to 0..scroll limit and x stays 0.
            mScroller.fling(0, mScrollY, 0, Math.round(-velocityY), 0, 0, 0, mLayout.getScrollLimit());
            invalidate();
            return true;
        }
    }
}
