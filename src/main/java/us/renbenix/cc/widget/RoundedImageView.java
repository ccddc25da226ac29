/*
 * Clips everything the parent image view draws to a rectangle with 4 dp rounded corners. When text
 * drawing is on and the text is not empty, it darkens the picture with half-transparent black and
 * centres the text over it in white. The clip path is rebuilt from the current size on every draw,
 * and setDrawText and setText invalidate so that a change shows at once.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A loading image view with rounded corners that can write a text (a photo count) over its
 * dimmed picture.
 */
public class RoundedImageView extends CCImageLoaderView {

    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private boolean mDrawText;
    private String mText;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 4 dp in pixels: 8 px on a screen of density 2.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Whether the text is written over the picture. */
    public void setDrawText(boolean drawText) {
        mDrawText = drawText;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        // The save and restore pair keeps the clip from spreading to later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        if (mDrawText && !TextUtils.isEmpty(mText)) {
            canvas.drawColor(0x80000000);
            // The text is a quarter of the view height. The baseline moves down by half of ascent
            // plus descent, so the glyphs sit centred vertically.
            mTextPaint.setTextSize(getHeight() / 4f);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
        }
        canvas.restore();
    }
}
