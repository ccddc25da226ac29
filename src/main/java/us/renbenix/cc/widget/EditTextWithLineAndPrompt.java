/*
 * Adds two things to the prompt field: a line painted along its bottom edge after the text, and
 * one TextWatcher, added at construction, that passes every text change on to whichever wrapper is
 * set at that moment.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import us.renbenix.cc.ui.widget.EditTextPrompt;

/**
 * The account field of the older screens: an EditTextPrompt drawn over a thin line, whose text
 * changes also reach a TextWatcherWrapper.
 */
public class EditTextWithLineAndPrompt extends EditTextPrompt {

    /** Told of text changes of the field. */
    public interface TextWatcherWrapper {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private final Paint mLinePaint = new Paint();
    /**
     * Only one wrapper is held; setting another replaces it, and null stops the forwarding.
     */
    private TextWatcherWrapper mTextWatcherWrapper;

    public EditTextWithLineAndPrompt(Context context) {
        super(context);
        init();
    }

    public EditTextWithLineAndPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithLineAndPrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLinePaint.setColor(0xffdddddd);
        // One dp wide but never thinner than one pixel: density 2 gives 2 px, density 0.75 gives 1
        // px.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checked on each call, since the watcher is added before any wrapper can be set.
                if (mTextWatcherWrapper != null) {
                    mTextWatcherWrapper.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextWatcherWrapper != null) {
                    mTextWatcherWrapper.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextWatcherWrapper != null) {
                    mTextWatcherWrapper.afterTextChanged(s);
                }
            }
        });
    }

    public void setTextWatcherWrapperListener(TextWatcherWrapper wrapper) {
        mTextWatcherWrapper = wrapper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width up from the bottom keeps the whole line inside the view: height 90
        // and a 2 px stroke give y 89. The scroll offsets are added because the canvas here is
        // translated by the scroll, so the line stays at the visible bottom while the text
        // scrolls.
        float y = getHeight() - mLinePaint.getStrokeWidth() / 2 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mLinePaint);
    }
}
