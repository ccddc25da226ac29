/*
 * Base list adapter holding its CCBean items in one list kept by reference; subclasses build the
 * rows.
 */
package us.renbenix.cc.widget;

import android.widget.BaseAdapter;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public abstract class AbsListAdapter<T extends CCBean> extends BaseAdapter {

    protected List<T> mBeans;

    /**
     * A different previous list is emptied in place, which also empties it for any other holder.
     */
    public void setBeans(List<T> beans) {
        if (mBeans != null && mBeans != beans) {
            mBeans.clear();
        }
        mBeans = beans;
    }

    /**
     * Items already present by equals are removed and re-appended, so they move to the end rather
     * than appearing twice.
     */
    public void addBeans(List<T> beans) {
        if (mBeans == null) {
            mBeans = beans;
        } else {
            mBeans.removeAll(beans);
            mBeans.addAll(beans);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public List<T> getData() {
        return mBeans;
    }

    public final int getRealSize() {
        return mBeans == null ? 0 : mBeans.size();
    }
}
