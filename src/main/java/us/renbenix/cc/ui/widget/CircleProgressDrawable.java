/*
 * Draws a ring inside the largest square centred in its bounds. Each stroke is inset by half its
 * width so it stays inside those bounds. A faint full circle, translucent white by default, lies
 * under an opaque quarter arc that starts at the top and runs clockwise; turning it is left to its
 * user. Every setter updates both paints where both are affected and calls invalidateSelf so the
 * owner redraws.
 */
package us.renbenix.cc.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A progress ring: a full circle in the background colour with a quarter arc in the arc colour
 * on it. CircleProgressBar turns it.
 */
public class CircleProgressDrawable extends Drawable {

    private static final float ARC_SWEEP = 90f;
    /** The drawable's size when it is not given one, in pixels. */
    private static final int DEFAULT_SIZE = 48;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressDrawable() {
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 5 px by default.
        setStrokeWidth(5);
        // An alpha of 0x33 is about 20 percent, so the base circle is a faint white.
        mBackgroundPaint.setColor(0x33ffffff);
        mArcPaint.setColor(0xffffffff);
    }

    public void setStrokeWidth(float strokeWidth) {
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mArcPaint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public void setArcColor(int color) {
        mArcPaint.setColor(color);
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // With a 5 px stroke the inset is 2.5, so in 48 by 48 bounds the oval runs from 2.5 to
        // 45.5.
        float inset = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(bounds.width(), bounds.height());
        // Centres the square in uneven bounds, e.g. 100 by 60 gives a 60 px square that starts 20
        // px from the left.
        float left = bounds.left + (bounds.width() - size) / 2;
        float top = bounds.top + (bounds.height() - size) / 2;
        mOval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(mOval, mBackgroundPaint);
        // -90 degrees is the top; the 90-degree sweep ends at the right-hand side.
        canvas.drawArc(mOval, -90, ARC_SWEEP, false, mArcPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return DEFAULT_SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return DEFAULT_SIZE;
    }

    @Override
    public void setAlpha(int alpha) {
        // This replaces each paint's alpha rather than scaling it, so setAlpha(255) also makes the
        // faint base circle opaque.
        mBackgroundPaint.setAlpha(alpha);
        mArcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mArcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The paints can be partly transparent, so the drawable never claims to be opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
