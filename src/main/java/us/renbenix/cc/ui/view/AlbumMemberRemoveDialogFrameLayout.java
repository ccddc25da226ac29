package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Fixes its own width at 280 dp whatever the parent offers, while the height spec is passed
 * through unchanged.
 */
public class AlbumMemberRemoveDialogFrameLayout extends FrameLayout {

    private int mRequestWidth;

    public AlbumMemberRemoveDialogFrameLayout(Context context) {
        this(context, null);
    }

    public AlbumMemberRemoveDialogFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumMemberRemoveDialogFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Computed once from the default display's density; for example, density 2.0 gives 560 px.
        mRequestWidth = (int) (280 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY makes the children measure against the fixed width even when the parent passes
        // AT_MOST or UNSPECIFIED.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mRequestWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
