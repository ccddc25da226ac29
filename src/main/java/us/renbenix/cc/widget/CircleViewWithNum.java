/*
 * Draws a filled circle, as large as fits and centred in the view, with the number centred inside
 * it in white.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey circle with a number in it: the last slot of a row of likers' avatars, showing how many
 * liked in all.
 */
public class CircleViewWithNum extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setNum turns null into an empty string, which draws the circle alone.
     */
    private String mNum = "";

    public CircleViewWithNum(Context context) {
        this(context, null);
    }

    public CircleViewWithNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xffcccccc);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNum(String num) {
        mNum = num == null ? "" : num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so the circle fits both ways: a 60 by 40 view gets radius 20.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mTextPaint.setTextSize(radius * 0.7f);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this moves the baseline to centre the
        // glyphs: ascent -10 and descent 4 put it at cy + 3.
        canvas.drawText(mNum, cx, cy - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
    }
}
