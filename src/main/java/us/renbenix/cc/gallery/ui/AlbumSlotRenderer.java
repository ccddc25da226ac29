/*
 * Draws the photos of one album from an AlbumDataLoader window, along with the day or year
 * headings that the SlotView holds. Thumbnails are decoded on the activity's thread pool at the
 * current slot size and kept in a map keyed by MediaItem. requestVisibleThumbnails trims that map
 * to the visible range and starts jobs for what is missing; it runs on a content change, a
 * visible-range change and resume. Rendering only reads the map, drawing a grey placeholder until
 * a job finishes and invalidates the view. Selection state comes from the PhotoSelector, which
 * also receives the headings on every content change.
 */
package us.renbenix.cc.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import us.renbenix.cc.gallery.AlbumActivity;
import us.renbenix.cc.gallery.AlbumDataLoader;
import us.renbenix.cc.gallery.data.MediaItem;
import us.renbenix.cc.gallery.data.MediaSet;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.FutureListener;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;

/**
 * Draws an album: each visible photo's thumbnail (decoded in the background; a grey square until
 * then), a shade over the pressed one, a mark on the picked ones, and the day headings with, in
 * selection mode, a box that picks the whole day.
 */
public class AlbumSlotRenderer implements SlotView.SlotRenderer {
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int PRESSED_COLOR = 0x66000000;
    private static final int SELECTED_COLOR = 0x8833B5E5;
    private static final int MARK_COLOR = 0xFF33B5E5;
    private static final int TAG_TEXT_COLOR = 0xFF666666;
    private static final int BOX_COLOR = 0xFF999999;

    /**
     * Decides which slots are drawn; an effect running over the album hides the slots it draws
     * itself.
     */
    public interface SlotFilter {
        boolean acceptSlot(int index);
    }

    public static class SortTagSpec {
        public int titleFontSize;
        public int countFontSize;
        public int iconSize;
    }

    private final AlbumActivity mActivity;
    private final SlotView mSlotView;
    private final PhotoSelector mSelector;
    private final SortTagSpec mSortTagSpec;
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Day headings use the title font size; year headings use 1.5 times that, in fake bold.
     */
    private final TextPaint mYearPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private AlbumDataLoader mDataWindow;
    private SlotFilter mSlotFilter;
    /**
     * -1 when nothing is pressed. mAnimatePressedUp marks a press that has been released but not
     * yet drawn one last time.
     */
    private int mPressedIndex = -1;
    private boolean mAnimatePressedUp;
    /**
     * The shorter side of a slot. Thumbnails are requested at this size, and none at all while it
     * is 0.
     */
    private int mSlotSize;
    /**
     * The visible range, start inclusive and end exclusive, as given by the SlotView.
     */
    private int mVisibleStart;
    private int mVisibleEnd;
    /**
     * Set by resume and cleared by pause; no jobs start while it is false.
     */
    private boolean mActive;
    private final HashMap<MediaItem, Bitmap> mThumbnails = new HashMap<MediaItem, Bitmap>();
    /**
     * Both maps are guarded by the monitor of mThumbnails.
     */
    private final HashMap<MediaItem, Future<Bitmap>> mPending = new HashMap<MediaItem, Future<Bitmap>>();

    public AlbumSlotRenderer(AlbumActivity activity, SlotView slotView, PhotoSelector selector, SortTagSpec sortTagSpec) {
        mActivity = activity;
        mSlotView = slotView;
        mSelector = selector;
        mSortTagSpec = sortTagSpec;
        mTitlePaint.setTextSize(sortTagSpec.titleFontSize);
        mTitlePaint.setColor(TAG_TEXT_COLOR);
        mYearPaint.setTextSize(sortTagSpec.titleFontSize * 1.5f);
        mYearPaint.setColor(TAG_TEXT_COLOR);
        mYearPaint.setFakeBoldText(true);
    }

    public void setModel(AlbumDataLoader model) {
        mDataWindow = model;
        // On each content change the headings go to the selector and the slot view, all thumbnails
        // are dropped, and the visible ones are requested afresh.
        model.setDataListener(new AlbumDataLoader.DataListener() {
            @Override
            public void onContentChanged(ArrayList<MediaItem> items, ArrayList<MediaSet.SortTag> tags) {
                mSelector.setSortTags(tags);
                mSlotView.setSlotCount(items.size(), tags);
                synchronized (mThumbnails) {
                    mThumbnails.clear();
                }
                requestVisibleThumbnails();
                mSlotView.invalidate();
            }
        });
    }

    public void setPressedIndex(int index) {
        // Pressing the same index again keeps the current state, including a pending release.
        if (mPressedIndex == index) {
            return;
        }
        mPressedIndex = index;
        mAnimatePressedUp = false;
        mSlotView.invalidate();
    }

    public void setPressedUp() {
        if (mPressedIndex == -1) {
            return;
        }
        // Releasing keeps the index. renderSlot shows the shade for one more frame and then clears
        // it.
        mAnimatePressedUp = true;
        mSlotView.invalidate();
    }

    public void setSlotFilter(SlotFilter filter) {
        mSlotFilter = filter;
    }

    public void resume() {
        mActive = true;
        requestVisibleThumbnails();
    }

    public void pause() {
        mActive = false;
        synchronized (mThumbnails) {
            // Cancels every job and drops both maps. A job that still finishes finds no pending
            // entry and is ignored.
            for (Future<Bitmap> future : mPending.values()) {
                future.cancel();
            }
            mPending.clear();
            mThumbnails.clear();
        }
    }

    @Override
    public void prepareDrawing() {
    }

    @Override
    public void onVisibleSlotRangeChanged(int visibleStart, int visibleEnd) {
        mVisibleStart = visibleStart;
        mVisibleEnd = visibleEnd;
        requestVisibleThumbnails();
    }

    @Override
    public void onVisibleTagRangeChanged(int visibleStart, int visibleEnd) {
    }

    @Override
    public void onSlotSizeChanged(int width, int height) {
        // Only the size is recorded. Jobs at the new size start on the next range change, content
        // change or resume.
        mSlotSize = Math.min(width, height);
    }

    @Override
    public void renderSlot(GLCanvas canvas, int index, int width, int height) {
        // A filtered slot draws nothing at all, not even the placeholder.
        if (mSlotFilter != null && !mSlotFilter.acceptSlot(index)) {
            return;
        }
        // An index outside the loaded window gives no item, so the placeholder is drawn.
        MediaItem item = mDataWindow == null ? null : mDataWindow.get(index);
        Bitmap bitmap = null;
        if (item != null) {
            synchronized (mThumbnails) {
                bitmap = mThumbnails.get(item);
            }
        }
        if (bitmap != null) {
            canvas.drawBitmapCropped(bitmap, 0, 0, width, height);
        } else {
            canvas.fillRect(0, 0, width, height, PLACEHOLDER_COLOR);
        }
        if (mSelector.inSelectionMode() && item != null && mSelector.isItemSelected(item.getPath(), index)) {
            canvas.fillRect(0, 0, width, height, SELECTED_COLOR);
            // For example, iconSize 48 gives a 24-pixel mark whose right edge and top sit 6 pixels
            // inside the slot's top-right corner.
            int mark = Math.max(1, mSortTagSpec.iconSize / 2);
            canvas.fillRect(width - mark - mark / 4, mark / 4, mark, mark, MARK_COLOR);
        }
        if (index == mPressedIndex) {
            canvas.fillRect(0, 0, width, height, PRESSED_COLOR);
            // After a release the shade is drawn for this one frame. The press is then cleared and
            // another frame is asked for, which draws the slot without the shade.
            if (mAnimatePressedUp) {
                mPressedIndex = -1;
                mAnimatePressedUp = false;
                mSlotView.invalidate();
            }
        }
    }

    @Override
    public void renderTag(GLCanvas canvas, int index, int width, int height) {
        ArrayList<MediaSet.SortTag> tags = mSlotView.getSortTags();
        // Tags are read from the SlotView, which received them in onContentChanged. An index past
        // the list draws nothing.
        if (tags == null || index >= tags.size()) {
            return;
        }
        MediaSet.SortTag tag = tags.get(index);
        if (tag.isYearTag) {
            // Year headings show the first four characters of time, so time must hold at least
            // four; the baseline sits at 60% of the height.
            canvas.drawText(tag.time.substring(0, 4), 0, height * 0.6f, mYearPaint);
            return;
        }
        // A baseline at (height + textSize) / 2 roughly centres the text: a height of 48 and a
        // text size of 24 give 36.
        canvas.drawText(tag.time, 0, (height + mTitlePaint.getTextSize()) / 2f, mTitlePaint);
        if (mSelector.inSelectionMode()) {
            // The box is half the icon size, at least 1 and at most the heading height,
            // right-aligned and centred vertically. It is filled when the whole day is checked and
            // outlined otherwise.
            int box = Math.min(height, Math.max(1, mSortTagSpec.iconSize / 2));
            float left = width - box;
            if (tag.checked) {
                canvas.fillRect(left, (height - box) / 2f, box, box, MARK_COLOR);
            } else {
                canvas.drawBorder(left, (height - box) / 2f, box, box, BOX_COLOR, 2f);
            }
        }
    }

    /**
     * Starts decoding the thumbnails of the visible photos that are neither ready nor on the way,
     * and drops those of photos that scrolled out.
     */
    private void requestVisibleThumbnails() {
        // Needs the renderer to be active, a data window and a known slot size. Otherwise nothing
        // starts until one of the triggers runs again.
        if (!mActive || mDataWindow == null || mSlotSize <= 0) {
            return;
        }
        ThreadPool pool = mActivity.getThreadPool();
        synchronized (mThumbnails) {
            HashSet<MediaItem> visible = new HashSet<MediaItem>();
            // The end is exclusive, and gaps in the loaded window are skipped.
            for (int i = mVisibleStart; i < mVisibleEnd; i++) {
                MediaItem item = mDataWindow.get(i);
                if (item != null) {
                    visible.add(item);
                }
            }
            // Finished thumbnails of photos outside the visible range are dropped from the map.
            for (Iterator<Map.Entry<MediaItem, Bitmap>> it = mThumbnails.entrySet().iterator(); it.hasNext(); ) {
                if (!visible.contains(it.next().getKey())) {
                    it.remove();
                }
            }
            for (final MediaItem item : visible) {
                if (mThumbnails.containsKey(item) || mPending.containsKey(item)) {
                    continue;
                }
                // The size is captured now, so a later slot size change does not alter a job
                // already submitted.
                final int size = mSlotSize;
                mPending.put(item, pool.submit(new ThreadPool.Job<Bitmap>() {
                    @Override
                    public Bitmap run(ThreadPool.JobContext jc) {
                        return jc.isCancelled() ? null : item.requestThumbnail(size);
                    }
                }, new FutureListener<Bitmap>() {
                    @Override
                    public void onFutureDone(Future<Bitmap> future) {
                        synchronized (mThumbnails) {
                            // A result is kept only while the item is still pending, so anything
                            // cleared by pause is ignored. A null bitmap is not stored, leaving
                            // the item to be requested again on the next pass.
                            if (mPending.remove(item) == null || future.isCancelled()) {
                                return;
                            }
                            Bitmap bitmap = future.get();
                            if (bitmap != null) {
                                mThumbnails.put(item, bitmap);
                            }
                        }
                        mSlotView.invalidate();
                    }
                }));
            }
        }
    }
}
