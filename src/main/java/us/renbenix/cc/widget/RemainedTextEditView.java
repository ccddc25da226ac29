/*
 * Stacks an EditText that fills the spare height over a gray counter aligned to the end, and keeps
 * the counter equal to the maximum length minus the current text length. The counter is refreshed
 * after every text change, when the maximum is set, and once at construction. Until setMaxLength
 * is called the maximum is -1 and the counter stays blank.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text box that takes at most its maximum length and shows, under it at the right, how many
 * characters are left.
 */
public class RemainedTextEditView extends LinearLayout {

    private final EditText mEditText;
    private final TextView mRemainedView;
    /**
     * A negative value means no limit has been set, and the counter shows nothing.
     */
    private int mMaxLength = -1;

    public RemainedTextEditView(Context context) {
        this(context, null);
    }

    public RemainedTextEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        // Height 0 with weight 1 lets the box take all the height the counter leaves.
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRemainedView = new TextView(context);
        mRemainedView.setTextColor(Color.GRAY);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(mRemainedView, params);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRemained();
            }
        });
        updateRemained();
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        // Replaces any earlier filters on the box with a single length filter, so typing or
        // pasting stops at maxLength.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateRemained();
    }

    /** The text typed. */
    public String getString() {
        return mEditText.getText().toString();
    }

    private void updateRemained() {
        if (mMaxLength < 0) {
            mRemainedView.setText("");
        } else {
            // With a maximum of 140 and 12 characters typed, the counter shows 128.
            mRemainedView.setText(String.valueOf(mMaxLength - mEditText.length()));
        }
    }
}
