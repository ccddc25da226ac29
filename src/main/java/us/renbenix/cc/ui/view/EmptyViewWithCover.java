/*
 * A frame that layers two full-size children. Index 0 holds the empty-state view, inflated from
 * partial_empty or swapped in later. Index 1 holds a plain cover view that starts invisible and is
 * coloured from R.color.cc_white. Because the cover sits at the higher index, it draws over the
 * empty view and hides it when made visible. getEmptyView returns whichever view is currently at
 * index 0.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import us.renbenix.cc.R;

public class EmptyViewWithCover extends FrameLayout {

    private View mEmpty;
    private ImageView mEmptyIcon;
    private View mEmptyCover;

    public EmptyViewWithCover(Context context) {
        super(context);
        init(context);
    }

    public EmptyViewWithCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyViewWithCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The frame draws nothing of its own; only its children are drawn.
        setWillNotDraw(true);
        setBackgroundColor(Color.TRANSPARENT);
        mEmpty = LayoutInflater.from(context).inflate(R.layout.partial_empty, null);
        mEmptyIcon = (ImageView) mEmpty.findViewById(R.id.background_image_holder);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEmpty, 0, params1);

        mEmptyCover = new View(context);
        setEmptyCoverVisible(View.INVISIBLE);
        setEmptyCoverBackground(getResources().getColor(R.color.cc_white));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEmptyCover, 1, params);
    }

    public View getEmptyView(){
        return mEmpty;
    }

    public void setEmptyCoverBackground(int color) {
        mEmptyCover.setBackgroundColor(color);
    }

    public void setEmptyCoverVisible(int visiable) {
        mEmptyCover.setVisibility(visiable);
    }

    public void setEmptyIcon(int resId) {
        mEmptyIcon.setImageResource(resId);
    }

    public void setEmptyView(View view) {
        if (view != null) {
            // The old empty view is removed from index 0 and the new one added at the same index,
            // so the cover stays on top.
            removeViewAt(0);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, 0, param);
            mEmpty = view;
        }
    }

}
