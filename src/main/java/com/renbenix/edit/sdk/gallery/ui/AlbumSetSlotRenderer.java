/*
 * Draws one row per album for a SlotView: setEntries replaces the list and the slot count, and
 * renderSlot paints background, cover, name, count and pressed shade in that order. Covers are
 * decoded on the activity's thread pool; requestCover and the job's listener share mCovers and
 * mPending under the mCovers lock, and pause cancels the pending decodes and empties both maps, so
 * later results are discarded.
 */
package com.renbenix.edit.sdk.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.renbenix.edit.sdk.gallery.AlbumActivity;
import com.renbenix.edit.sdk.gallery.data.MediaItem;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.FutureListener;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Draws the rows of the album list: the album's newest photo on the left, its name and photo count
 * beside it.
 */
public class AlbumSetSlotRenderer implements SlotView.SlotRenderer {
    private static final int BACKGROUND_COLOR = 0xFFFFFFFF;
    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int PRESSED_COLOR = 0x33000000;
    private static final int TITLE_COLOR = 0xFF333333;
    private static final int COUNT_COLOR = 0xFF999999;

    /**
     * titleOffset is the gap between cover and text; countOffset is the title's right margin and
     * the vertical gap between the title and count baselines; the font sizes go to the two paints
     * in the constructor.
     */
    public static class LabelSpec {
        public int labelHeight;
        public int titleOffset;
        public int countOffset;
        public int titleFontSize;
        public int countFontSize;
        public int iconSize;
    }

    /**
     * One album as the list shows it.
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
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCountPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private List<Entry> mEntries = new ArrayList<Entry>();
    private final HashMap<MediaItem, Bitmap> mCovers = new HashMap<MediaItem, Bitmap>();
    private final HashMap<MediaItem, Future<Bitmap>> mPending = new HashMap<MediaItem, Future<Bitmap>>();
    /**
     * Index of the shaded row; -1 shades none.
     */
    private int mPressedIndex = -1;
    /**
     * Stays 0 until onSlotSizeChanged; requestCover starts nothing while it is 0, since it is the
     * decode size.
     */
    private int mSlotHeight;

    public AlbumSetSlotRenderer(AlbumActivity activity, SlotView slotView, LabelSpec labelSpec) {
        mActivity = activity;
        mSlotView = slotView;
        mLabelSpec = labelSpec;
        mTitlePaint.setTextSize(labelSpec.titleFontSize);
        mTitlePaint.setColor(TITLE_COLOR);
        mCountPaint.setTextSize(labelSpec.countFontSize);
        mCountPaint.setColor(COUNT_COLOR);
    }

    public void setEntries(List<Entry> entries) {
        mEntries = entries;
        mSlotView.setSlotCount(entries.size());
        mSlotView.invalidate();
    }

    public Entry getEntry(int index) {
        // Reads the field once so the bounds check and the get use the same list; an out-of-range
        // index gives null and an empty row.
        List<Entry> entries = mEntries;
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public void setPressedIndex(int index) {
        mPressedIndex = index;
        mSlotView.invalidate();
    }

    public void pause() {
        synchronized (mCovers) {
            for (Future<Bitmap> future : mPending.values()) {
                future.cancel();
            }
            mPending.clear();
            mCovers.clear();
        }
    }

    @Override
    public void prepareDrawing() {
    }

    @Override
    public void onVisibleSlotRangeChanged(int visibleStart, int visibleEnd) {
    }

    @Override
    public void onSlotSizeChanged(int width, int height) {
        mSlotHeight = height;
    }

    @Override
    public void renderSlot(GLCanvas canvas, int index, int width, int height) {
        Entry entry = getEntry(index);
        canvas.fillRect(0, 0, width, height, BACKGROUND_COLOR);
        if (entry == null) {
            return;
        }
        // The cover is a height×height square on the left, cropped to fill; a grey square stands
        // in until its decode finishes.
        Bitmap cover = entry.cover == null ? null : requestCover(entry.cover);
        if (cover != null) {
            canvas.drawBitmapCropped(cover, 0, 0, height, height);
        } else {
            canvas.fillRect(0, 0, height, height, PLACEHOLDER_COLOR);
        }
        // For a 1080×200 row with titleOffset 24 and countOffset 30: text starts at x 224, the
        // title is ellipsized to 826, its baseline sits at 85 and the count's at 115 plus the
        // count font size.
        float textLeft = height + mLabelSpec.titleOffset;
        float textWidth = Math.max(0, width - textLeft - mLabelSpec.countOffset);
        String title = TextUtils.ellipsize(entry.name == null ? "" : entry.name, mTitlePaint,
                textWidth, TextUtils.TruncateAt.END).toString();
        canvas.drawText(title, textLeft, height / 2f - mLabelSpec.countOffset / 2f, mTitlePaint);
        canvas.drawText(String.valueOf(entry.count), textLeft,
                height / 2f + mCountPaint.getTextSize() + mLabelSpec.countOffset / 2f, mCountPaint);
        // Drawn last so the translucent shade covers cover and text alike.
        if (index == mPressedIndex) {
            canvas.fillRect(0, 0, width, height, PRESSED_COLOR);
        }
    }

    private Bitmap requestCover(final MediaItem item) {
        synchronized (mCovers) {
            Bitmap bitmap = mCovers.get(item);
            // Gives the ready bitmap, or null while a decode is pending or the height is unknown,
            // so each cover has at most one decode in flight.
            if (bitmap != null || mPending.containsKey(item) || mSlotHeight <= 0) {
                return bitmap;
            }
            final int size = mSlotHeight;
            mPending.put(item, mActivity.getThreadPool().submit(new ThreadPool.Job<Bitmap>() {
                @Override
                public Bitmap run(ThreadPool.JobContext jc) {
                    return jc.isCancelled() ? null : item.requestThumbnail(size);
                }
            }, new FutureListener<Bitmap>() {
                @Override
                public void onFutureDone(Future<Bitmap> future) {
                    synchronized (mCovers) {
                        // A missing pending entry means pause cleared the maps, so the bitmap is
                        // dropped; a null bitmap leaves the item in neither map, so the next draw
                        // of that row submits the decode again.
                        if (mPending.remove(item) == null || future.get() == null) {
                            return;
                        }
                        mCovers.put(item, future.get());
                    }
                    // Redraws after the lock is released so the new cover appears.
                    mSlotView.invalidate();
                }
            }));
            return null;
        }
    }
}
