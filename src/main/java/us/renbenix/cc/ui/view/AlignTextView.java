/*
 * A TextView that draws its text itself: onMeasure splits the text into lines that fit the width,
 * and onDraw paints those lines with a Paint built from the AlignTextView styleable. Lines break
 * at '\n' and wherever the running sum of glyph widths passes the width; the pieces are stored in
 * mTexts. onDraw does not call super, so only these stored lines appear, each one line height plus
 * mLineGap below the previous one. onDraw relies on onMeasure having rebuilt mTexts for the
 * current text and width.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import us.renbenix.cc.R;

public class AlignTextView extends TextView {

    /**
     * The lines in display order, cleared and rebuilt on every measure pass.
     */
    private ArrayList<String> mTexts;
    private Paint mPaint;
    /**
     * Extra pixels between lines, added in both the height calculation and onDraw.
     */
    private float mLineGap = 0;

    public AlignTextView(Context context) {
        this(context, null);
    }


    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTexts = new ArrayList<String>();
        // Attributes are read by index 0, 1 and 2; when one is unset its default applies, for
        // example a text size of 24 px.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        mLineGap = array.getDimension(0, 0);
        float textSize = array.getDimension(1, 24.0F);
        int textColor = array.getColor(2, 0xffffffff);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        array.recycle();
        init();
    }

    private void init() {
        mTexts.clear();
    }

    /**
     * 逐行绘制 onMeasure 中拆分好的文本
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTexts.size();
        // 外部XML设定的paint, 重新测量使用的paint保持一致
        Paint paint = mPaint;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The full line extent from top to bottom; with top -20 and bottom 5 the value is 25.
        float itemHeight = fontMetrics.bottom - fontMetrics.top;
        for (int i = 0; i < count; i++) {
            String content = mTexts.get(i);
            // 平移画布到第 i 行, 绘制后再移回
            canvas.translate(0, i * (itemHeight + mLineGap));
            // top is negative, so a y of -top puts the top of the line at the translated origin.
            // With itemHeight 25 and gap 4, line i=2 is shifted by 58 and drawn at y 78.
            canvas.drawText(content, 0, 0 - fontMetrics.top, paint);
            canvas.translate(0, -i * (itemHeight + mLineGap));

        }
    }

    /**
     * 使用显示宽度拆分文本
     *
     * @see View#onMeasure(int, int)
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a measured size first; that size is kept only when the text is empty, and in
        // that case mTexts is cleared.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        final String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            mTexts.clear();
        } else {
            mTexts.clear();
            Paint paint = mPaint;
            //Use configured text size and color get the width of each text
            float[] width = new float[text.length()];
            // 根据 Paint 计算截取文字
            paint.getTextWidths(text, width);
            //content's line number
            int index = 0;
            // The running line width in whole pixels, with each glyph width rounded up.
            int count = 0;
            int start = 0;
            for (int i = 0; i < width.length; i++) {
                // 遇到换行符则另起一行
                if (text.charAt(i) == '\n'){
                    // The newline itself is dropped and the next line starts after it; a '\n' at
                    // the very end adds no trailing empty line, because continue skips the
                    // final-flush check.
                    String line = text.substring(start, i);
                    mTexts.add(index, line);
                    start = i + 1;
                    count = 0;
                    index++;
                    continue;
                }
                count += (int) Math.ceil(width[i]);
                // Example: with a width of 100 and glyphs of 30, the fourth glyph brings count to
                // 120, so the first three glyphs form a line and the fourth starts the next with
                // count 30.
                if (count > availableWidth) {
                    //get a line of text
                    String line = text.substring(start, i);
                    //store a line of text
                    mTexts.add(index, line);
                    index++;
                    start = i;
                    //reset count
                    count = (int) Math.ceil(width[i]);
                }
                // The last character flushes whatever remains, from start to the end of the text.
                if (i == (width.length - 1)) {
                    String line = text.substring(start, i + 1);
                    mTexts.add(index, line);
                }
            }

            // 计算重新拆分后的高度
            float yDraw = 0;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float itemHeight = fontMetrics.bottom - fontMetrics.top;
            int count2 = mTexts.size();
            for (int i = 0; i < count2; i++) {
                if (i == 0) {
                    yDraw += itemHeight;
                } else {
                    yDraw += (itemHeight + mLineGap);
                }
            }
            // The width is always the full available width, whatever the length of the longest
            // line.
            setMeasuredDimension(availableWidth, (int) yDraw);
        }

    }


}
