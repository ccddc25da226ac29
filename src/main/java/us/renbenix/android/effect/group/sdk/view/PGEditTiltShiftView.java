/*
 * An overlay view that edits tilt-shift parameters stored as float arrays in ParamVecItem objects,
 * in either a circle mode or a line mode. setWidthHeight must run first, since it fixes the photo
 * rectangle centred in the view and the photo diagonal that the touch math divides by. A show or
 * init call chooses the current DrawView and keeps the item's value array. onTouch records the
 * last touch point, passes moves to that DrawView, and resets the two-finger state when the
 * gesture ends. Each change writes the array back with setValues, invalidates the view, and calls
 * the listener's move; the gesture's end calls stop.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import us.renbenix.android.effect.group.sdk.data.ParamVecItem;

/**
 * 景深编辑框
 */
public class PGEditTiltShiftView extends View implements OnTouchListener {
    /**
     * Smallest circle outer radius in pixels, turned into a fraction of the diagonal by
     * setWidthHeight.
     */
    private static final int MIN_VALUE = 10;
    /**
     * Upper and lower bounds on the outer rate, a fraction of the photo diagonal, in both modes.
     */
    private static final float MAX_OUTSIDE_RATE = 0.7f;
    private static final float MIN_OUTSIDE_RATE = 0.1f;
    /**
     * Degrees per radian, used to turn the acos result into degrees.
     */
    private static final double RADIAN = 57.32;

    /**
     * move is called after every parameter change and by the show methods; stop is called when a
     * gesture ends and by the init methods.
     */
    public interface  TiltShiftViewListener {
        void move();
        void stop();
    }
    /**
     * A non-static inner class, so each mode reads and writes the outer view's geometry and touch
     * state directly.
     */
    public abstract class DrawView {
        public abstract void drawView(Canvas canvas);
        public abstract void move(MotionEvent event);
    }

    /**
     * Null until a show method runs and again after clearTiltShift; while null, touches only
     * update the stored position and flags.
     */
    private DrawView mNowDrawView;
    private Paint mInSidePaint = new Paint();
    private Paint mOutSidePaint;

    private TiltShiftViewListener mTiltShiftViewListener;

    /**
     * Circle values: indexes 0 and 1 hold the centre as fractions of the photo, index 3 the outer
     * rate, and index 2 is kept at 3/7 of index 3.
     */
    private ParamVecItem mCircleParamItem;
    private float[] mCircleParamValue;
    /**
     * Line values: item 1 holds the centre fractions at indexes 0 and 1; item 2 holds the angle in
     * degrees at index 0, the inner rate at 1 and the outer rate at 2.
     */
    private ParamVecItem mLineParamItem1, mLineParamItem2;
    private float[] mLineParamValue1, mLineParamValue2;

    /**
     * 图片左边到控件左边的距离
     */
    private int photoLeft;
    /**
     * 图片上边到控件上边的距离
     */
    private int photoTop;
    /**
     * 控件高度
     */
    private int height;
    /**
     * 控件宽度
     */
    private int width;
    /**
     * 图片高度
     */
    private int photoHeight;
    /**
     * 图片宽度
     */
    private int photoWidth;
    /**
     * 图片右边坐标
     */
    private int photoRight;
    /**
     * 图片底边坐标
     */
    private int photoBottom;
    /**
     * Previous touch point in view pixels, set on ACTION_DOWN and after each one-finger move step.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Previous vector from finger 0 to finger 1 for rotation; -1 in both marks that no baseline
     * exists yet.
     */
    private float mLastVectorX;
    private float mLastVectorY;
    /**
     * Finger distance from the last pointer-down or scale step, so every step applies only the
     * change since then.
     */
    private double mLastDistance;
    /**
     * Photo diagonal in pixels, rounded; every rate is a fraction of it.
     */
    private long diagonalLine;
    /**
     * Set when a second finger goes down and cleared only on up or cancel, so one-finger panning
     * stays off after a pinch until all fingers lift.
     */
    private boolean mIsPointer2;
    private float mMinRoundRate;

    public PGEditTiltShiftView(Context context) {
        super(context);
        // Both paints are 2px black strokes, the inner one at about half alpha and the outer one
        // at about a quarter.
        mInSidePaint.setColor(Color.argb(0x7f, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(0x3f, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInSidePaint.setColor(Color.argb(0x7f, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(0x3f, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInSidePaint.setColor(Color.argb(0x7f, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2.0f);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(0x3f, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2.0f);
        init();
    }

    private void init() {
        // Registers the view as its own touch listener, so onTouch gets its events without outside
        // wiring.
        this.setOnTouchListener(this);
    }

    public void setTilfShiftViewListener(TiltShiftViewListener tilfShiftViewListener) {
        mTiltShiftViewListener = tilfShiftViewListener;
    }

    /**
     * Example: a 480x800 view with a 480x360 photo gives photoLeft 0, photoTop 220, photoRight
     * 480, photoBottom 580, diagonal 600 and mMinRoundRate 10/600, about 0.0167.
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {
        this.width = width;
        this.height = height;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        photoLeft = (width - photoWidth) / 2;
        photoTop = (height - photoHeight) / 2;
        photoRight = photoLeft + photoWidth;
        photoBottom = photoTop + photoHeight;
        diagonalLine = Math.round(Math.sqrt(photoWidth * photoWidth + photoHeight * photoHeight));
        mMinRoundRate = MIN_VALUE / (float)diagonalLine;
    }

    /**
     * Same as show, then also signals stop, so the listener sees move followed by stop.
     */
    public void initCircleTiltShift(ParamVecItem paramItem) {
        showCircleTiltShift(paramItem);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop();
        }
    }

    /**
     * The kept array is changed in place by later gestures and pushed back with setValues; unlike
     * showLineTiltShift this does not call invalidate.
     */
    public void showCircleTiltShift(ParamVecItem paramItem) {
        mCircleParamItem = paramItem;
        mCircleParamValue = mCircleParamItem.getValues();
        mNowDrawView = new RoundDrawView();
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
    }

    public void initLineTiltShift(ParamVecItem paramItem1, ParamVecItem paramItem2) {
        showLineTiltShift(paramItem1, paramItem2);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop();
        }
    }

    public void showLineTiltShift(ParamVecItem paramItem1, ParamVecItem paramItem2) {
        mLineParamItem1 = paramItem1;
        mLineParamValue1 = mLineParamItem1.getValues();
        mLineParamItem2 = paramItem2;
        mLineParamValue2 = mLineParamItem2.getValues();
        mNowDrawView = new LineDrawView();
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
        invalidate();
    }

    /**
     * Removes the listener as well, so later gestures notify no one until a new listener is set.
     */
    public void clearTiltShift() {
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNowDrawView != null) {
            mNowDrawView.drawView(canvas);
        }
    }

    /**
     * The action is read unmasked, so the two pointer-down constants match only when the new
     * finger has index 0 or 1. Every event is consumed by returning true.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Baseline for the first one-finger move step.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNowDrawView != null) {
                    mNowDrawView.move(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsPointer2 = false;
                // Forces the next two-finger line gesture to record a fresh rotation baseline
                // before it turns anything.
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.stop();
                }
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                // Starts the pinch baseline here, so the first scale step measures from the moment
                // the second finger landed.
                mLastDistance = distanceBetweenFingers(event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Circle mode: one finger moves the centre and two fingers scale the radius.
     */
    public class RoundDrawView extends DrawView {

        @Override
        public void drawView(Canvas canvas) {
        }

        @Override
        public void move(MotionEvent event) {
            // Events with three or more pointers are ignored.
            int count = event.getPointerCount();
            if (count == 1) {
                if (!mIsPointer2) {
                    moveView(event);
                }
            } else if (count == 2) {
                scaleView(event);
            }
        }

        /**
         * Example: diagonal 600, fingers spread from 200 to 320 pixels: addScale is 120/1200 =
         * 0.1, an outer rate of 0.3 becomes 0.4 and the inner rate becomes about 0.171. The
         * 0.1..0.7 clamp runs after the mMinRoundRate floor, so it decides the final value.
         */
        public void scaleView(MotionEvent event) {
            float scale = mCircleParamValue[3];
            double nowDistance = distanceBetweenFingers(event);
            double dis = nowDistance - mLastDistance;
            double addScale = dis / (diagonalLine * 2);
            if ((float) addScale + scale < mMinRoundRate) {
                mCircleParamValue[3] = mMinRoundRate;
            } else {
                mCircleParamValue[3] = (float)(scale + addScale);
            }
            if (mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }
            // The inner rate always follows the outer rate at a fixed 3:7 ratio.
            mCircleParamValue[2] = mCircleParamValue[3] * 3 / 7;
            mCircleParamItem.setValues(mCircleParamValue);
            mLastDistance = nowDistance;
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        /**
         * The centre is taken from the previous touch point, not from the stored index 0 and 1, so
         * the centre ends up under the finger instead of shifting by the drag.
         */
        public void moveView(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            float addX = x - mLastX;
            float addY = y - mLastY;
            // The new centre is the previous touch position inside the photo as a fraction of the
            // photo size plus this move's delta, clamped to [0, 1]. With photoWidth 400,
            // photoLeft 0, a previous x of 200 and a move of +40, the result is 0.5 + 0.1 = 0.6.
            float rateX = addX / photoWidth;
            float rateY = addY / photoHeight;
            float centerX = (mLastX - photoLeft) / photoWidth;
            // Only the bound in the direction of motion is checked: moving right can clamp to 1
            // and moving left can clamp to 0.
            if (addX > 0) {
                if (centerX + rateX > 1) {
                    mCircleParamValue[0] = 1;
                } else {
                    mCircleParamValue[0] = centerX + rateX;
                }
            } else {
                if (centerX + rateX < 0) {
                    mCircleParamValue[0] = 0;
                } else {
                    mCircleParamValue[0] = centerX + rateX;
                }
            }
            float centerY = (mLastY - photoTop) / photoHeight;
            if (addY > 0) {
                if (centerY + rateY > 1) {
                    mCircleParamValue[1] = 1;
                } else {
                    mCircleParamValue[1] = centerY + rateY;
                }
            } else {
                if (centerY + rateY < 0) {
                    mCircleParamValue[1] = 0;
                } else {
                    mCircleParamValue[1] = centerY + rateY;
                }
            }
            mCircleParamItem.setValues(mCircleParamValue);
            // Updating the baseline each step keeps the next delta incremental.
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }


    }

    /**
     * The band rectangles run from -width to 2*width horizontally, which is wider than the view.
     */
    public class LineDrawView extends DrawView {
        private Rect mInSideLine = new Rect();
        private Rect mOutSideLine = new Rect();

        public LineDrawView() {
            mInSideLine.left = - width;
            mInSideLine.right = 2 * width;
            mOutSideLine.left = - width;
            mOutSideLine.right = 2 * width;
            init();
        }

        public void init() {
        }

        /**
         * Recomputes the band rectangles from the current values on every draw.
         */
        public void drawView(Canvas canvas) {
            changeLineValue();
        }

        public void move(MotionEvent event) {
            int count = event.getPointerCount();
            if (count == 1) {
                if (!mIsPointer2) {
                    moveView(event);
                }
            } else if (count == 2) {
                scaleAndRotate(event);
            }
        }

        /**
         * Unlike circle mode, the clamp compares the new view-pixel position with both photo edges
         * whatever the direction, and only item 1's centre is written.
         */
        private void moveView(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            float centerX = (mLastX - photoLeft) / photoWidth;
            float centerY = (mLastY - photoTop) / photoHeight;

            float addX = x - mLastX;
            float addY = y - mLastY;

            float centerViewX = photoLeft + photoWidth * centerX;
            float centerViewY = photoTop + photoHeight * centerY;

            if (centerViewX + addX < photoLeft) {
                mLineParamValue1[0] = 0;
            } else if (centerViewX + addX > photoRight) {
                mLineParamValue1[0] = 1;
            } else {
                mLineParamValue1[0] = (addX/ photoWidth) + centerX;
            }
            if (centerViewY + addY < photoTop) {
                mLineParamValue1[1] = 0;
            } else if (centerViewY + addY > photoBottom) {
                mLineParamValue1[1] = 1;
            } else {
                mLineParamValue1[1] = (addY / photoHeight) + centerY;
            }

            mLineParamItem1.setValues(mLineParamValue1);
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        /**
         * Only the vertical centre and the two rates feed the rectangles.
         */
        private void changeLineValue() {
            float centerY = mLineParamValue1[1];
            float inSideCircleRoundRate = mLineParamValue2[1];
            float outSideCircleRoundRate = mLineParamValue2[2];
            // Band edges are measured in view pixels from the centre stored in index 1. With
            // photoHeight 400, photoTop 50, centre 0.5, diagonal 500, inner 0.1 and outer 0.3, the
            // inner band is 200..300 and the outer band is 100..400.
            mInSideLine.top = Math.round(centerY * photoHeight + photoTop - diagonalLine * inSideCircleRoundRate);
            mInSideLine.bottom = Math.round(mInSideLine.top + 2 * inSideCircleRoundRate * diagonalLine);
            mOutSideLine.top = Math.round(mInSideLine.top - diagonalLine * (outSideCircleRoundRate - inSideCircleRoundRate));
            mOutSideLine.bottom = Math.round(mInSideLine.bottom + diagonalLine * (outSideCircleRoundRate - inSideCircleRoundRate));
        }

        /**
         * The first two-finger event after a reset only records the finger vector. Later events
         * take the angle between the old and new vectors from their dot product divided by the
         * product of their lengths. Scaling then runs on every event, the baseline one included.
         */
        private void scaleAndRotate(MotionEvent event) {
            if (mLastVectorY == -1 || mLastVectorX == -1) {
                mLastVectorX = event.getX(1) - event.getX(0);
                mLastVectorY = event.getY(1) - event.getY(0);
            } else {
                float vectorX = event.getX(1) - event.getX(0);
                float vectorY = event.getY(1) - event.getY(0);
                double dLlastvector = mLastVectorX * vectorX + mLastVectorY * vectorY;
                double dAval = Math.sqrt(mLastVectorX * mLastVectorX + mLastVectorY * mLastVectorY)
                        * Math.sqrt(vectorX * vectorX + vectorY * vectorY);
                double dValue = dLlastvector / dAval;
                // A zero-length vector makes the quotient NaN, which fails this test, so rotation
                // is skipped for that event.
                if (dValue >= -1 && dValue <= 1) {
                    // Example: vectors (100,0) then (100,5) give a cosine of about 0.99875 and
                    // about 2.86 degrees. The cross check leaves it positive because 500 is not
                    // below 0.
                    float dLastAngle = (float)(Math.acos(dValue) * RADIAN);
                    // Turns of 4 degrees or more in one event are dropped, but the baseline vector
                    // below still moves to the new position.
                    if (dLastAngle < 4) {
                        // The sign of the turn comes from the cross product of the previous and
                        // new finger vectors.
                        float fCross = mLastVectorX * vectorY;
                        float fNowCross = mLastVectorY * vectorX;
                        if (fCross < fNowCross) {
                            dLastAngle = - dLastAngle;
                        }
                        float prePos = mLineParamValue2[0];
                        // The angle is not wrapped to any range, so it keeps adding up across full
                        // turns.
                        mLineParamValue2[0] += dLastAngle;
                        // If the angle before this step lay in one of these narrow bands around 90
                        // or 270, the result is overwritten with a fixed value (for 270, the band
                        // edge in the turn's direction) instead of prePos plus the step.
                        if (prePos > 90 && prePos < 90.1f) {
                            mLineParamValue2[0] = 90.1f;
                        }
                        if (prePos > 269 && prePos < 271) {
                            mLineParamValue2[0] = dLastAngle > 0 ? 271 : 269;
                        }
                        if (prePos > 90.2 && prePos < 90.8) {
                            mLineParamValue2[0] = 90.8f;
                        }
                    }
                }
                mLastVectorX = vectorX;
                mLastVectorY = vectorY;
            }
            // Scale uses the same formula as circle mode on index 2, but with no mMinRoundRate
            // floor, only the 0.1..0.7 clamp.
            double nowDistance = distanceBetweenFingers(event);

            double dis = nowDistance - mLastDistance;
            float addScale = (float) (dis / (diagonalLine * 2));

            float scale = mLineParamValue2[2];
            scale = scale + addScale;
            mLineParamValue2[2] = scale;

            if (mLineParamValue2[2] > MAX_OUTSIDE_RATE) {
                mLineParamValue2[2] = MAX_OUTSIDE_RATE;
            } else if (mLineParamValue2[2] < MIN_OUTSIDE_RATE) {
                mLineParamValue2[2] = MIN_OUTSIDE_RATE;
            }
            // The inner rate is derived as 3/7 of the clamped outer rate; at 0.7 it is 0.3.
            mLineParamValue2[1] = mLineParamValue2[2] * 3 / 7;

            mLineParamItem2.setValues(mLineParamValue2);
            mLastDistance = nowDistance;
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }
    }

    /**
     * Uses only pointer indexes 0 and 1 and returns their straight-line distance in pixels.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }
}
