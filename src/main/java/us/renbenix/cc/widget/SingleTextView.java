/*
 * A button that draws its own text on a single line with a private Paint, shortening it with a
 * trailing "..." when it does not fit an exact width. onMeasure chooses both the string to draw
 * and, in several cases, the measured size. It builds these from per-character widths and font
 * metrics. onDraw then paints that string left-aligned and vertically centered. Text size and
 * color come from the AlignTextView styleable at indices 1 and 2, with defaults 24 and opaque
 * white.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rey.material.widget.Button;

import java.util.ArrayList;

import us.renbenix.cc.R;

public class SingleTextView extends Button {


    private ArrayList<String> mTexts = new ArrayList<String>();

    /**
     * Text that onDraw paints: either the full text or a prefix followed by "...", chosen during
     * measure.
     */
    private String mDrawText;

    /**
     * Separate from the button's own text paint; all size and ellipsis math uses this one.
     */
    private Paint mPaint;

    public SingleTextView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(24);
        init();
    }

    public SingleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index; getDimension's default of 24 is in pixels.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        final float f = a.getDimension(1, 24);
        final int color = a.getColor(2, 0xFFFFFFFF);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setTextSize(f);
        // Recycled only after both values are copied out.
        a.recycle();
        init();
    }

    public SingleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        final float f = a.getDimension(1, 24);
        final int color = a.getColor(2, 0xFFFFFFFF);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setTextSize(f);
        a.recycle();
        init();
    }

    private void init() {
        mTexts.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so a measured size always exists; the branches below may override it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Text is re-read on every measure pass, so a new layout pass after setText updates what
        // is drawn.
        String orginText = getText().toString();
        mDrawText = orginText;
        if (!TextUtils.isEmpty(orginText)) {
            // Truncation happens only for an exact width; otherwise the full text is drawn.
            if (mode == View.MeasureSpec.EXACTLY) {
                float[] widths = new float[orginText.length()];
                mPaint.getTextWidths(orginText, widths);
                float sumWidth = 0;
                for (int i = 0; i < widths.length; i++) {
                    sumWidth += widths[i];
                }
                if (sumWidth > sWidth) {
                    float[] tempWidth = new float[3];
                    mPaint.getTextWidths("...", tempWidth);
                    float tempSumWidth = 0;
                    for (int i = 0; i < tempWidth.length; i++) {
                        tempSumWidth += tempWidth[i];
                    }
                    // Width left for characters once the ellipsis is reserved, e.g. width 100
                    // minus "..." at 15 leaves 85.
                    float cWidth = sWidth - tempSumWidth;
                    int curWidth = 0;
                    for (int i = 0; i < widths.length; i++) {
                        // Each width is rounded up before summing. Example: three characters at
                        // 30.2 give 31, 62, 93; the third passes 85 at i=2, so "ab..." is kept.
                        curWidth += (int) Math.ceil(widths[i]);
                        if (curWidth > cWidth) {
                            // The overflowing character is excluded; if even the first one
                            // overflows, only "..." remains.
                            String subString = orginText.substring(0, i);
                            mDrawText = subString + "...";
                            float[] widths2 = new float[mDrawText.length()];
                            mPaint.getTextWidths(mDrawText, widths2);
                            float sumWidth2 = 0;
                            for (int j = 0; j < widths2.length; j++) {
                                sumWidth2 += widths2[j];
                            }
                            //calculate height
                            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                            float height = fontMetrics.bottom - fontMetrics.top;
                            // The measured size becomes the actual width of the shortened string
                            // and the font's top-to-bottom height, replacing the exact spec.
                            setMeasuredDimension((int) sumWidth2, (int) height);
                            return;
                        }
                    }
                } else {
                    // The text fits, so the size from super is kept.
                    mDrawText = orginText;
                }
            } else if (mode == View.MeasureSpec.UNSPECIFIED || mode == View.MeasureSpec.AT_MOST) {
                mDrawText = orginText;
                float[] widths = new float[mDrawText.length()];
                mPaint.getTextWidths(orginText, widths);
                float sumWidth = 0;
                for (int i = 0; i < widths.length; i++) {
                    sumWidth += widths[i];
                }
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                float height = fontMetrics.bottom - fontMetrics.top;
                // For AT_MOST and UNSPECIFIED the size comes from the text alone. Empty text skips
                // every branch, so super's size stands and nothing is drawn.
                setMeasuredDimension((int) sumWidth, (int) height);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only mDrawText is painted, not the button's usual text.
        if (!TextUtils.isEmpty(mDrawText)) {
            Paint paint = mPaint;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;// 文字高度
            int height = getHeight();
            // Top gap that centers the text box. Example: height 60 and text height 30 give 15;
            // with top at -25 the baseline falls at 15 + 25 = 40.
            float initHeight = (height - textHeight) / 2;
            canvas.drawText(mDrawText, 0, initHeight + 0 - fontMetrics.top, paint);
        }
    }
}
