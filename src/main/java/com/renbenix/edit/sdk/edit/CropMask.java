package com.renbenix.edit.sdk.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame over the photo: the largest rectangle of the chosen aspect that fits the view,
 * centred, with the rest dimmed. Before the view is laid out it assumes the size that
 * ImageViewTouch assumes: the screen width, and 1.25 times that as height.
 */
public class CropMask extends View {
    private static final int DIM_COLOR = 0x99000000;
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAspectX = 1;
    private int mAspectY = 1;

    public CropMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(DIM_COLOR);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setAspect(int aspectX, int aspectY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        invalidate();
    }

    /**
     * The crop frame in this view's coordinates.
     */
    public RectF getCropRectF() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = getResources().getDisplayMetrics().widthPixels;
            viewHeight = Math.round(viewWidth * 1.25f);
        }
        float width = viewWidth;
        float height = width * mAspectY / mAspectX;
        if (height > viewHeight) {
            height = viewHeight;
            width = height * mAspectX / mAspectY;
        }
        float left = (viewWidth - width) / 2;
        float top = (viewHeight - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Once the real size is known, the photo is fitted to the frame again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getParent() instanceof CropImageView) {
            CropImageView parent = (CropImageView) getParent();
            parent.setMask2TouchImageView();
            parent.resetCropMode();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getCropRectF();
        canvas.drawRect(0, 0, getWidth(), rect.top, mDimPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, mDimPaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, mDimPaint);
        // The frame line lies just outside the crop, so it is not part of the cropped picture.
        float half = mFramePaint.getStrokeWidth() / 2;
        canvas.drawRect(rect.left - half, rect.top - half, rect.right + half, rect.bottom + half, mFramePaint);
    }
}
