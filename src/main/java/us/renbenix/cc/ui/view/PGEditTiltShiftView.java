/*
 * An overlay that turns touch gestures into tilt-shift parameters for a photo centred inside it.
 * setWidthHeight must run first: every step divides by the photo size or the diagonal it stores.
 * showCircleTiltShift or showLineTiltShift then picks a DrawView and keeps the ParamVecItem
 * arrays. onTouch records the first touch and sends each move to that DrawView, which writes
 * positions and radii as fractions of the photo, passes the array back through setValues, redraws
 * and calls the listener's move. Lifting or cancelling calls stop.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.cc.bean.effect.ParamVecItem;

public class PGEditTiltShiftView extends View implements View.OnTouchListener {

    /**
     * Smallest circle outer radius in pixels, turned into a fraction of the diagonal by
     * setWidthHeight.
     */
    private static final int MIN_VALUE = 10;
    /**
     * Outer band rates are clamped to 0.1..0.7 of the photo diagonal.
     */
    private static final float MIN_OUTSIDE_RATE = 0.1f;
    private static final float MAX_OUTSIDE_RATE = 0.7f;
    /**
     * Degrees per radian, used to turn the acos result into degrees.
     */
    private static final double RADIAN = 57.32;
    private Paint mInSidePaint = new Paint();
    private Paint mOutSidePaint;

    int photoLeft, photoRight, photoTop, photoBottom, width, photoWidth, photoHeight;
    private int height;
    /**
     * Last single-finger position in view pixels, set on ACTION_DOWN and after each one-finger
     * move.
     */
    float mLastX, mLastY;
    private DrawView mNowDrawView;
    TiltShiftViewListener mTiltShiftViewListener;
    /**
     * Photo diagonal in whole pixels; band sizes are stored as fractions of it.
     */
    long diagonalLine;
    float mMinRoundRate;

    /**
     * Previous vector from finger 0 to finger 1; -1 in either part means the next two-finger move
     * only stores a vector and applies no rotation.
     */
    float mLastVectorX, mLastVectorY;
    /**
     * Set when a second finger lands and cleared only on UP or CANCEL, so the finger left after a
     * pinch cannot drag the centre until every finger lifts.
     */
    boolean mIsPointer2;
    /**
     * Finger spacing at the last pinch step, first set when the second finger lands.
     */
    double mLastDistance;
    
    
    ParamVecItem mCircleParamItem;
    ParamVecItem mLineParamItem1;
    ParamVecItem mLineParamItem2;
    
    /**
     * Arrays from getValues that the draw views edit in place before each setValues call.
     */
    float[] mCircleParamValue;
    float[] mLineParamValue1;
    float[] mLineParamValue2;

    /**
     * With no draw view, onDraw and ACTION_MOVE do nothing and no callbacks fire until a show
     * method runs and a listener is set again.
     */
    public void clearTiltShift() {
        mNowDrawView = null;
        mTiltShiftViewListener = null;
    }

    /**
     * Like showCircleTiltShift, but also sends stop() after the move() that show sends, as a
     * finger lift would.
     */
    public void initCircleTiltShift(ParamVecItem circleParamItem) {
        showCircleTiltShift(circleParamItem);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop();
        }
    }

    public void initLineTiltShift(ParamVecItem value1, ParamVecItem value2) {
        showLineTiltShift(value1, value2);
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.stop();
        }
    }

    // 画笔
    public abstract class DrawView {
        public abstract void drawView(Canvas canvas);

        public abstract void move(MotionEvent event);
    }

    /**
     * Edits the circle array: [0] and [1] are the centre as fractions of the photo, [3] the outer
     * radius and [2] the inner radius, both as fractions of the diagonal.
     */
    public class RoundDrawView extends DrawView {

        @Override
        public void move(MotionEvent event) {
            // One pointer moves the centre, two pointers resize; three or more are ignored.
            int poninterCount = event.getPointerCount();
            if (poninterCount == 1) {
                if (!mIsPointer2) {
                    moveView(event);
                }
            } else if (poninterCount == 2) {
                scaleView(event);
            }
        }

        /**
         * startX + diffX simplifies to (event x - photoLeft) / photoWidth, so the centre goes to
         * the finger's own spot on the photo. Example: photoLeft 0, width 1080, finger at 810
         * gives 0.75.
         */
        public void moveView(MotionEvent event) {

            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;
            float diffX = deltaX / photoWidth;
            float diffY = deltaY / photoHeight;
            float startX = (mLastX - photoLeft) / photoWidth;

            // Moving right caps the sum only at 1; moving left or not at all caps it at both 0 and
            // 1.
            if (deltaX > 0) {
                if (startX + diffX > 1) {
                    mCircleParamValue[0] = 1f;
                } else {
                    mCircleParamValue[0] = startX + diffX;
                }
            } else {
                if (startX + diffX < 0) {
                    mCircleParamValue[0] = 0f;
                } else if (startX + diffX > 1) {
                    mCircleParamValue[0] = 1f;
                } else {
                    mCircleParamValue[0] = startX + diffX;
                }
            }

            float startY = (mLastY - photoTop) / photoHeight;

            if (deltaY > 0) {
                if (startY + diffY > 1) {
                    mCircleParamValue[1] = 1f;
                } else {
                    mCircleParamValue[1] = startY + diffY;
                }
            } else {
                if (startY + diffY < 0) {
                    mCircleParamValue[1] = 0f;
                } else if (startY + diffY > 1) {
                    mCircleParamValue[1] = 1f;
                } else {
                    mCircleParamValue[1] = startY + diffY;
                }
            }
            mCircleParamItem.setValues(mCircleParamValue);

            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        /**
         * The change in finger spacing, divided by twice the diagonal, is added to the outer
         * radius.
         */
        public void scaleView(MotionEvent event) {

            float outsideRound = mCircleParamValue[3];
            double distance = distanceBetweenFingers(event);
            // Example: diagonal 1350, fingers spreading from 300 to 570 px gives 270 / 2700 = 0.1,
            // so an outer rate of 0.35 becomes 0.45.
            double changedValue = (distance - mLastDistance) / (diagonalLine * 2);
            if (outsideRound + (float) changedValue < mMinRoundRate) {
                mCircleParamValue[3] = mMinRoundRate;
            } else {
                mCircleParamValue[3] = (float)(outsideRound + changedValue);
            }
            if (mCircleParamValue[3] > MAX_OUTSIDE_RATE) {
                mCircleParamValue[3] = MAX_OUTSIDE_RATE;
            } else if (mCircleParamValue[3] < MIN_OUTSIDE_RATE) {
                mCircleParamValue[3] = MIN_OUTSIDE_RATE;
            }
            // The inner radius always stays 3/7 of the outer one, e.g. 0.45 gives about 0.193.
            mCircleParamValue[2] = mCircleParamValue[3] * 3 / 7;

            mCircleParamItem.setValues(mCircleParamValue);
            mLastDistance = distance;
            invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        @Override
        public void drawView(Canvas canvas) {

        }

    }

    public class LineDrawView extends DrawView {
        /**
         * Only top and bottom change; they span from -width to 2 * width, so width must be set
         * before this view is built.
         */
        private Rect mInSideLine, mOutSideLine;

        public LineDrawView() {
            mInSideLine = new Rect();
            mInSideLine.left = -width;
            mInSideLine.right = width * 2;
            mOutSideLine = new Rect();
            mOutSideLine.left = -width;
            mOutSideLine.right = width * 2;
            init();
        }

        public void init() {
        }

        /**
         * Turns the line centre and band rates into pixel rows. Example: centre 0.5, photo height
         * 810 at top 555, diagonal 1350, inside 0.15, outside 0.35 gives an inner band of
         * 758..1163 and an outer band of 488..1433.
         */
        private void changeLineValue() {
            float center = mLineParamValue1[1];
            float insideRate = mLineParamValue2[1];
            float outsideRate = mLineParamValue2[2];

            mInSideLine.top = Math.round(center * photoHeight + photoTop - diagonalLine * insideRate);
            mInSideLine.bottom = Math.round(mInSideLine.top + 2 * insideRate * diagonalLine);
            float rateDiff = outsideRate - insideRate;
            mOutSideLine.top = Math.round(mInSideLine.top - diagonalLine * rateDiff);
            mOutSideLine.bottom = Math.round(rateDiff * diagonalLine + mInSideLine.bottom);
        }

        @Override
        public void move(MotionEvent event) {
            int poninterCount = event.getPointerCount();
            if (poninterCount == 1) {
                if (!mIsPointer2) {
                    moveView(event);
                }
            } else if (poninterCount == 2) {
                scaleAndRotate(event);
            }
        }

        /**
         * centerX and centerY equal the last touch point, so the centre follows the finger's own
         * spot on the photo and is clamped to the photo edges, giving 0..1 on each axis.
         */
        private void moveView(MotionEvent event) {

            float centerStartX = (mLastX - photoLeft) / photoWidth;
            float centerStartY = (mLastY - photoTop) / photoHeight;

            float deltaX = event.getX() - mLastX;
            float deltaY = event.getY() - mLastY;

            float centerX = photoLeft + photoWidth * centerStartX;
            float centerY = photoTop + photoHeight * centerStartY;

            if (centerX + deltaX < photoLeft) {
                mLineParamValue1[0] = 0f;
            } else if (centerX + deltaX > photoRight) {
                mLineParamValue1[0] = 1f;
            } else {
                mLineParamValue1[0] = centerStartX + deltaX / photoWidth;
            }

            if (centerY + deltaY < photoTop) {
                mLineParamValue1[1] = 0f;
            } else if (centerY + deltaY > photoBottom) {
                mLineParamValue1[1] = 1f;
            } else {
                mLineParamValue1[1] = centerStartY + deltaY / photoHeight;
            }
            mLineParamItem1.setValues(mLineParamValue1);

            mLastX = event.getX();
            mLastY = event.getY();

            PGEditTiltShiftView.this.invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        /**
         * Rotates the band by the turn of the finger vector and resizes it by the change in finger
         * spacing. Both are written to mLineParamValue2: [0] the angle in degrees, [1] the inner
         * rate, [2] the outer rate.
         */
        private void scaleAndRotate(MotionEvent event) {
            // The fields start at 0, not -1. The first pinch then gets a zero-length previous
            // vector, the cosine is NaN, the range test fails, and the step only stores the
            // vector.
            if (mLastVectorY == -1 || mLastVectorX == -1) {

                mLastVectorX = event.getX(1) - event.getX(0);
                mLastVectorY = event.getY(1) - event.getY(0);
            } else {
                float vectorX = event.getX(1) - event.getX(0);
                float vectorY = event.getY(1) - event.getY(0);

                // Cosine of the angle between the previous and current finger vectors: the dot
                // product over the product of their lengths.
                double calValue = (mLastVectorX * vectorX + mLastVectorY * vectorY) / (Math.sqrt(mLastVectorX * mLastVectorX + mLastVectorY * mLastVectorY) * Math.sqrt(vectorX * vectorX + vectorY * vectorY));
                // Filters NaN and rounding just past ±1, which acos would reject.
                if (calValue >= -1 && calValue <= 1) {
                    // Example: vector (100, 0) becoming (100, 5) gives a cosine of about 0.99875
                    // and about 2.86 degrees.
                    float fingerDegree = (float)(Math.acos(calValue) * RADIAN);

                    // A turn of 4 degrees or more in one event is dropped, yet the vector is still
                    // updated below, so that jump is never applied.
                    if (fingerDegree < 4) {
                        // The turn direction comes from the cross product of the previous and
                        // new finger vectors.
                        if (mLastVectorX * vectorY < mLastVectorY * vectorX) {
                            fingerDegree = -fingerDegree;
                        }
                        float nowDirection = mLineParamValue2[0];
                        mLineParamValue2[0] = nowDirection + fingerDegree;
                        // When the previous angle lies in one of these narrow bands near 90 or
                        // 270, the new angle is set to a fixed value and the turn amount is
                        // ignored; near 270 it jumps to 271 or 269 by turn direction.
                        if (nowDirection > 90 && nowDirection < 90.1f) {
                            mLineParamValue2[0] = (float)90.1;
                        }
                        if (nowDirection > 269 && nowDirection < 271) {
                            mLineParamValue2[0] = fingerDegree > 0 ? 271 : 269;
                        }
                        if (nowDirection > 90.2 && nowDirection < 90.8) {
                            mLineParamValue2[0] = (float)90.8;
                        }

                    }

                }
                mLastVectorX = vectorX;
                mLastVectorY = vectorY;
            }

            double nowDistance = distanceBetweenFingers(event);
            double changeDistance = nowDistance - mLastDistance;
            // Same scaling as the circle, but with no 10-pixel minimum; only the 0.1..0.7 clamp
            // applies.
            mLineParamValue2[2] += (float) (changeDistance / (diagonalLine * 2));
            if (mLineParamValue2[2] > MAX_OUTSIDE_RATE) {
                mLineParamValue2[2] = MAX_OUTSIDE_RATE;
            } else if (mLineParamValue2[2] < MIN_OUTSIDE_RATE) {
                mLineParamValue2[2] = MIN_OUTSIDE_RATE;
            }
            mLineParamValue2[1] = mLineParamValue2[2] * 3 / 7;

            mLineParamItem2.setValues(mLineParamValue2);
            mLastDistance = nowDistance;
            PGEditTiltShiftView.this.invalidate();
            if (mTiltShiftViewListener != null) {
                mTiltShiftViewListener.move();
            }
        }

        @Override
        public void drawView(Canvas canvas) {
            changeLineValue();
        }

    }

    /**
     * Straight-line pixel distance between pointer indexes 0 and 1; the caller must have at least
     * two pointers.
     */
    final double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    public PGEditTiltShiftView(Context context) {
        super(context);
        // The inner paint is 50% black and the outer paint 25% black, both 2-pixel outlines; all
        // three constructors repeat this setup.
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);
        init();
    }

    public PGEditTiltShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInSidePaint.setColor(Color.argb(127, 0, 0, 0));
        mInSidePaint.setStyle(Paint.Style.STROKE);
        mInSidePaint.setStrokeWidth(2);
        mOutSidePaint = new Paint();
        mOutSidePaint.setColor(Color.argb(63, 0, 0, 0));
        mOutSidePaint.setStyle(Paint.Style.STROKE);
        mOutSidePaint.setStrokeWidth(2);
        init();
    }

    private void init() {
        // The view handles its own touches, so onTouch drives every edit.
        setOnTouchListener(this);
    }

    protected void onDraw(Canvas canvas) {
        if (mNowDrawView != null) {
            mNowDrawView.drawView(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is not masked, so only a second finger that lands at pointer index 0 or 1
        // is matched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting point that the first one-finger move measures from.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the pinch flag and rotation baseline so the next gesture starts fresh.
                mIsPointer2 = false;
                mLastVectorX = -1;
                mLastVectorY = -1;
                if (mTiltShiftViewListener != null) {
                    mTiltShiftViewListener.stop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNowDrawView != null) {
                    mNowDrawView.move(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_1_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                mIsPointer2 = true;
                // Baseline spacing, so the first pinch step measures from where the second finger
                // landed.
                mLastDistance = distanceBetweenFingers(event);
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }

    public void setTilfShiftViewListener(TiltShiftViewListener tiltShiftViewListener) {
        mTiltShiftViewListener = tiltShiftViewListener;
    }

    /**
     * Centres the photo in the view. Example: view 1080x1920, photo 1080x810 gives left 0, top
     * 555, right 1080, bottom 1365, diagonal 1350 and a minimum rate of 10 / 1350, about 0.0074.
     */
    public void setWidthHeight(int width, int height, int photoWidth, int photoHeight) {
        this.width = width;
        this.height = height;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
        photoLeft = (width - this.photoWidth) / 2;
        photoTop = (height - this.photoHeight) / 2;
        photoRight = photoLeft + this.photoWidth;
        photoBottom = photoTop + this.photoHeight;
        diagonalLine = Math.round(Math.sqrt(this.photoWidth * this.photoWidth + this.photoHeight * this.photoHeight));
        mMinRoundRate = MIN_VALUE / (float)diagonalLine;
    }

    public void showCircleTiltShift(ParamVecItem paramItem) {
        mCircleParamItem = paramItem;
        // The same array is kept, edited in place and passed back to setValues after each change.
        mCircleParamValue = mCircleParamItem.getValues();
        mNowDrawView = new RoundDrawView();
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
    }

    public void showLineTiltShift(ParamVecItem paramItem1, ParamVecItem paramItem2) {
        mLineParamItem1 = paramItem1;
        mLineParamValue1 = mLineParamItem1.getValues();
        mLineParamItem2 = paramItem2;
        mLineParamValue2 = mLineParamItem2.getValues();

        // The new LineDrawView reads width when built, so setWidthHeight must be called first.
        mNowDrawView = new LineDrawView();
        if (mTiltShiftViewListener != null) {
            mTiltShiftViewListener.move();
        }
        invalidate();
    }

    public interface TiltShiftViewListener {

        /**
         * Called after each parameter change and whenever a show method picks a draw view.
         */
        void move();

        /**
         * Called when the last finger lifts, on cancel, and after either init method.
         */
        void stop();
    }

}
