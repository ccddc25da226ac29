/*
 * Draws an optional line of text over the image in the bottom-right corner of the view. The paint
 * is rebuilt on every measure pass, so the text size follows the measured height. onDraw places
 * the text right-aligned and inset from the right and bottom edges. setText only stores the
 * string, so callers must call invalidate() to see the change.
 */
package us.renbenix.cc.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

public class TextImageView extends SquareImageView {
    private int image_txt_size = 30;
    private int image_txt_color = 0xffffffff;

    private String mText;
    private Paint mTextPaint;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Text size is the measured height divided by 7; for example, a 140 px tall view gets 20 px
     * text. That is why this runs only after measuring.
     */
    private void initPaint() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(image_txt_color);
        mTextPaint.setShadowLayer(3.0F, 2.0F, 2.0F, 0x99000000);
        mTextPaint.setTextSize(getMeasuredHeight() / 7f);
        mTextPaint.setAntiAlias(true);
        // With RIGHT alignment, the x passed to drawText marks where the text ends, so the text
        // grows leftward from the inset point.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mText)) {
            canvas.save();
            // The inset is one eighth of the height; for a 160 px view the baseline sits at (width
            // - 20, height - 20).
            final float space = getMeasuredHeight() / 8f;
            canvas.drawText(mText, getWidth() - space, getHeight() - space, mTextPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The paint is built here because getMeasuredHeight() is only valid after
        // super.onMeasure() has run.
        initPaint();
    }

    /**
     * Does not trigger a redraw; the caller must call invalidate().
     */
    public void setText(String mText) {
        this.mText = mText;
    }
}
