package us.renbenix.cc.widget;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;

public abstract class AbsRecycleAdapter<T extends CCBean, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> mBeans;

    /**
     * The old list, unless it is the new one, is cleared in place before the new one is taken by reference.
     */
    public void setBeans(List<T> beans) {
        if (mBeans != null && mBeans != beans) {
            mBeans.clear();
        }
        mBeans = beans;
    }

    public void addBeans(List<T> beans) {
        if (mBeans == null) {
            mBeans = beans;
        } else {
            // Removing first keeps equal beans from doubling; re-added ones end up at the end.
            mBeans.removeAll(beans);
            mBeans.addAll(beans);
        }
    }

    public List<T> getData() {
        return mBeans;
    }
}
