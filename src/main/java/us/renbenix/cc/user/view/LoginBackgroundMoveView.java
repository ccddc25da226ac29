/*
 * Draws a login background image that slowly pans sideways. The image is decoded in RGB_565 and
 * scaled in onLayout so that its height fills the view. If the scaled image is then wider than the
 * view, an endless MyAnimation moves a horizontal offset from 0 to the overflow width and back.
 * Each animation step stores the offset and invalidates the view, and onDraw shifts the canvas by
 * that offset and adds a dark overlay. The bitmap is recycled on detach and decoded again on
 * attach.
 */
package us.renbenix.cc.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import us.renbenix.cc.R;

public class LoginBackgroundMoveView extends View {
    private Bitmap mBitmap;
    private Matrix mMatrix;
    /**
     * Starts as true and is only set again in onLayout, when the view has a positive width and
     * height.
     */
    private boolean mCanScroll = true;
    private int mOffsetX;
    private int mMaxX;
    /**
     * Length of one pass in milliseconds; because the animation repeats in reverse, a full
     * there-and-back cycle takes twice as long.
     */
    private static final int DURATION = 50000;

    public LoginBackgroundMoveView(Context context) {
        super(context);
        mMatrix = new Matrix();
        init();
    }

    public LoginBackgroundMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        init();
    }

    public LoginBackgroundMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        init();
    }

    private void init() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory for an image
        // that needs no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_login, options);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a changed layout rebuilds the scale and restarts the panning; the old animation is
        // cleared first so that two never run at once.
        if (changed) {
            final Animation animation = getAnimation();
            if (animation != null) {
                clearAnimation();
            }

            int w = right - left;
            int h = bottom - top;
            if (w > 0 && h > 0) {
                int bitmapH = mBitmap.getHeight();
                int bitmapW = mBitmap.getWidth();
                // scale the bitmap to fit the view height
                float sy = h * 1.0f / bitmapH;
                mMatrix.reset();
                mMatrix.setScale(sy, sy);

                // Example: a 1080x1920 view and a 1000x1000 bitmap give sy 1.92, newW 1920 and
                // mMaxX 840, so the image pans 840 px.
                int newW = (int) (bitmapW * sy);
                if (newW > w) {
                    mMaxX = newW - w;
                    mCanScroll = true;
                } else {
                    // When the scaled image fits the width, there is nothing to pan and no
                    // animation starts.
                    mCanScroll = false;
                }
            }
            mOffsetX = 0;
            if (mCanScroll) {
                startAnimation(new MyAnimation(0, mMaxX));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes again the bitmap that onDetachedFromWindow recycled, before layout or drawing
        // use it.
        if (mBitmap == null) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final Animation animation = getAnimation();
        if (animation != null) {
            clearAnimation();
        }
        // The bitmap is released on detach and decoded again when the view is attached again.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            // The negative translation moves the image left by the offset, and translating back
            // keeps the overlay from being shifted.
            canvas.translate(-mOffsetX, 0);
            canvas.drawBitmap(mBitmap, mMatrix, null);
            canvas.translate(mOffsetX, 0);
            canvas.drawColor(0x53000000);
        }
    }

    private class MyAnimation extends Animation {
        private int mStart;
        private int mEnd;

        public MyAnimation(int start, int end) {
            mStart = start;
            mEnd = end;
            setRepeatCount(Animation.INFINITE);
            setRepeatMode(Animation.REVERSE);
            setInterpolator(new LinearInterpolator());
            setDuration(DURATION);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int offset = mEnd - mStart;
            // The offset is interpolated linearly: with mEnd 840, time 0.5 gives 420. The
            // transformation t is left unused, and the invalidate makes onDraw repaint with the
            // new offset.
            mOffsetX = (int) (mStart + offset * interpolatedTime);
            invalidate();
        }
    }
}
