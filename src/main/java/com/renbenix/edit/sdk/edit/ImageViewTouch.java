/*
 * Shows a bitmap under a crop rectangle and lets the user pan it with one finger and pinch-zoom it
 * with two. The picture's transform lives in a MatrixController, which owns both the matrix values
 * and the image's on-screen bounds. Callers set the crop rectangle and a bitmap. setMode then runs
 * setPictureSize to compute the fitted starting rectangle and builds the first matrix, which
 * either covers the crop area or sits inside it. Touch moves feed incremental translate and scale
 * calls into the controller, and on finger lift or rotate, clipToBounds snaps the image back to
 * cover, or surround the centre of, the crop area.
 */
package com.renbenix.edit.sdk.edit;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;

/**
 * With this extension of {@link ImageView}, you can pinch to zoom and drag
 * an image.
 */
public class ImageViewTouch extends ImageLoaderView {

    /**
     * Touch states stored in mMode, where 0 means idle; while MODE_CLIPING is set, a new
     * ACTION_DOWN is refused.
     */
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;

    private static final int MODE_CLIPING = 3;

    /**
     * Layout modes for mCurrentMode: ATTACH fits the whole bitmap inside the crop rectangle, and
     * NO_ATTACH scales it to cover the crop rectangle, centred, with the overflow outside it.
     */
    public static final int IMAGE_MODE_ATTACH = 0;
    public static final int IMAGE_MODE_NO_ATTACH = 1;

    /**
     * Last pointer position seen while panning; it is updated on every move, so each move
     * translates only by the change since the previous event.
     */
    private PointF mStartPoint = new PointF();
    /**
     * Finger distance at the previous pinch step, used as the denominator of the next incremental
     * scale ratio.
     */
    private double mStartDistance;

    /**
     * Bitmap size read by setPictureSize and getAdjustRect; it is set by setImageBitmap or
     * setSize.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;
    /**
     * Constructor defaults that setViewSize replaces, but only with positive values.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Crop area in view coordinates; its width and height are divisors in the fitting math, so it
     * should be non-empty before setMode, setPictureSize or clipToBounds run.
     */
    private RectF mCropRectF = new RectF();

    private int mCurrentMode = IMAGE_MODE_NO_ATTACH;
    private MatrixController mMatrixController = new MatrixController();

    private int mMode = 0;

    /**
     * Number of animations started through mAnimatorListener that have not yet reported an end or
     * a cancel.
     */
    private int mAnimationCount;

    // 所有动画结束后恢复为空闲状态
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mAnimationCount++;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mAnimationCount--;
            if (mAnimationCount == 0) {
                mMode = 0;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mAnimationCount--;
            if (mAnimationCount == 0) {
                mMode = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default size before setViewSize: full screen width, and a height of 1.25 times that,
        // rounded to the nearest pixel, so a 1080 px screen gives 1080 by 1350.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mViewWidth = screenWidth;
        mViewHeight = (int) (screenWidth * 1.25f + 0.5f);
    }

    /**
     * Updates only this view's bitmap size; the controller gets its bitmap size only through
     * setImageBitmap.
     */
    public void setSize(int width, int height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index from ACTION_POINTER_DOWN and ACTION_POINTER_UP so the
        // cases below match them.
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {

            // A second finger switches to pinch mode and records the starting distance; the pan
            // start point is not used again until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
                mMode = MODE_MULTI;
                mStartDistance = getDistance(ev);
                break;

            case MotionEvent.ACTION_DOWN:

                // During a clip the new gesture is refused, and returning false on ACTION_DOWN
                // means this view gets no further events of that gesture and the matrix is not
                // reapplied.
                if (mMode != MODE_CLIPING) {
                    mMode = MODE_SINGLE;
                    mStartPoint.set(ev.getX(), ev.getY());
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Snap the image back once the gesture ends, then go idle so the next ACTION_DOWN
                // is accepted.
                clipToBounds();
                mMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the pinch without switching to panning, so the
                // remaining finger moves nothing until a new gesture starts; this also keeps
                // getDistance from running with a single pointer.
                mMode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_SINGLE) {
                    float stopX = ev.getX();
                    float stopY = ev.getY();
                    float dx = stopX - mStartPoint.x;
                    float dy = stopY - mStartPoint.y;
                    mStartPoint.set(stopX, stopY);
                    mMatrixController.translate(dx, dy);

                } else if (mMode == MODE_MULTI) {
                    double stopDistance = getDistance(ev);
                    // Moves with the fingers 10 px apart or less are skipped and the base distance
                    // is kept; otherwise the image scales by the ratio to the last step, so going
                    // from 200 to 220 px zooms by 1.1 about the image centre.
                    if (stopDistance > 10f) {
                        mMatrixController.scale((float) (stopDistance / mStartDistance));
                        mStartDistance = stopDistance;
                    }
                }

                break;
            default:
                break;
        }
        // Every accepted event reapplies the controller's current values, even when nothing
        // changed.
        setImageMatrix(mMatrixController.getMatrix());
        return true;
    }

    /**
     * Needs at least two pointers; indexes 0 and 1 are the first two fingers in the event.
     */
    private double getDistance(MotionEvent ev) {
        float x = ev.getX(1) - ev.getX(0);
        float y = ev.getY(1) - ev.getY(0);

        return Math.sqrt(x * x + y * y);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // bm must be non-null; a new bitmap resets the layout to NO_ATTACH and drops any pan, zoom
        // or rotation.
        mBitmapHeight = bm.getHeight();
        mBitmapWidth = bm.getWidth();
        mMatrixController.setBitmapSize(mBitmapWidth, mBitmapHeight);
        setMode(IMAGE_MODE_NO_ATTACH);
    }

    public int getMode() {
        return mCurrentMode;
    }

    /**
     * Recomputes the fitted rectangle for the mode and builds a fresh matrix from it, so user
     * transforms are discarded; heightFull tells the NO_ATTACH matrix whether to take its scale
     * from height or width.
     */
    public void setMode(int mode) {
        mCurrentMode = mode;
        setScaleType(ScaleType.MATRIX);
        boolean heightFull = setPictureSize();

        Matrix matrix;

        if (mCurrentMode == IMAGE_MODE_ATTACH) {
            matrix = mMatrixController.buildAttachMatrix();
        } else {
            matrix = mMatrixController.buildNoAttachMatrix(heightFull);
        }

        setImageMatrix(matrix);

    }

    /**
     * rect is the controller's live rectangle, so after scale it already holds the scaled bounds,
     * and translating by startLeft - rect.left puts the image edge exactly on startLeft.
     */
    private boolean clipToBounds() {
        mMode = MODE_CLIPING;

        //获得图片四边的位置
        RectF rect = mMatrixController.getDrawableRect();
        float currentWidth = rect.right - rect.left; //图片的宽度
        float currentHeight = rect.bottom - rect.top; //图片的高度

        //计算出裁剪区域的宽度和高度
        float cropWidth = mCropRectF.right - mCropRectF.left;
        float cropHeigth = mCropRectF.bottom - mCropRectF.top;

        //图片高宽比值
        float originRate = currentHeight / currentWidth;
        //裁剪区域高宽比值
        float targetRate = cropHeigth / cropWidth;

        boolean hasChanged = false;

        float scale = 1f;
        // Image smaller than the crop both ways, so it is rescaled; for NO_ATTACH with crop
        // (0,0,100,100) and image (10,10,60,35), ratio 0.5 < 1 gives scale 100/25 = 4, scaling
        // about the centre gives (-65,-27.5,135,72.5), and translating by (15,27.5) yields
        // (-50,0,150,100).
        if (currentHeight < cropHeigth && currentWidth < cropWidth) {
            float startLeft = 0;
            float startTop = 0;
            //图片比裁剪区域更高
            if (originRate > targetRate) {
                // The ATTACH result lies fully inside the crop, top-aligned and centred
                // horizontally; the NO_ATTACH result covers it and overflows vertically, centred
                // on both axes.
                if (mCurrentMode == IMAGE_MODE_ATTACH) {
                    //拿裁剪区域的、高度适配
                    scale = (cropHeigth / currentHeight);
                    startTop = 0 + mCropRectF.top;
                } else {
                    //拿裁剪区域的宽度适配
                    scale = (cropWidth / currentWidth);
                    startTop = (cropHeigth - currentHeight * scale) / 2 + mCropRectF.top;
                }
                startLeft = (cropWidth - currentWidth * scale) / 2 + mCropRectF.left;
            } else {
                if (mCurrentMode == IMAGE_MODE_ATTACH) {
                    scale = (cropWidth / currentWidth);
                    startLeft = 0 + mCropRectF.left;
                } else {
                    scale = (cropHeigth / currentHeight);
                    startLeft = (cropWidth - currentWidth * scale) / 2 + mCropRectF.left;
                }
                startTop = (cropHeigth - currentHeight * scale) / 2 + mCropRectF.top;
            }

            mMatrixController.scale(scale);
            mMatrixController.translate(startLeft - rect.left, startTop - rect.top);

            hasChanged = true;

        } else {
            //当前宽度或者高度 至少有一个>容纳区域
            float offsetX = 0;
            float offsetY = 0;

            // ATTACH only requires the crop centre to stay within the image, and moves it just far
            // enough that the nearest edge reaches the centre; with centre x 50 and image right
            // 30, the image shifts 20 to the right.
            if (mCurrentMode == IMAGE_MODE_ATTACH) {
                //找到裁剪区域中心位置
                float centerX = mCropRectF.left + cropWidth / 2;
                float centerY = mCropRectF.top + cropHeigth / 2;

                //判断裁剪区域是否还在图片里面
                if (rect.right < centerX) {
                    offsetX = centerX - rect.right;
                } else if (rect.left > centerX) {
                    offsetX = centerX - rect.left;
                }

                if (rect.bottom < centerY) {
                    offsetY = centerY - rect.bottom;
                } else if (rect.top > centerY) {
                    offsetY = centerY - rect.top;
                }

                mMatrixController.translate(offsetX, offsetY);
                hasChanged = true;

            } else {

                // NO_ATTACH with one side still shorter than the crop is rescaled to cover it,
                // using the same math as the first branch.
                if (currentHeight < cropHeigth || currentWidth < cropWidth) {

                    float startLeft = 0;
                    float startTop = 0;
                    //图片比裁剪区域更高
                    if (originRate > targetRate) {

                        scale = (cropWidth / currentWidth);
                        startTop = (cropHeigth - currentHeight * scale) / 2 + mCropRectF.top;
                        startLeft = (cropWidth - currentWidth * scale) / 2 + mCropRectF.left;
                    } else {
                        scale = (cropHeigth / currentHeight);
                        startLeft = (cropWidth - currentWidth * scale) / 2 + mCropRectF.left;
                        startTop = (cropHeigth - currentHeight * scale) / 2 + mCropRectF.top;
                    }

                    mMatrixController.scale(scale);
                    mMatrixController.translate(startLeft - rect.left, startTop - rect.top);

                    hasChanged = true;

                } else {

                    // Both sides are at least the crop size, so the image only shifts to close any
                    // gap; because the width is at least the crop width, left > crop.left and
                    // right < crop.right cannot both hold, so at most one test per axis applies,
                    // and image (20,..,140) over crop left 0 shifts by -20.
                    if (rect.left > mCropRectF.left) {
                        offsetX = mCropRectF.left - rect.left;
                    }
                    if (rect.right < mCropRectF.right) {
                        offsetX = mCropRectF.right - rect.right;
                    }

                    if (rect.top > mCropRectF.top) {
                        offsetY = mCropRectF.top - rect.top;
                    }
                    if (rect.bottom < mCropRectF.bottom) {
                        offsetY = mCropRectF.bottom - rect.bottom;
                    }

                    mMatrixController.translate(offsetX, offsetY);
                    hasChanged = true;
                }
            }
        }

        return hasChanged;
    }

    /**
     * After storing the size, the controller's starting rectangle is recomputed from the crop
     * rectangle.
     */
    public void setViewSize(int width, int height) {
        if (width > 0) {
            mViewWidth = width;
        }
        if (height > 0) {
            mViewHeight = height;
        }

        setPictureSize();
    }

    public void rotate() {
        // Rotating about the image's own centre keeps that centre fixed while width and height
        // swap, and the clip afterwards brings the turned image back over the crop area.
        PointF centerPoint = mMatrixController.getCenterPoint();
        mMatrixController.rotate(90, centerPoint);
        clipToBounds();
        mMode = 0;
        setImageMatrix(mMatrixController.getMatrix());
    }

    /**
     * Copies rect and recomputes the controller's fitted rectangle, but does not rebuild the
     * matrix; setMode does that.
     */
    public void setCropRect(RectF rect) {
        mCropRectF.set(rect);
        setPictureSize();
    }

    /**
     * For NO_ATTACH with crop (0,0,100,100) and bitmap 200x400, h/w is 2 > 1, so width stays 100,
     * height becomes 200, centred as (0,-50,100,150), and heightFull is false; the return is true
     * when the rectangle's height equals the crop height, so the scale should come from height.
     */
    private boolean setPictureSize() {
        boolean heightFull;
        RectF rect = null;

        if (mCurrentMode == IMAGE_MODE_NO_ATTACH) {
            float width = mCropRectF.right - mCropRectF.left;
            float height = mCropRectF.bottom - mCropRectF.top;
            float targetRate = height / width;
            float originRate = (float) mBitmapHeight / mBitmapWidth;

            if (originRate > targetRate) {
                height = width * originRate;
                float offsetY = (height - (mCropRectF.bottom - mCropRectF.top)) / 2 - mCropRectF.top;
                rect = new RectF(mCropRectF.left, -offsetY, mCropRectF.left + width, height - offsetY);

                heightFull = false;

            } else {
                width = (height / originRate);
                float offsetX = (width - (mCropRectF.right - mCropRectF.left)) / 2 - mCropRectF.left;
                rect = new RectF(-offsetX, mCropRectF.top, width - offsetX, mCropRectF.top + height);
                heightFull = true;
            }

        } else {

            // ATTACH compares width-over-height, the inverse of NO_ATTACH, so a larger value means
            // a relatively wider bitmap; a 400x200 bitmap over crop (0,0,100,100) gives
            // (0,25,100,75).
            float originRate = (float) mBitmapWidth / mBitmapHeight;
            float targetRate = (mCropRectF.right - mCropRectF.left) / (mCropRectF.bottom - mCropRectF.top);

            if (originRate > targetRate) {
                float width = mCropRectF.right - mCropRectF.left;
                float height = mBitmapHeight * width / mBitmapWidth;
                float startY = (mCropRectF.bottom - mCropRectF.top - height) / 2 + mCropRectF.top;
                float startX = mCropRectF.left;
                rect = new RectF(startX, startY, startX + width, startY + height);
                heightFull = false;

            } else {
                float height = mCropRectF.bottom - mCropRectF.top;
                float width = mBitmapWidth * height / mBitmapHeight;
                float startX = (mCropRectF.right - mCropRectF.left - width) / 2 + mCropRectF.left;
                float startY = mCropRectF.top;
                rect = new RectF(startX, startY, startX + width, startY + height);
                heightFull = true;
            }
        }

        mMatrixController.setRectF(rect);
        return heightFull;
    }

    /**
     * Repeats setPictureSize's rectangle for the current mode, returning a new RectF without
     * touching the controller or reporting heightFull.
     */
    public RectF getAdjustRect() {
        RectF rect = null;

        if (mCurrentMode == IMAGE_MODE_NO_ATTACH) {
            float width = mCropRectF.right - mCropRectF.left;
            float height = mCropRectF.bottom - mCropRectF.top;
            float targetRate = height / width;
            float originRate = (float) mBitmapHeight / mBitmapWidth;

            if (originRate > targetRate) {
                height = width * originRate;
                float offsetY = (height - (mCropRectF.bottom - mCropRectF.top)) / 2 - mCropRectF.top;
                rect = new RectF(mCropRectF.left, -offsetY, mCropRectF.left + width, height - offsetY);

            } else {
                width = (height / originRate);
                float offsetX = (width - (mCropRectF.right - mCropRectF.left)) / 2 - mCropRectF.left;
                rect = new RectF(-offsetX, mCropRectF.top, width - offsetX, mCropRectF.top + height);
            }

        } else {

            float originRate = (float) mBitmapWidth / mBitmapHeight;
            float targetRate = (mCropRectF.right - mCropRectF.left) / (mCropRectF.bottom - mCropRectF.top);

            if (originRate > targetRate) {
                float width = mCropRectF.right - mCropRectF.left;
                float height = mBitmapHeight * width / mBitmapWidth;
                float startY = (mCropRectF.bottom - mCropRectF.top - height) / 2 + mCropRectF.top;
                float startX = mCropRectF.left;
                rect = new RectF(startX, startY, startX + width, startY + height);

            } else {
                float height = mCropRectF.bottom - mCropRectF.top;
                float width = mBitmapWidth * height / mBitmapHeight;
                float crapWidth = mCropRectF.right - mCropRectF.left;
                float startX = (crapWidth - width) / 2 + mCropRectF.left;
                float startY = mCropRectF.top;
                rect = new RectF(startX, startY, startX + width, startY + height);
            }
        }
        return rect;
    }
}
