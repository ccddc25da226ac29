/*
 * A FrameLayout cell for a two-column staggered grid that holds exactly one child. When a height
 * ratio is set, its height is its width times that ratio. The child is measured MARGIN narrower,
 * then laid out flush left or flush right depending on whether the cell sits left of the screen
 * midpoint, so two neighbouring cells leave a gap of about 2×MARGIN between them.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import us.renbenix.cc.utils.PixelUtil;

public class RecPictureItemView extends FrameLayout {
    /**
     * The cast binds before "/ 2", so the pixel value is truncated first and then halved with
     * integer division, e.g. 25.5 becomes 25 and then 12.
     */
    private static final int MARGIN = (int) PixelUtil.dp2px(8) / 2;
    /**
     * The tolerance below the screen midpoint for a cell to count as left-column.
     */
    private static final int RANGE = (int) PixelUtil.dp2px(50);
    private int mHalfScreenWidth;
    private double mHeightRatio; //用来做瀑布流,计算View高度

    public RecPictureItemView(Context context) {
        this(context, null);
    }

    public RecPictureItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecPictureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Read once from the default display at construction; later size changes are not picked
        // up.
        mHalfScreenWidth = outMetrics.widthPixels / 2;
    }

    @Override
    public void addView(View child) {
        // Each addView overload rejects a second child with a RuntimeException, so onMeasure and
        // onLayout only ever handle child 0.
        if (getChildCount() > 0) {
            throw new RuntimeException("should only child");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 0) {
            throw new RuntimeException("should only child");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 0) {
            throw new RuntimeException("should only child");
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new RuntimeException("should only child");
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new RuntimeException("should only child");
        }
        super.addView(child, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cc = getChildCount();
        int width = r - l;
        int height = b - t;

        if (cc > 0) {
            View child = getChildAt(0);
            // l is relative to the parent. Example: on a 1080 px screen with RANGE = 150 px the
            // threshold is 390, so l = 0 gives child 0..width-MARGIN and l = 540 gives child
            // MARGIN..width.
            if (l < mHalfScreenWidth - RANGE) {
                child.layout(0, 0, width - MARGIN, height);
            } else {
                child.layout(MARGIN, 0, width, height);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width of 540 with ratio 1.5 forces an exact height of 810. A ratio of 0 or
        // less, the default, falls back to normal measuring.
        if (mHeightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mHeightRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        //子View宽度减去间距,高度与自身一致
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The child is forced to exactly the span onLayout gives it: MARGIN narrower than the
            // cell and full height.
            child.measure(MeasureSpec.makeMeasureSpec(width - MARGIN, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setHeightRatio(double heightRatio) {
        // Skipping an equal ratio avoids a needless relayout when a recycled cell gets the same
        // value.
        if (heightRatio != mHeightRatio) {
            mHeightRatio = heightRatio;
            requestLayout();
        }
    }
}
