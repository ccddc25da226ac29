/*
 * An image view that draws its image and then erases a slanted four-sided region, so only one side
 * of a diagonal line stays visible. setPosition picks which side is erased, and setClipPosition
 * gives the fractions of the width where the dividing line meets the top and bottom edges.
 * onMeasure records the pixel size that onDraw multiplies those fractions by. Two instances with
 * the same fractions and opposite positions fit together along the same line.
 */
package com.renbenix.edit.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;

public class CompareImageView extends ImageLoaderView {

    /**
     * LEFT keeps the part left of the slanted line and clears the right part; RIGHT clears the
     * left part and keeps the right.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * Fractions of the view width, 0 until setClipPosition is called; the top one applies at y = 0
     * and the bottom one at the full height.
     */
    private float mTopPosition;
    private float mBottomPosition;

    /**
     * Defaults to LEFT; any value other than LEFT or RIGHT leaves the path empty, so nothing is
     * erased.
     */
    private int mPosition = LEFT;
    private Paint mPaint;

    private PorterDuffXfermode mPorterDuffXfermode;
    private Path mPath;

    public CompareImageView(Context context) {
        super(context);
        init();
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    private void init() {
        mPath = new Path();
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(mPorterDuffXfermode);
        // With the CLEAR mode the covered pixels become fully transparent whatever the color, so
        // the color value plays no part.
        mPaint.setColor(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image and the erase go to an offscreen layer, so that the erase leaves the view under
        // this one as it is.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // Clear the slanted part that belongs to the other image
        mPath.reset();
        if (mPosition == RIGHT) {
            mPath.moveTo(0, 0);
            // Example: width 1000, top 0.60, bottom 0.54 gives the edge from (600, 0) to (540,
            // height); RIGHT clears everything left of it.
            mPath.lineTo(mWindowWidth * mTopPosition, 0);
            mPath.lineTo(mWindowWidth * mBottomPosition, mWindowHeight);
            mPath.lineTo(0, mWindowHeight);
        } else if (mPosition == LEFT) {
            mPath.moveTo(mWindowWidth * mTopPosition, 0);
            mPath.lineTo(mWindowWidth, 0);
            mPath.lineTo(mWindowWidth, mWindowHeight);
            mPath.lineTo(mWindowWidth * mBottomPosition, mWindowHeight);
        }
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(sc);
    }

    public void setClipPosition(float topPosition, float bottomPosition) {
        mTopPosition = topPosition;
        mBottomPosition = bottomPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored, not the measured size, and onDraw scales the clip fractions
        // by them.
        mWindowWidth = MeasureSpec.getSize(widthMeasureSpec);
        mWindowHeight = MeasureSpec.getSize(heightMeasureSpec);

    }
}
