/*
 * TextView that breaks and draws its text itself with a private Paint built from three styled
 * attributes and a font from the app assets. onMeasure splits the current text into lines at each
 * newline and wherever the summed char widths would pass the available width, stores them in
 * mTexts and sets the height to fit. onDraw only paints those stored lines, so it relies on a
 * measure pass having run since the text last changed.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

import us.renbenix.cc.R;

public class AlignTextView extends TextView {

    private float mLineGap = 0f;
    private ArrayList<String> mTexts = new ArrayList<String>();
    private Paint mPaint;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //读取自定义属性的值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // Attributes are read by index into R.styleable.AlignTextView: line gap, text size (24
        // when absent) and text colour.
        mLineGap = a.getDimension(0, 0);
        float textSize = a.getDimension(1, 24);
        int textColor = a.getColor(2, 0xFFFFFFFF);

        // The typeface comes from the app assets, so that font file has to be packaged with the
        // app.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "watermark/font/01_fangzheng_lanting_xianhei.ttf");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(face);
        a.recycle();

        init();
    }


    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mTexts.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Lines are broken against the spec's size whatever its mode, and that size also becomes
        // the measured width.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            //clear previous content
            mTexts.clear();

            int start = 0;
            int count = 0;
            int offsetX = 0;
            Paint paint = mPaint;
            // Per-char advance widths; each is rounded up before summing, so a fractional overflow
            // still forces a break.
            float[] widths = new float[text.length()];
            paint.getTextWidths(text, widths);

            for (int i = 0; i < widths.length; i++) {
                char ch = text.charAt(i);
                // A newline ends the line without being included; consecutive newlines keep empty
                // lines, but a trailing newline adds no empty last line.
                if (ch == '\n') {
                    String subText = text.substring(start, i);
                    mTexts.add(count, subText);
                    count++;
                    start = i + 1;
                    offsetX = 0;
                } else {
                    offsetX += (int) Math.ceil(widths[i]);
                    // The char that overflows starts the next line and seeds its offset. Example:
                    // width 100 and rounded widths 40, 40, 30 give a sum of 110 at the third char,
                    // so line one is the first two chars and line two starts at 30.
                    if (offsetX > widthSize) {
                        String subText = text.substring(start, i);
                        mTexts.add(count, subText);
                        start = i;
                        offsetX = (int) Math.ceil(widths[i]);
                        count++;
                        // the wrapped last char starts its own line
                        if (i == text.length() - 1) {
                            mTexts.add(count, text.substring(start, i + 1));
                        }
                    } else {
                        // Flushes the text after the last break once the final char is reached.
                        if (i == text.length() - 1) {
                            String subText = text.substring(start, i + 1);
                            mTexts.add(count, subText);
                        }
                    }
                }
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float font_height = fontMetrics.bottom - fontMetrics.top;
            int size = mTexts.size();
            float textHeight = 0f;
            // n lines need n font heights plus n - 1 gaps: 3 lines with font height 20 and gap 5
            // give 70.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    textHeight += font_height;
                } else {
                    textHeight += (mLineGap + font_height);
                }
            }

            setMeasuredDimension(widthSize, (int) (textHeight));
        } else {
            // With empty text no lines are kept, so onDraw paints nothing and the size from
            // super.onMeasure stands.
            mTexts.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mTexts.size();
        Paint paint = mPaint;
        String text = null;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float font_height = fontMetrics.bottom - fontMetrics.top;

        for (int i = 0; i < size; ++i) {
            text = mTexts.get(i);
            canvas.translate(0, i * (mLineGap + font_height));//translate to next line
            // The baseline sits at -top so each line's top edge lands at i * (gap + font height);
            // shifting back after each line keeps offsets from accumulating.
            canvas.drawText(text, 0, 0 - fontMetrics.top, paint);
            canvas.translate(0, -i * (mLineGap + font_height));//translate back
        }
    }
}
