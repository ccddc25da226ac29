/*
 * A tab item that shows a label and a number badge over a fixed background drawable. Every
 * constructor chains to the three-argument one, so the background is set on each path. The label
 * and badge views are found only in onFinishInflate, so every getter and setter needs inflation to
 * have finished first.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class MasterTabItemView extends FrameLayout {

    private TextView mNumberView;
    private TextView mTextView;

    public MasterTabItemView(Context context) {
        this(context, null);
    }

    public MasterTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.shape_master_view_bg);
    }

    public int getNumber() {
        String string = mNumberView.getText().toString();
        // Badge text that is empty or has any non-digit counts as 0, e.g. "12" gives 12 while
        // "99+" or "-3" give 0.
        if (TextUtils.isEmpty(string) || !TextUtils.isDigitsOnly(string)) {
            return 0;
        }
        // Digit-only text too large for an int, such as "99999999999", makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(string);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextView) findViewById(R.id.tvTab);
        mNumberView = (TextView) findViewById(R.id.tvNumber);
    }

    public void setNumber(String text) {
        mNumberView.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setNumberViewVisible(int visible) {
        mNumberView.setVisibility(visible);
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
