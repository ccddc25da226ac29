/*
 * Base listener for a ViewPager paired with a TabLayout; it keeps the adapter and tab given to its
 * constructor and gives onPageSelected an empty body. Subclasses must supply the other two page
 * callbacks.
 */
package us.renbenix.cc.lib.framework;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * use for {@link TabLayout} + {@link ViewPager} page change listener
 *
 * @see ViewPager.OnPageChangeListener
 */
public abstract class CCOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private TabLayout mTab;
    private CCViewPagerItemAdapter mAdapter;

    public CCOnPageChangeListener(CCViewPagerItemAdapter adapter, TabLayout tab) {
        mTab = tab;
        mAdapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
    }
}
