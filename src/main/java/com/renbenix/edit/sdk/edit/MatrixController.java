/*
 * Holds an image transform as a float array in android.graphics.Matrix value order and, next to
 * it, mRectF, the image's current bounds in view coordinates. The build methods set a plain scale
 * and translation from the fitted rectangle. translate, scale and rotate then update array and
 * rectangle together, so the bounds are carried forward instead of being recomputed from the
 * matrix. getMatrix copies the array into one Matrix for the view, and the animator helpers drive
 * translate and scale frame by frame.
 */
package com.renbenix.edit.sdk.edit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class MatrixController  {

    private float mBitmapWidth;
    private float mBitmapHeight;
    /**
     * The authoritative state, starting as identity: slots 0 and 4 scale, 1 and 3 skew, 2 and 5
     * translate, and 6 to 8 form the perspective row.
     */
    private float mMaxtrixArray[] = {1, 0, 0, 0, 1, 0, 0, 0, 1};

    /**
     * Output object handed to callers; a caller's reference reflects later getMatrix calls until a
     * build method replaces it with a new instance.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Kept in step by translate, scale and rotate; getDrawableRect returns this same object.
     */
    private RectF mRectF = new RectF();

    public void setBitmapSize(float width, float height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
    }

    public void setRectF(RectF rect) {
        mRectF.set(rect);
    }

    /**
     * Copies the current array into the shared matrix on each call.
     */
    public Matrix getMatrix() {
        mMatrix.setValues(mMaxtrixArray);
        return mMatrix;
    }

    /**
     *
     * 铺满裁剪区域，不裁剪图片
     */
    public Matrix buildNoAttachMatrix(boolean heightFull) {
        mMatrix = new Matrix();

        float scaleX;
        // One uniform factor for both axes from a single side; a rect height of 150 over a bitmap
        // height of 300 with heightFull gives 0.5.
        if (heightFull) {
            scaleX = (mRectF.bottom - mRectF.top) / mBitmapHeight;
        } else {
            scaleX = (mRectF.right - mRectF.left) / mBitmapWidth;
        }

        mMaxtrixArray[2] = mRectF.left;
        mMaxtrixArray[5] = mRectF.top;
        mMaxtrixArray[4] = scaleX;
        mMaxtrixArray[0] = scaleX;

        // Zeroing skew and perspective drops any earlier rotation.
        mMaxtrixArray[1] = mMaxtrixArray[3] = mMaxtrixArray[6] = mMaxtrixArray[7] = 0;
        mMaxtrixArray[8] = 1;

        mMatrix.setValues(mMaxtrixArray);

        return mMatrix;
    }

    /**
     * 裁剪图片
     */
    public Matrix buildAttachMatrix() {
        mMatrix = new Matrix();

        //计算裁剪区域的宽度
        float currentWidth = mRectF.right - mRectF.left;
        // Scale is taken from width only; a rectangle from setPictureSize keeps the bitmap's
        // aspect, so height matches too.
        float scaleX = currentWidth / mBitmapWidth;

        mMaxtrixArray[4] = mMaxtrixArray[0] = scaleX;
        mMaxtrixArray[2] = mRectF.left;
        mMaxtrixArray[5] = mRectF.top;

        //不要旋转等效果
        mMaxtrixArray[1] = mMaxtrixArray[3] = mMaxtrixArray[6] = mMaxtrixArray[7] = 0;
        mMaxtrixArray[8] = 1;

        mMatrix.setValues(mMaxtrixArray);
        return mMatrix;
    }

    /**
     * 用参数matrix重置当前的matrix
     * @param matrix
     */
    public void resetMatrix(Matrix matrix) {
        // Array and matrix both take the given values, while mRectF is left as it is.
        matrix.getValues(mMaxtrixArray);
        mMatrix.set(matrix);
    }

    /**
     * 平移图片
     * @param dx x偏移量
     * @param dy y偏移量
     */
    public void translate(float dx, float dy) {
        // Translation is applied after scale and rotation, so adding dx and dy moves the image in
        // view coordinates, and the bounds shift by the same amount.
        mMaxtrixArray[2] += dx;
        mMaxtrixArray[5] += dy;

        mRectF.left += dx;
        mRectF.top += dy;
        mRectF.right += dx;
        mRectF.bottom += dy;
    }

    /**
     * 以图片中心按比例缩放
     */
    public void scale(float scale) {
        // Scaling about the rect centre keeps it fixed, so each side moves out equally; width 100
        // at scale 1.5 moves each side by 25.
        mMatrix.setValues(mMaxtrixArray);
        PointF point = getCenterPoint();
        mMatrix.postScale(scale, scale, point.x, point.y);
        mMatrix.getValues(mMaxtrixArray);
        float bitmapWidth = mRectF.right - mRectF.left;
        float bitmapHeight = mRectF.bottom - mRectF.top;
        float widthOffset = (bitmapWidth * scale - bitmapWidth) / 2;
        float heightOffset = (bitmapHeight * scale - bitmapHeight) / 2;
        mRectF.left -= widthOffset;
        mRectF.right += widthOffset;
        mRectF.top -= heightOffset;
        mRectF.bottom += heightOffset;
    }


    private RectF calcPictureRect() {

        // Rebuilds the bounds assuming no rotation or skew, treats a nonpositive scale slot as 1,
        // and overwrites and returns mRectF.
        float scaleX = mMaxtrixArray[0] <= 0 ? 1 : mMaxtrixArray[0];
        float scaleY = mMaxtrixArray[4] <= 0 ? 1 : mMaxtrixArray[4];

        float currentWidth = mBitmapWidth * scaleX;
        float currentHeight = mBitmapHeight * scaleY;

        float startX = mMaxtrixArray[2];
        float startY = mMaxtrixArray[5];

        mRectF.set(startX, startY, startX + currentWidth, startY + currentHeight);
        return mRectF;
    }

    public PointF getCenterPoint() {
        float pointX = mRectF.left + (mRectF.right - mRectF.left) / 2;
        float pointY = mRectF.top + (mRectF.bottom - mRectF.top) / 2;
        return new PointF(pointX, pointY);
    }

    /**
     * 以顺时针顺序旋转图片
     * @param point 旋转中心
     */
    public Matrix rotate(PointF point) {

        float mx = mMaxtrixArray[0];
        float my = mMaxtrixArray[4];
        float kx = mMaxtrixArray[1];
        float ky = mMaxtrixArray[3];
        float dx = mMaxtrixArray[2];
        float dy = mMaxtrixArray[5];

        // Writes a 90° turn directly: the scale and skew slots are turned a quarter and the
        // translation is recomputed about point.
        mMaxtrixArray[0] = -ky;
        mMaxtrixArray[1] = -my;
        mMaxtrixArray[2] = point.y - dy + point.x;
        mMaxtrixArray[3] = mx;
        mMaxtrixArray[4] = kx;
        mMaxtrixArray[5] = dx - point.x + point.y;
        mMaxtrixArray[6] = 0;
        mMaxtrixArray[7] = 0;
        mMaxtrixArray[8] = 1;

        mMatrix.setValues(mMaxtrixArray);

        resetRectAfterRotate();

        return mMatrix;
    }

    public Matrix rotate(int rotate, PointF point) {

        mMatrix.setValues(mMaxtrixArray);

        // Any angle enters the matrix, but resetRectAfterRotate only swaps width and height, which
        // matches the new bounds for 90 or 270 degrees.
        mMatrix.postRotate(rotate,point.x, point.y);

        mMatrix.getValues(mMaxtrixArray);

        resetRectAfterRotate();

        return mMatrix;
    }

    public void resetRectAfterRotate() {
        float height = mRectF.bottom - mRectF.top;
        float width = mRectF.right - mRectF.left;

        // Swaps width and height about the unchanged centre, so (0,0,200,100) becomes
        // (50,-50,150,150).
        mRectF.left += (width - height)/2;
        mRectF.right = mRectF.left  + height;
        mRectF.top += (height - width)/2;
        mRectF.bottom = mRectF.top + width;
    }

    public RectF getDrawableRect() {
        return mRectF;
    }


    public void startTranslateAnimator(ImageView iv, float start, float target, boolean isVertical,
            Animator.AnimatorListener listener) {
        ValueAnimator animator;

        // Animates from start to target over 200 ms with deceleration, moving the image on one
        // axis by each frame's change; listener also gets the start and end callbacks.
        animator = ValueAnimator.ofFloat(start, target);
        animator.addUpdateListener(new TransAnimatorListener(iv, isVertical));
        animator.addListener(listener);
        animator.setDuration(200);
        animator.setStartDelay(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }


    public void startScaleAnimator(ImageView iv, float scale, Animator.AnimatorListener listener) {
        // Each frame applies only its ratio to the previous value, so the factors multiply to
        // scale; values 1, 1.2, 1.5 apply 1.2 and then 1.25.
        ValueAnimator animator = ValueAnimator.ofFloat(1, scale);
        animator.addUpdateListener(new ScaleAnimatorListener(iv));
        animator.addListener(listener);
        animator.setDuration(200);
        animator.setStartDelay(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private class TransAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        private ImageView targetView;
        private float mLast;
        private boolean mHasLast;
        private boolean isVertical;

        public TransAnimatorListener(ImageView iv, boolean vertical) {
            isVertical = vertical;
            targetView = iv;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value =  (Float)animation.getAnimatedValue();
            float diff = value - mLast;
            // The first frame only records its value, so the applied movement totals the last
            // value minus the first one reported.
            if (mHasLast) {
                if (isVertical) {
                    translate(0, diff);
                } else {
                    translate(diff, 0);
                }
                targetView.setImageMatrix(getMatrix());

            }
            mLast = value;
            mHasLast = true;
        }
    }

    private class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        private ImageView targetView;
        private float mLast = 1;

        public ScaleAnimatorListener(ImageView iv) {
            targetView = iv;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value =  (Float)animation.getAnimatedValue();

            // Frames with an unchanged value are skipped, so no factor-1 scale or matrix update is
            // made.
            if (value != mLast) {
                scale(value/mLast);
                targetView.setImageMatrix(getMatrix());
                mLast = value;
            }
        }
    }
}
