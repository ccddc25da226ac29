/*
 * The clear icon lives in the right compound-drawable slot only while it should show: init picks
 * the icon and draws the first state, and updateClearIcon decides it again after each text edit
 * and focus change. onTouchEvent reads that same slot to tell whether a lift of the finger can hit
 * the button.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import us.renbenix.cc.R;

/**
 * A search field with a clear button at its right end: the button shows while the field has
 * focus and text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right-hand slot, so an icon set there in layout XML is kept as the
        // button; otherwise the bundled one is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.album_btn_clear);
        }
        // setCompoundDrawables draws each drawable at its own bounds, so without these the icon
        // would have no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom slots are passed back as they were, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the slot means taps do nothing while the icon is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Example: width 300, right padding 10 and an icon 40 wide give a hit range of x from
            // 250 to 290.
            int left = getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // Returning true takes the event, so the field's own touch handling is skipped for
                // this lift.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
