/*
 * Pages come from a private copy of the fragment list. FragmentPagerAdapter asks getItem only for
 * a position whose fragment the manager does not already hold.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the search screen: the given fragments, in list order.
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<Fragment>();

    public SearchViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list must not be null. Its fragments are copied in order, and then the pager is told to
     * refresh.
     */
    public void setFragments(List<? extends Fragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
