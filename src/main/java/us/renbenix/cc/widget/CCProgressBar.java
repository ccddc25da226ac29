/*
 * A progress bar that always measures to the intrinsic size of the progress drawable and ignores
 * the size its layout asks for. When that drawable does not load, and when the three-argument
 * constructor is used, it falls back to a 29 dp square.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

public class CCProgressBar extends ProgressBar {
    /**
     * Converted to pixels once, when the class is loaded.
     */
    private static final int DEFAULT_DRAWABLE_WIDTH = AlbumUtils.dpToPixel(29);
    private static final int DEFAULT_DRAWABLE_HEIGHT = AlbumUtils.dpToPixel(29);

    private int mIndeterminateDrawableWidth = DEFAULT_DRAWABLE_WIDTH;
    private int mIndeterminateDrawableHeight = DEFAULT_DRAWABLE_HEIGHT;

    public CCProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable d = getResources().getDrawable(R.drawable.progress);
        if (d != null) {
            mIndeterminateDrawableWidth = d.getIntrinsicWidth();
            mIndeterminateDrawableHeight = d.getIntrinsicHeight();
        }
    }

    public CCProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CCProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces whatever the parent measured, so layout width and height never change the
        // final size.
        setMeasuredDimension(mIndeterminateDrawableWidth, mIndeterminateDrawableHeight);
    }

}
