/*
 * A tab item whose title text and indicator view are children from its XML. setSelected also shows
 * or hides the indicator, so only a selected tab displays it.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import us.renbenix.cc.R;

public class WaterPlazaTabItem extends FrameLayout {


    private View mIndicator;
    private TextView mTitle;

    public WaterPlazaTabItem(Context context) {
        super(context);
    }

    public WaterPlazaTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterPlazaTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Both views are looked up only here, so setText and setSelected need the item to have
        // been inflated from XML with these ids first.
        mTitle = (TextView) findViewById(R.id.tv_title);
        mIndicator = findViewById(R.id.v_indicator);
    }

    @Override
    public void setSelected(boolean selected) {
        // INVISIBLE rather than GONE keeps the indicator's space reserved in layout.
        mIndicator.setVisibility(selected ? VISIBLE : INVISIBLE);
        super.setSelected(selected);
    }

    public void setText(String text) {
        mTitle.setText(text);
    }
}
