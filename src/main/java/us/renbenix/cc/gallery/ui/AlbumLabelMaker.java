/*
 * Renders album labels into bitmaps on worker threads: requestLabel wraps a title and a count in a
 * ThreadPool job that draws both as centred text on a transparent bitmap. setLabelWidth sets the
 * label size and creates the BitmapPool the jobs draw from, so it must be called before any job
 * runs. Jobs read the width and pool under the maker's lock. Finished labels go back to the pool
 * through recycleLabel.
 */
package us.renbenix.cc.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import us.renbenix.cc.gallery.data.BitmapPool;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

public class AlbumLabelMaker {
    /**
     * One-pixel border on each side, so every bitmap is two pixels wider and taller than the
     * label.
     */
    private static final int BORDER_SIZE = 1;
    private static final int BACKGROUND_COLOR = 0x00000000;
    private static final int FONT_COLOR_TITLE = 0xFF999FA5;
    private static final int FONT_COLOR_COUNT = 0xFFeeeeee;
    private int mLabelWidth;
    private int mLabelHeight;

    private BitmapPool mBitmapPool;
    private final TextPaint mTitlePaint;
    private final TextPaint mCountPaint;
    private final AlbumSetSlotRenderer.LabelSpec mSpec;

    public AlbumLabelMaker(Context context, AlbumSetSlotRenderer.LabelSpec spec) {
        mSpec = spec;
        mTitlePaint = getTextPaint(spec.titleFontSize, FONT_COLOR_TITLE, false);
        mCountPaint = getTextPaint(spec.countFontSize, FONT_COLOR_COUNT, false);
    }

    public static int getBorderSize() {
        return BORDER_SIZE;
    }

    private static TextPaint getTextPaint(int textSize, int color, boolean isBold) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (isBold) {
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return paint;
    }

    private class AlbumLabelJob implements ThreadPool.Job<Bitmap> {
        private String mTitle;
        private String mCount;

        public AlbumLabelJob(String title, String count) {
            mTitle = title;
            mCount = count;
        }

        @Override
        public Bitmap run(ThreadPool.JobContext jc) {
            Bitmap bitmap = null;
            int labelWidth;

            // Width and pooled bitmap are read together under the maker's lock, the same lock
            // setLabelWidth takes; a new bitmap is made when the pool has none.
            synchronized (AlbumLabelMaker.this) {
                labelWidth = mLabelWidth;
                bitmap = mBitmapPool.getBitmap();
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(
                        labelWidth + BORDER_SIZE * 2, mLabelHeight + BORDER_SIZE * 2,
                        Bitmap.Config.ARGB_8888);
            }
            Canvas c = new Canvas(bitmap);

            // Clipping to the inner area and filling with SRC clears a reused pooled bitmap to
            // transparent; the translate then puts the origin inside the border.
            c.clipRect(BORDER_SIZE, BORDER_SIZE,
                    bitmap.getWidth() - BORDER_SIZE,
                    bitmap.getHeight() - BORDER_SIZE);

            c.drawColor(BACKGROUND_COLOR, PorterDuff.Mode.SRC);
            c.translate(BORDER_SIZE, BORDER_SIZE);

            // A cancelled job stops and returns null instead of a bitmap.
            if (jc.isCancelled())
                return null;

            String title;
            int x;
            int y;
            // Example: width 200, spec.labelHeight 60, mLabelHeight 210, titleOffset 0 gives x =
            // 100 and y = 210 - 40 = 170, with the text centred on x.
            x = (mLabelWidth - mSpec.titleOffset) / 2;
            y = mLabelHeight - mSpec.labelHeight * 2 / 3;

            mTitlePaint.setTextAlign(Paint.Align.CENTER);
            title = TextUtils.ellipsize(
                    mTitle, mTitlePaint, mLabelWidth, TextUtils.TruncateAt.END)
                    .toString();
            c.drawText(title, x, y, mTitlePaint);

            if (jc.isCancelled())
                return null;

            String count = null;

            x = (mLabelWidth - mSpec.countOffset) / 2;
            // With mLabelHeight 210 the count baseline is 105 plus countOffset.
            y = mLabelHeight / 2 + mSpec.countOffset;

            mCountPaint.setTextAlign(Paint.Align.CENTER);
            count = TextUtils.ellipsize(
                    mCount, mCountPaint, mLabelWidth, TextUtils.TruncateAt.END)
                    .toString();
            c.drawText(count, x, y, mCountPaint);

            return bitmap;
        }

    }

    /**
     * Returns early when the size is unchanged; otherwise it replaces the pool. Example: width
     * 200, slot height 150, spec.labelHeight 60 gives height 210 and pooled bitmaps of 202 by 212.
     */
    public synchronized void setLabelWidth(int width, int mSlotHeight) {
        if (mLabelWidth == width && mSpec.labelHeight + mSlotHeight == mLabelHeight)
            return;
        mLabelWidth = width;
        mLabelHeight = mSpec.labelHeight + mSlotHeight;
        mBitmapPool = new BitmapPool(mLabelWidth + BORDER_SIZE * 2, mLabelHeight + BORDER_SIZE * 2, 16);
    }

    public ThreadPool.Job<Bitmap> requestLabel(String title, String count) {
        return new AlbumLabelJob(title, count);
    }

    /**
     * Synchronizes on the paint so concurrent callers sharing it don't interleave. The incoming x
     * is replaced so the text is centred within lengthLimit (limit 100, text width 60 gives x 20),
     * and y is moved down by the ascent so it marks the top of the text.
     */
    static void drawText(Canvas canvas,
            int x, int y, String text, int lengthLimit, TextPaint p) {
        synchronized (p) {
            text = TextUtils.ellipsize(
                    text, p, lengthLimit, TextUtils.TruncateAt.END).toString();
            int w = Math.round(p.measureText(text));
            x = (lengthLimit - w) / 2;
            y = y - p.getFontMetricsInt().ascent;
            canvas.drawText(text, x, y, p);
        }
    }

    public void recycleLabel(Bitmap label) {
        mBitmapPool.recycle(label);
    }

    /**
     * The pool exists only after setLabelWidth, hence the null check.
     */
    public void clearRecycledLabels() {
        if (mBitmapPool != null) {
            mBitmapPool.clear();
        }
    }
}
