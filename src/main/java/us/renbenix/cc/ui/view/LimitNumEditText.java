/*
 * Text field that limits its input in two ways and reports a running count to one listener.
 * Attribute 0 sets a plain limit, enforced by a length filter. Attribute 1 sets a cap that applies
 * only when SmsMessage.calculateLength reports 16-bit encoding; it is enforced by trimming the
 * text after each change. Every watcher is wrapped so that counting and trimming run before its
 * callbacks are forwarded.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import us.renbenix.cc.R;

public class LimitNumEditText extends EditText {

    /**
     * -1 means no limit. Otherwise it is reported as the maximum for text that fits 7-bit
     * encoding.
     */
    int mMaxLength    = -1;
    /**
     * Cap for 16-bit text, counted in code units; -1 turns trimming off.
     */
    int mChineseMaxLength = -1;

    OnTextCountChangeListener mTextCountChangeListener;

    public LimitNumEditText(Context context) {
        this(context, null);
    }

    public LimitNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LimitNumEditText);
        mMaxLength = arr.getInt(0, -1);
        mChineseMaxLength = arr.getInt(1, -1);
        arr.recycle();

        if (mMaxLength >= 0) {
            setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mMaxLength)
            });
        } else {
            // Replaces any filters already set, so no length filter remains when attribute 0 is
            // absent.
            setFilters(new InputFilter[]{});
        }

        // Installs the counting watcher even when no external watcher is given
        addTextChangedListener(null);

    }

    @Override
    public void addTextChangedListener(final TextWatcher watcher) {
        // Each call registers a new wrapper, so counting and trimming run once per registered
        // wrapper before the inner watcher sees the event.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (watcher != null) {
                    watcher.beforeTextChanged(charSequence, i, i2, i3);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // c[1] is the code-unit count. It is reported against mMaxLength whatever the
                // encoding, and afterTextChanged may report again.
                int[] c = SmsMessage.calculateLength(charSequence, false);
                if (mMaxLength >= 0 && mTextCountChangeListener != null) {
                    mTextCountChangeListener.onTextCountChange(c[1], mMaxLength);
                }
                if (watcher != null) {
                    watcher.onTextChanged(charSequence, i, i2, i3);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean chineseSecData = false;
                int[] c = SmsMessage.calculateLength(editable, false);
                int length = c[1];
                // Code unit size 3 means the text needs 16-bit encoding (e.g. Chinese characters)
                if (c[3] == 3 && mChineseMaxLength >= 0) {
                    chineseSecData = true;
                }
                if (chineseSecData && mChineseMaxLength >= 0) {
                    length = Math.min(length, mChineseMaxLength);
                    // Example: with a cap of 70 and 75 code units, length is 70 and delete(70, 75)
                    // runs. The delete fires the watchers again; there length equals
                    // editable.length(), so the nested delete removes nothing and the recursion
                    // ends.
                    editable.delete(length, editable.length());
                }
                if (mTextCountChangeListener != null) {
                    // When no cap applies, for instance 16-bit text with mChineseMaxLength of -1,
                    // nothing is reported here.
                    if (mMaxLength >= 0 && !chineseSecData) {
                        mTextCountChangeListener.onTextCountChange(length, mMaxLength);
                    } else if (mChineseMaxLength >= 0 && chineseSecData) {
                        mTextCountChangeListener.onTextCountChange(length, mChineseMaxLength);
                    }
                }
                if (watcher != null) {
                    watcher.afterTextChanged(editable);
                }
            }
        });
    }

    /**
     * Unlike the other constructors, this one reads no attributes and installs no counting
     * wrapper, leaving both limits at -1.
     */
    public LimitNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLimitLength() {
        return mMaxLength;
    }

    public void setOnTextCountChangeListener(OnTextCountChangeListener l) {
        mTextCountChangeListener = l;
    }

    public static interface OnTextCountChangeListener {

        public void onTextCountChange(int count, int maxLength);
    }

}
