/*
 * Holds a generic data list for a fragment pager, with clear, replace and merge operations on it.
 * getItem returns null and getCount returns 0, so the pager shows no pages unless a subclass
 * overrides them. The list starts null; the first setData or list addData adopts the caller's list
 * object itself, and later calls change that same list in place.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AbFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected List<T> mData;

    public AbFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        if (mData != null) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        } else {
            mData = data;
        }
    }

    public void addData(List<T> data) {
        if (mData == null) {
            mData = data;
        } else if (data != null) {
            // Removing then re-adding moves duplicates to the end: [a,b,c] merged with [b,d]
            // becomes [a,c,b,d].
            mData.removeAll(data);
            mData.addAll(data);
        }
    }

    public void addData(T data) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        if (!mData.contains(data)) {
            mData.add(data);
        }
    }
}
