package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView{
    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // largest size a measure spec can hold, so the grid shows all its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height is replaced. AT_MOST with this cap lets the grid measure all of its rows
        // instead of fitting the parent's height. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
