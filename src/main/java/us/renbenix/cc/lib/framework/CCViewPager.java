package us.renbenix.cc.lib.framework;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the main screen's tabs; its tabs move it (and it moves them), and it keeps every
 * tab's page alive.
 */
public class CCViewPager extends ViewPager {

    public CCViewPager(Context context) {
        this(context, null);
    }

    public CCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(3);
    }
}
