/*
 * Menu item variant whose layout adds a value label and a bottom divider line. The label becomes
 * visible whenever a value is set and is removed from layout by hideValue. The divider starts
 * invisible until enableDivider(true).
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

public class MenuItemWithValueView extends MenuItemView {

    private TextView mValueTv;
    private View mDownLine;

    public MenuItemWithValueView(Context context) {
        super(context);
    }

    public MenuItemWithValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vw_menu_item_value;
    }

    /**
     * Looks up the extra views after super.init, so the layout from getLayoutRes must already be
     * in place. INVISIBLE keeps the divider's space in the layout.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mValueTv = (TextView) findViewById(R.id.value);
        mDownLine = findViewById(R.id.down_line);
        mDownLine.setVisibility(INVISIBLE);
    }

    /**
     * Skips the call when the icon view is absent from the layout.
     */
    @Override
    public void setIcon(int iconRes) {
        if (mIconImageView != null) {
            mIconImageView.setImageResource(iconRes);
        }
    }

    public void enableDivider(boolean isEnable) {
        mDownLine.setVisibility(isEnable ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the number as decimal text, e.g. 35 becomes "35", and makes the label visible.
     */
    public void setValue(int value) {
        if (mValueTv != null) {
            mValueTv.setText(String.valueOf(value));
            mValueTv.setVisibility(VISIBLE);
        }
    }

    public void setValue(String value) {
        if (mValueTv != null) {
            mValueTv.setText(value);
            mValueTv.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE frees the label's space, unlike the INVISIBLE divider.
     */
    public void hideValue() {
        if (mValueTv != null) {
            mValueTv.setVisibility(GONE);
        }
    }
}
