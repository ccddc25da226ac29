/*
 * Draws the 27 LETTERS in equal vertical slots and maps a touch height back to a slot index.
 * mChoose holds the touched index or -1; onDraw highlights that letter, and onTouchEvent updates
 * it, telling the listener and the dialog only when the index changes, then clears it when the
 * finger lifts or the gesture is cancelled.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter strip beside an alphabetical list ("#" and A to Z): touching or sliding over it
 * names the letter under the finger to its listener and shows the letter big in its dialog view
 * until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * The order here is the top-to-bottom order of the slots, and index 0 is "#".
     */
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mDialog;
    /**
     * -1 means no letter is touched and none is highlighted.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 sp text follow the user's font scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The view that shows the touched letter big. */
    public void setTextView(TextView dialog) {
        mDialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slot, e.g. a height of 540 px gives 20 px per slot.
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLACK : Color.GRAY);
            mPaint.setFakeBoldText(i == mChoose);
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline until the glyph's middle sits at the slot's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    /** The letter at the height y, clamped to the strip. */
    int letterIndexAt(float y) {
        int height = getHeight();
        // Before layout the height is 0, and returning -1 avoids dividing by zero.
        if (height <= 0) {
            return -1;
        }
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "E"; a finger slid above
        // the strip clamps to "#" and one below it to "Z".
        int index = (int) (y / height * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // Moving within one slot changes nothing, so the listener is not called again for
                // the same letter.
                if (index >= 0 && index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mDialog != null) {
                        mDialog.setText(LETTERS[index]);
                        mDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Returning true for the down event keeps the move and up events of the gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mDialog != null) {
                    mDialog.setVisibility(INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
