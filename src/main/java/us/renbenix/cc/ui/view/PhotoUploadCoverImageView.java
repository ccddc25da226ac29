/*
 * Shows a downloaded image scaled to cover the view, centred over a black fill, and animates a
 * uniform zoom between that cover size (scale 1) and a smaller scale at which the whole image fits
 * inside. setImageUrl fetches the bitmap through the image loader. On success, an AsyncTask blocks
 * on mLock off the main thread until onLayout has stored a nonzero size; then, on the main thread,
 * it stores the bitmap, runs computeBitmap to build the draw matrix and the fit scale, and
 * requests layout. The scale animations change mScale through CoverScale, and onDraw applies
 * mScale about the view centre.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import us.renbenix.cc.utils.Logger;
import us.renbenix.loader.core.LoaderImageLoader;

public class PhotoUploadCoverImageView extends View {
    /**
     * Assigned only in onPostExecute; until then onDraw draws nothing.
     */
    Bitmap mBitmap;
    /**
     * Monitor shared by the background task, which waits on it, and onLayout, which wakes it once
     * both sides are known.
     */
    Object mLock = new Object();
    /** 图片完整显示在控件内时的缩放比例 */
    private float mMinScale = 1.0f;
    /** 图片缩放比*/
    float mScale = 1.0f;
    /** x坐标位置*/
    private int mBitmapX;
    /** y坐标位置*/
    private int mBitmapY;
    /** 绘制的矩阵*/
    private Matrix mBitmapDrawMatrix;
    /** 宽度 */
    AtomicInteger mWidth = new AtomicInteger(0);
    /** 高度 */
    AtomicInteger mHeight = new AtomicInteger(0);
    /** 中心X */
    private int mCenterX;
    /** 中心Y */
    private int mCenterY;
    /** 第一次动画监听器 */
    OnFirstAnimationListener mOnFirstAnimationListener;
    /** 动画监听器*/
    private Animation.AnimationListener mAnimationListener;

    /**
     * Each constructor creates the draw matrix and a transparent background, so nothing shows
     * until a bitmap arrives.
     */
    public PhotoUploadCoverImageView(Context context) {
        super(context);
        mBitmapDrawMatrix = new Matrix();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public PhotoUploadCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBitmapDrawMatrix = new Matrix();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public PhotoUploadCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBitmapDrawMatrix = new Matrix();
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 计算bitmap位置,比例
     * @param w 要展示的宽度
     * @param h 要展示的高度
     */
    final void computeBitmap(final int w, final int h) {
        // Precondition: mBitmap is non-null, since its size is read below. Example: a 1000x500
        // bitmap in a 400x400 view gives cover scale 0.8, so the image is drawn 800x400 at x =
        // -200, y = 0, and the fit scale is min(400/800, 400/400) = 0.5.
        mBitmapDrawMatrix.reset();
        Matrix matrix = computeBitmapMatrix(mBitmap, w, h);
        float[] values = new float[9];
        matrix.getValues(values);
        // Index 0 is the matrix's X scale; the Y scale is the same because computeBitmapMatrix
        // scales uniformly.
        float destWidth = values[0];
        int dw = mBitmap.getWidth();
        int dh = mBitmap.getHeight();
        int width = (int) (dw * destWidth);
        int height = (int) (dh * destWidth);
        // A negative offset centres the part that overflows, cropping it equally on both sides.
        mBitmapX = (w - width) / 2;
        mBitmapY = (h - height) / 2;
        mCenterX = w / 2;
        mCenterY = h / 2;
        mBitmapDrawMatrix.setScale(destWidth, destWidth);
        mBitmapDrawMatrix.postTranslate(mBitmapX, mBitmapY);
        mMinScale = computeMinScale(width, height, w, h);
        // With a listener present, the first frame starts at the fit scale so the whole image
        // shows; without one, mScale stays at 1 (cover). The listener is cleared either way, so it
        // fires at most once per registration.
        if (mOnFirstAnimationListener != null) {
            mScale = mMinScale;
            Logger.e("onExecuteFirstAnimation111111");
            mOnFirstAnimationListener.onExecuteFirstAnimation();
        }
        mOnFirstAnimationListener = null;
    }

    /**
     * 根据给定的值,计算位置和大小
     * @param drawable bitmap
     * @param w 宽度
     * @param h 高度
     * @return 返回值的矩阵
     */
    private Matrix computeBitmapMatrix(Bitmap drawable, int w, int h) {
        Matrix matrix = new Matrix();
        if(drawable != null) {
            // Taking the larger of the two ratios makes the image fill both dimensions. A null
            // bitmap yields an identity matrix.
            float widthScale = w * 1.0f / drawable.getWidth();
            float heightScale = h * 1.0f / drawable.getHeight();
            float scale = Math.max(widthScale, heightScale);
            matrix.setScale(scale, scale);
        }
        return matrix;
    }

    /**
     * 计算最小缩放比例,即当图片缩小到最小值后,不能再缩小了
     * @param bw 缩放后bitmap的宽度
     * @param bh 缩放后bitmap的高度
     * @param w 控件宽度
     * @param h 控件高度
     * @return 获取最小缩放比例
     */
    private float computeMinScale(int bw, int bh, int w, int h) {
        // Given the cover-scaled size, one ratio is about 1 and the other at most 1, so the
        // minimum shrinks the image until its longer overflowing side fits.
        float scaleMinW = w * 1.0f / bw;
        float scaleMinH = h * 1.0f / bh;
        return Math.min(scaleMinW, scaleMinH);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is forwarded the end event and then dropped, so it fires once per
        // setAnimationListener call.
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationEnd(getAnimation());
        }
        mAnimationListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mBitmap != null) {
            // The black fill shows as bands when mScale is below 1 and the image no longer covers
            // the view.
            canvas.drawColor(Color.BLACK);
            // The canvas scale about the centre composes with the bitmap matrix; restore keeps
            // later drawing unscaled.
            canvas.save();  // 保存当前
            // 按照要比例和中心缩放
            canvas.scale(mScale, mScale, mCenterX, mCenterY);
            // 将bitmap绘制在canvas上
            canvas.drawBitmap(mBitmap, mBitmapDrawMatrix, null);
            //还原，记得要还原
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is recorded only when layout bounds change.
        if(changed) {
            mWidth.set(right - left);
            mHeight.set(bottom - top);

            // Waiters are woken only when both sides are nonzero; they re-check the size anyway.
            if(mWidth.get() != 0 && mHeight.get() != 0) {
                //尺寸已确定,唤醒等待尺寸的后台任务
                synchronized (mLock) {
                    mLock.notifyAll();
                }
            }
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.mAnimationListener = animationListener;
    }

    public void setImageUrl(String imageUrl) {
        // Load results arrive through the listener below; only failure and completion are handled.
        LoaderImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The first-animation listener may be null here or already consumed by
                // computeBitmap.
                if (mOnFirstAnimationListener != null) {
                    mOnFirstAnimationListener.loadPhotoError();
                }
            }

            @Override
            public void onLoadingComplete(final String s, View view, final Bitmap bitmap) {
                if (bitmap != null) {
                    // The background task only waits for a known size, so the main thread is never
                    // blocked.
                    new AsyncTask<Bitmap, Integer, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            Bitmap bitmap = params[0];
                            int w = mWidth.get(), h = mHeight.get();
                            // Loops because a wake-up does not guarantee both sides are set. An
                            // interrupt is printed and the wait resumes.
                            while (w <= 0 || h <= 0) {
                                synchronized (mLock) {
                                    try {
                                        // Re-checking while holding the lock means a notifyAll
                                        // from onLayout between the read and wait() is not missed.
                                        if (mWidth.get() <= 0 || mHeight.get() <= 0) {
                                            mLock.wait();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                w = mWidth.get();
                                h = mHeight.get();
                            }
                            return bitmap;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // Runs on the main thread. computeBitmap uses getWidth/getHeight
                            // rather than the atomics.
                            mBitmap = bitmap;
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

    public void setOnFirstAnimationListener(OnFirstAnimationListener onFirstAnimationListener) {
        Logger.e("setOnFirstAnimationListener");
        this.mOnFirstAnimationListener = onFirstAnimationListener;
    }

    public void startScaleDownAnimation(int duration) {
        // The identity scale given to ScaleAnimation leaves the view's own transform untouched;
        // only mScale moves, here from 1 to mMinScale. Before computeBitmap has run, mMinScale is
        // 1 and nothing visibly changes.
        clearAnimation();
        CoverScale animation = new CoverScale(1, 1, 1, 1);
        animation.setScale(1, mMinScale);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public void startScaleUpAnimation(int duration) {
        Logger.e("startScaleUpAnimation");
        clearAnimation();
        CoverScale animation = new CoverScale(1, 1, 1, 1);
        // Reverse of the scale-down: from the fit scale back to full cover.
        animation.setScale(mMinScale, 1);
        animation.setDuration(duration);
        startAnimation(animation);
    }

    /**
     * onExecuteFirstAnimation fires from computeBitmap; loadPhotoError fires on a failed load.
     */
    public interface OnFirstAnimationListener {
        public void onExecuteFirstAnimation();
        public void loadPhotoError();
    }

    /**
     * applyTransformation does not call super, so the inherited scale is never applied; it writes
     * a linear interpolation into mScale and redraws. Example: start 1, end 0.5, time 0.4 gives
     * 0.8.
     */
    class CoverScale extends ScaleAnimation {
        /**
         * Both default to 0 until setScale is called.
         */
        private float mStart =0;
        private float mEnd = 0;

        public CoverScale(float fromX, float toX, float fromY, float toY) {
            super(fromX, toX, fromY, toY);
        }

        public CoverScale(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
            super(fromX, toX, fromY, toY, pivotX, pivotY);
        }

        public CoverScale(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            PhotoUploadCoverImageView.this.mScale = mStart + (mEnd - mStart) * interpolatedTime;
            PhotoUploadCoverImageView.this.invalidate();
        }

        public void setScale(float start, float end) {
            this.mStart = start;
            this.mEnd = end;
        }
    }
}
