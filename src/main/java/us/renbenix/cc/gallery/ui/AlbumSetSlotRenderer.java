/*
 * Draws the album-set grid from a list of entries, one album per slot: the cover photo cropped
 * into the top of the slot (a grey fill until it is decoded) and the label bitmap from
 * AlbumLabelMaker. Covers and labels are both made by background jobs on the activity's thread
 * pool. They go through request, which shares one map of finished bitmaps and one of pending
 * futures, and a finished job invalidates the SlotView so the next frame draws the result.
 * setEntries, pause and a slot size change cancel all jobs and drop all bitmaps.
 */
package us.renbenix.cc.gallery.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.renbenix.cc.gallery.AlbumActivity;
import us.renbenix.cc.gallery.data.MediaItem;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.FutureListener;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;

/**
 * Draws the albums of the album set: each album's newest photo, with its photo count over it and
 * its name in the strip below, both drawn by an AlbumLabelMaker.
 */
public class AlbumSetSlotRenderer implements SlotView.SlotRenderer {
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int PRESSED_COLOR = 0x66000000;

    public static class LabelSpec {
        public int labelHeight;
        public int titleOffset;
        public int countOffset;
        public int titleFontSize;
        public int countFontSize;
        public int iconSize;
    }

    /**
     * One album as the grid shows it.
     */
    public static class Entry {
        public final String name;
        public final int count;
        public final MediaItem cover;

        public Entry(String name, int count, MediaItem cover) {
            this.name = name;
            this.count = count;
            this.cover = cover;
        }
    }

    private final AlbumActivity mActivity;
    private final SlotView mSlotView;
    private final LabelSpec mLabelSpec;
    private final AlbumLabelMaker mLabelMaker;
    private List<Entry> mEntries = new ArrayList<Entry>();
    /**
     * Guarded by its own monitor together with mPending. The keys are the cover MediaItem for
     * covers and the Entry for labels.
     */
    private final HashMap<Object, Bitmap> mBitmaps = new HashMap<Object, Bitmap>();
    private final HashMap<Object, Future<Bitmap>> mPending = new HashMap<Object, Future<Bitmap>>();
    private int mPressedIndex = -1;

    public AlbumSetSlotRenderer(AlbumActivity activity, SlotView slotView, LabelSpec labelSpec) {
        mActivity = activity;
        mSlotView = slotView;
        mLabelSpec = labelSpec;
        mLabelMaker = new AlbumLabelMaker(activity.getAndroidContext(), labelSpec);
    }

    public void setEntries(List<Entry> entries) {
        // Cancelling and clearing come first, so a job of the old list that finishes later finds
        // no pending future of its own and is dropped.
        synchronized (mBitmaps) {
            for (Future<Bitmap> future : mPending.values()) {
                future.cancel();
            }
            mPending.clear();
            mBitmaps.clear();
        }
        mEntries = entries;
        mSlotView.setSlotCount(entries.size(), null);
        mSlotView.invalidate();
    }

    public Entry getEntry(int index) {
        // Reads the field once, so the bounds check and the get use the same list even if
        // setEntries swaps it in between. Out-of-range indices give null.
        List<Entry> entries = mEntries;
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setPressedIndex(int index) {
        mPressedIndex = index;
        mSlotView.invalidate();
    }

    public void pause() {
        synchronized (mBitmaps) {
            for (Future<Bitmap> future : mPending.values()) {
                future.cancel();
            }
            mPending.clear();
            mBitmaps.clear();
        }
        // Also lets the label maker drop its recycled labels. The next render requests every cover
        // and label again.
        mLabelMaker.clearRecycledLabels();
    }

    @Override
    public void prepareDrawing() {
    }

    @Override
    public void onVisibleSlotRangeChanged(int visibleStart, int visibleEnd) {
    }

    @Override
    public void onVisibleTagRangeChanged(int visibleStart, int visibleEnd) {
    }

    @Override
    public void onSlotSizeChanged(int width, int height) {
        // The label maker gets the slot width and the cover height, floored at 1. Bitmaps made for
        // the old size are cancelled and dropped.
        mLabelMaker.setLabelWidth(width, Math.max(1, height - mLabelSpec.labelHeight));
        synchronized (mBitmaps) {
            for (Future<Bitmap> future : mPending.values()) {
                future.cancel();
            }
            mPending.clear();
            mBitmaps.clear();
        }
    }

    @Override
    public void renderSlot(GLCanvas canvas, int index, int width, int height) {
        Entry entry = getEntry(index);
        if (entry == null) {
            return;
        }
        // For example, a 200 x 260 slot with labelHeight 60 gives a 200-pixel cover area and a
        // thumbnail request of min(200, 200) = 200.
        int coverHeight = Math.max(1, height - mLabelSpec.labelHeight);
        Bitmap cover = entry.cover == null ? null : request(entry.cover, coverJob(entry.cover, Math.min(width, coverHeight)));
        if (cover != null) {
            canvas.drawBitmapCropped(cover, 0, 0, width, coverHeight);
        } else {
            canvas.fillRect(0, 0, width, coverHeight, PLACEHOLDER_COLOR);
        }
        // Keyed by the Entry, so a new list with new entries makes new labels even when the names
        // and counts are unchanged.
        Bitmap label = request(entry, mLabelMaker.requestLabel(entry.name == null ? "" : entry.name,
                String.valueOf(entry.count)));
        if (label != null) {
            int border = AlbumLabelMaker.getBorderSize();
            canvas.drawBitmapCropped(label, -border, -border, label.getWidth(), label.getHeight());
        }
        if (index == mPressedIndex) {
            canvas.fillRect(0, 0, width, height, PRESSED_COLOR);
        }
    }

    @Override
    public void renderTag(GLCanvas canvas, int index, int width, int height) {
    }

    private static ThreadPool.Job<Bitmap> coverJob(final MediaItem item, final int size) {
        return new ThreadPool.Job<Bitmap>() {
            @Override
            public Bitmap run(ThreadPool.JobContext jc) {
                // A job cancelled before it runs returns null without decoding.
                return jc.isCancelled() ? null : item.requestThumbnail(size);
            }
        };
    }

    /**
     * The bitmap made for key, or null while job makes it in the background.
     */
    private Bitmap request(final Object key, ThreadPool.Job<Bitmap> job) {
        // Returns the finished bitmap, or null while a job for key is pending. Otherwise it
        // submits job and returns null, so the first frames draw the placeholder.
        synchronized (mBitmaps) {
            Bitmap bitmap = mBitmaps.get(key);
            if (bitmap != null || mPending.containsKey(key)) {
                return bitmap;
            }
            mPending.put(key, mActivity.getThreadPool().submit(job, new FutureListener<Bitmap>() {
                @Override
                public void onFutureDone(Future<Bitmap> future) {
                    synchronized (mBitmaps) {
                        // Only the future still registered for key is accepted, so after a clear
                        // and a new request the older job's result is ignored. A null result
                        // removes the pending entry without storing anything, and the next render
                        // submits the job again.
                        if (mPending.get(key) != future || mPending.remove(key) == null
                                || future.get() == null) {
                            return;
                        }
                        mBitmaps.put(key, future.get());
                    }
                    // Runs outside the lock and asks for a frame that draws the new bitmap.
                    mSlotView.invalidate();
                }
            }));
            return null;
        }
    }
}
