/*
 * Implements every TabLayout.OnTabSelectedListener callback as empty, so a subclass need override
 * only the callbacks it uses.
 */
package us.renbenix.cc.ui.adapter;

import android.support.design.widget.TabLayout;

public class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
