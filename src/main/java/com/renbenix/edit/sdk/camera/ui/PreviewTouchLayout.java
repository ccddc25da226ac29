package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;

/**
 * The capture frame over the preview: it takes the size and place of the part of the preview that
 * the picture keeps, for the chosen frame ratio (width / height), and passes touches on it to a
 * gesture listener.
 * <p>
 * The preview is as wide as its scaled size and sits where CcCameraFragment puts it: centred
 * between the menus, or from the top menu down (or centred on the screen) when it is taller. The
 * frame is as wide as the preview, centred between the menus, and kept inside the preview.
 */
public class PreviewTouchLayout extends FrameLayout {
    private GestureDetector mGestureDetector;
    private final RectF mFrameRect = new RectF();
    private final RectF mPreviewRect = new RectF();

    public PreviewTouchLayout(Context context) {
        super(context);
    }

    public PreviewTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        mGestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Places the frame. ratio is the frame's width / height: 0.75 for 3:4, 1 for square.
     */
    public void setAllSize(SizeInfo screenSize, SizeInfo scaledSize, int topMenuHeight, int bottomMenuHeight, float ratio) {
        int free = screenSize.getHeight() - topMenuHeight - bottomMenuHeight;
        float previewTop;
        if (scaledSize.getHeight() > free) {
            if (scaledSize.getHeight() - free < topMenuHeight) {
                previewTop = topMenuHeight - (scaledSize.getHeight() - free) / 2f;
            } else {
                previewTop = (screenSize.getHeight() - scaledSize.getHeight()) / 2f;
            }
        } else {
            previewTop = (free - scaledSize.getHeight()) / 2f + topMenuHeight;
        }
        float previewLeft = (screenSize.getWidth() - scaledSize.getWidth()) / 2f;
        mPreviewRect.set(previewLeft, previewTop, previewLeft + scaledSize.getWidth(), previewTop + scaledSize.getHeight());

        float frameWidth = scaledSize.getWidth();
        float frameHeight = Math.min(frameWidth / ratio, scaledSize.getHeight());
        float frameTop = topMenuHeight + (free - frameHeight) / 2f;
        frameTop = Math.max(mPreviewRect.top, Math.min(frameTop, mPreviewRect.bottom - frameHeight));
        mFrameRect.set(previewLeft, frameTop, previewLeft + frameWidth, frameTop + frameHeight);

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = Math.round(frameWidth);
        lp.height = Math.round(frameHeight);
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = Math.round(previewLeft);
            ((MarginLayoutParams) lp).topMargin = Math.round(frameTop);
        }
        setLayoutParams(lp);
    }

    /**
     * Top-left corner of the frame on the screen.
     */
    public Point getTouchViewLeftPoint() {
        return new Point(Math.round(mFrameRect.left), Math.round(mFrameRect.top));
    }

    /**
     * The frame as fractions (0..1) of the preview's width and height, portrait.
     */
    public RectF getFinalPicScaleFrameRect() {
        float w = mPreviewRect.width();
        float h = mPreviewRect.height();
        if (w <= 0 || h <= 0) {
            return new RectF(0, 0, 1, 1);
        }
        return new RectF((mFrameRect.left - mPreviewRect.left) / w, (mFrameRect.top - mPreviewRect.top) / h,
                (mFrameRect.right - mPreviewRect.left) / w, (mFrameRect.bottom - mPreviewRect.top) / h);
    }
}
