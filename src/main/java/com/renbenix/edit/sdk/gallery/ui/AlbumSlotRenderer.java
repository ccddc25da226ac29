/*
 * Draws an album's photos into the slots of a SlotView from the AlbumDataLoader given through
 * setModel. Thumbnails are decoded on the activity's thread pool only between resume and pause,
 * and only for the range reported by onVisibleSlotRangeChanged; mThumbnails and mPending are
 * shared with the decode listeners under the mThumbnails lock. A slot without a thumbnail gets a
 * grey square, and the pressed slot a shade that setPressedUp removes after one more frame.
 */
package com.renbenix.edit.sdk.gallery.ui;

import android.graphics.Bitmap;

import com.renbenix.edit.sdk.gallery.AlbumActivity;
import com.renbenix.edit.sdk.gallery.AlbumDataLoader;
import com.renbenix.edit.sdk.gallery.data.MediaItem;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.FutureListener;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Draws the photos of an album into the slots: each visible photo's thumbnail, decoded in the
 * background, a grey square until it is ready, and a shade over the pressed one.
 */
public class AlbumSlotRenderer implements SlotView.SlotRenderer {
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int PRESSED_COLOR = 0x66000000;

    /**
     * Decides which slots are drawn; an effect running over the album hides the slots it draws
     * itself.
     */
    public interface SlotFilter {
        /**
         * Returns false for slots renderSlot must leave undrawn.
         */
        boolean acceptSlot(int index);
    }

    public static class SortTagSpec {
        public int titleFontSize;
        public int countFontSize;
        public int iconSize;
    }

    private final AlbumActivity mActivity;
    private final SlotView mSlotView;
    private final SortTagSpec mSortTagSpec;
    private AlbumDataLoader mDataWindow;
    private SlotFilter mSlotFilter;
    private int mPressedIndex = -1;
    /**
     * Set by setPressedUp; the next draw of the pressed slot shows the shade once more, then
     * clears the press.
     */
    private boolean mAnimatePressedUp;
    private int mSlotSize;
    private int mVisibleStart;
    /**
     * The visible range is half-open: from mVisibleStart up to but not including mVisibleEnd.
     */
    private int mVisibleEnd;
    private boolean mActive;
    private final HashMap<MediaItem, Bitmap> mThumbnails = new HashMap<MediaItem, Bitmap>();
    private final HashMap<MediaItem, Future<Bitmap>> mPending = new HashMap<MediaItem, Future<Bitmap>>();

    public AlbumSlotRenderer(AlbumActivity activity, SlotView slotView, SortTagSpec sortTagSpec) {
        mActivity = activity;
        mSlotView = slotView;
        mSortTagSpec = sortTagSpec;
    }

    public void setModel(AlbumDataLoader model) {
        mDataWindow = model;
        // Size changes become the slot count; content changes drop every thumbnail and re-request
        // the visible ones, as the items may differ.
        model.setDataListener(new AlbumDataLoader.DataListener() {
            @Override
            public void onSizeChanged(int size) {
                mSlotView.setSlotCount(size);
            }

            @Override
            public void onContentChanged() {
                synchronized (mThumbnails) {
                    mThumbnails.clear();
                }
                requestVisibleThumbnails();
                mSlotView.invalidate();
            }
        });
        mSlotView.setSlotCount(model.size());
    }

    public void setPressedIndex(int index) {
        // Pressing the already pressed slot keeps a pending release; a new index cancels it.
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
        // Cancels the decodes in flight and empties both maps, so results landing later find no
        // pending entry and are dropped.
        synchronized (mThumbnails) {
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
    public void onSlotSizeChanged(int width, int height) {
        // Thumbnails are decoded to the slot's shorter side, e.g. 240 for a 240×300 slot, and
        // cropped to fill it when drawn.
        mSlotSize = Math.min(width, height);
    }

    @Override
    public void renderSlot(GLCanvas canvas, int index, int width, int height) {
        // A filtered slot gets neither photo, placeholder nor shade.
        if (mSlotFilter != null && !mSlotFilter.acceptSlot(index)) {
            return;
        }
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
        if (index == mPressedIndex) {
            canvas.fillRect(0, 0, width, height, PRESSED_COLOR);
            // After release the shade shows this frame, then the press is cleared and one more
            // frame requested, which draws the slot unshaded.
            if (mAnimatePressedUp) {
                mPressedIndex = -1;
                mAnimatePressedUp = false;
                mSlotView.invalidate();
            }
        }
    }

    /**
     * Starts decoding the thumbnails of the visible photos that are neither ready nor on the way,
     * and drops those of photos that scrolled out.
     */
    private void requestVisibleThumbnails() {
        // Nothing is requested while paused, before setModel or before the slot size is known;
        // resume and range changes call here again.
        if (!mActive || mDataWindow == null || mSlotSize <= 0) {
            return;
        }
        ThreadPool pool = mActivity.getThreadPool();
        synchronized (mThumbnails) {
            HashMap<MediaItem, Boolean> visible = new HashMap<MediaItem, Boolean>();
            for (int i = mVisibleStart; i < mVisibleEnd; i++) {
                MediaItem item = mDataWindow.get(i);
                if (item != null) {
                    visible.put(item, Boolean.TRUE);
                }
            }
            // Drops thumbnails of photos that left the range; their pending decodes are not
            // cancelled here, and a bitmap arriving for one is dropped at the next call if it is
            // still out of view.
            for (Iterator<Map.Entry<MediaItem, Bitmap>> it = mThumbnails.entrySet().iterator(); it.hasNext(); ) {
                if (!visible.containsKey(it.next().getKey())) {
                    it.remove();
                }
            }
            for (final MediaItem item : visible.keySet()) {
                if (mThumbnails.containsKey(item) || mPending.containsKey(item)) {
                    continue;
                }
                // The slot size at request time is this decode's target.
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
                            // A missing pending entry means pause cleared it; a null bitmap is not
                            // stored, so the next call retries that photo.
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
