/*
 * Loads a remote image with Universal Image Loader, then fits it to cover this view, centered, and
 * zooms it between that cover size and a smaller size that fits inside the view. A background task
 * blocks until onLayout has stored a non-zero size in the atomic fields and woken it through the
 * shared lock; the UI thread then builds the draw matrix and the fit scale. onDraw applies mScale
 * around the view center on top of that matrix. The two public animation methods move mScale
 * between 1 (cover) and mMinScale (fit) through an inner ScaleAnimation subclass.
 */
package us.renbenix.cc.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicInteger;

public class CCPhotoUploadCoverImageView extends View {

    /**
     * Stays null until the loaded bitmap reaches onPostExecute; until then onDraw paints nothing.
     */
    private Bitmap mBitmap;
    /**
     * Scale-then-translate transform that places the bitmap so it covers the view and is centered
     * in it.
     */
    private Matrix mBitmapDrawMatrix;
    private Animation.AnimationListener mAnimationListener;

    private OnFirstAnimationListener mOnFirstAnimationListener;

    /**
     * Factor that shrinks the covering image to fit inside the view. For a 400x300 view and a
     * 200x200 bitmap, the cover scale is 2, giving 400x400, and this becomes min(400/400, 300/400)
     * = 0.75.
     */
    private float mMinScale = 1.0f;
    /**
     * Zoom that onDraw applies on top of the matrix; 1 shows the covering image. CoverScale
     * rewrites it on every animation frame.
     */
    private float mScale = 1.0f;

    private int mCenterX;
    private int mCenterY;

    private int mBitmapX;
    private int mBitmapY;

    /**
     * Atomic because doInBackground reads it on a worker thread while onLayout writes it on the UI
     * thread.
     */
    private AtomicInteger mWidth = new AtomicInteger(0);
    private AtomicInteger mHeight = new AtomicInteger(0);
    /**
     * Monitor the worker waits on until onLayout reports a non-zero size.
     */
    private Object mLock = new Object();

    public CCPhotoUploadCoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0x00000000);
        mBitmapDrawMatrix = new Matrix();
    }

    public CCPhotoUploadCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x00000000);
        mBitmapDrawMatrix = new Matrix();
    }

    public CCPhotoUploadCoverImageView(Context context) {
        super(context);
        setBackgroundColor(0x00000000);
        mBitmapDrawMatrix = new Matrix();
    }

    /**
     * Loading is asynchronous. A failure only reaches the first-animation listener, and a
     * cancelled load is ignored.
     */
    public void setImageUrl(String imgUrl) {
        ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (mOnFirstAnimationListener != null) {
                    mOnFirstAnimationListener.loadPhotoError();
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    // The task does no image work; it only blocks until the view has a size and
                    // then hands the same bitmap back to the UI thread.
                    new AsyncTask<Bitmap, Integer, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            Bitmap bitmap = params[0];
                            int width = mWidth.get();
                            int height = mHeight.get();
                            // Wait until the view has been laid out with a non-empty size
                            while (width <= 0 || height <= 0) {
                                synchronized (mLock) {
                                    try {
                                        // The size is checked again while holding the lock.
                                        // onLayout notifies only under that same lock, so a size
                                        // that arrives before the wait begins is not missed.
                                        if (mWidth.get() <= 0 || mHeight.get() <= 0) {
                                            mLock.wait();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                width = mWidth.get();
                                height = mHeight.get();
                            }
                            return bitmap;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            mBitmap = bitmap;
                            // Runs on the UI thread and uses the view's current size rather than
                            // the atomic copies.
                            computeBitmap(getWidth(), getHeight());
                            requestLayout();
                        }
                    }.execute(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Needs mBitmap to be non-null, because it reads the bitmap's width and height.
     */
    private void computeBitmap(final int parentWidth, final int parentHeight) {
        mBitmapDrawMatrix.reset();
        Matrix matrix = computeBitmapMatrix(mBitmap, parentWidth, parentHeight);

        float[] values = new float[9];
        matrix.getValues(values);
        // The scale is uniform, so the X entry also gives the Y scale.
        float scale = values[Matrix.MSCALE_X];
        final int bitmapWidth = mBitmap.getWidth();
        final int bitmapHeight = mBitmap.getHeight();
        final int showBitmapWidth = (int) (bitmapWidth * scale);
        final int showBitmapHeight = (int) (bitmapHeight * scale);

        // The offset is negative on the side where the image overflows. In the 400x300 example,
        // mBitmapY = (300 - 400) / 2 = -50.
        mBitmapX = (parentWidth - showBitmapWidth) / 2;
        mBitmapY = (parentHeight - showBitmapHeight) / 2;
        mCenterX = parentWidth / 2;
        mCenterY = parentHeight / 2;

        mBitmapDrawMatrix.setScale(scale, scale);
        mBitmapDrawMatrix.postTranslate(mBitmapX, mBitmapY);

        mMinScale = computeMinScale(showBitmapWidth, showBitmapHeight, parentWidth, parentHeight);
        // The first image starts at the fit scale and tells the listener to play its opening
        // animation. Clearing the listener keeps later computations from repeating this.
        if (mOnFirstAnimationListener != null) {
            mScale = mMinScale;
            mOnFirstAnimationListener.onExecuteFirstAnimation();
        }
        mOnFirstAnimationListener = null;
    }

    /**
     * The inputs are already the cover-scaled sizes, so the smaller ratio shrinks the image until
     * both sides fit.
     */
    private float computeMinScale(final int bitmapWidth, final int bitmapHeight, final int parentWidth, final int parentHeight) {
        float widthScale = parentWidth * 1.0f / bitmapWidth;
        float heightScale = parentHeight * 1.0f / bitmapHeight;
        float scale = Math.min(widthScale, heightScale);
        return scale;
    }

    /**
     * Taking the larger ratio makes both sides at least fill the view, cropping the overflow. A
     * null bitmap yields the identity matrix.
     */
    private Matrix computeBitmapMatrix(Bitmap bitmap, int parentWidth, int parentHeight) {
        Matrix matrix = new Matrix();
        if (null != bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            float widthScale = parentWidth * 1.0f / bitmapWidth;
            float heightScale = parentHeight * 1.0f / bitmapHeight;
            float scale = Math.max(widthScale, heightScale);

            matrix.setScale(scale, scale);
        }

        return matrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A zero width or height is stored but wakes no one, so the worker keeps waiting.
        if (changed) {
            mWidth.set(right - left);
            mHeight.set(bottom - top);
            if (mWidth.get() != 0 && mHeight.get() != 0) {
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            // Paints black first, so the margins at fit scale are black.
            canvas.drawColor(0xFF000000);
            canvas.save();
            // Using the view center as the pivot keeps the zoomed image centered.
            canvas.scale(mScale, mScale, mCenterX, mCenterY);
            canvas.drawBitmap(mBitmap, mBitmapDrawMatrix, null);
            canvas.restore();
        }
    }

    public void startScaleDownAnimation(int duration) {
        clearAnimation();
        // Every ScaleAnimation factor is 1. applyTransformation is overridden and does not call
        // super, so the visible zoom comes only from mScale.
        CoverScale animation = new CoverScale(1f, 1f, 1f, 1f);
        animation.setScale(1.0f, mMinScale);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (null != mAnimationListener) {
            mAnimationListener.onAnimationEnd(getAnimation());
        }
        mAnimationListener = null;
    }

    /**
     * Reverse of startScaleDownAnimation: it grows the image from the fit scale back to cover.
     */
    public void startScaleUpAnimation(int duration) {
        clearAnimation();
        CoverScale animation = new CoverScale(1f, 1f, 1f, 1f);
        animation.setScale(mMinScale, 1.0f);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public void setOnFirstAnimationListener(OnFirstAnimationListener listener) {
        mOnFirstAnimationListener = listener;
    }

    /**
     * Read only in onAnimationEnd, which clears it after use.
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        mAnimationListener = listener;
    }

    private class CoverScale extends ScaleAnimation {

        private float mStart = 0.0f;
        private float mEnd = 0.0f;

        public CoverScale(float fromX, float toX, float fromY, float toY) {
            super(fromX, toX, fromY, toY);
        }

        public CoverScale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
            super(fromX, toX, fromY, toY, pivotX, pivotY);
        }

        public CoverScale(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScale(float start, float end) {
            mStart = start;
            mEnd = end;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float start = mStart;
            float end = mEnd;
            mScale = start + (end - start) * interpolatedTime;
            invalidate();
        }
    }

    /**
     * Callbacks for the start of the first display, or for a failed image load.
     */
    public interface OnFirstAnimationListener {
        void onExecuteFirstAnimation();
        void loadPhotoError();
    }

}
