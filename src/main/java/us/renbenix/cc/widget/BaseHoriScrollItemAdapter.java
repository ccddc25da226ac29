package us.renbenix.cc.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Data source for LinearHoriScrollView, as BaseVerticalScrollItemAdapter is for the vertical one:
 * it holds a list and builds one view per item.
 */
public abstract class BaseHoriScrollItemAdapter<T> {

    /** Told when the data is replaced as a whole. */
    public interface HoriDataSetObserver {
        void onInvalidated();
    }

    protected List<T> mList;
    private HoriDataSetObserver mDataSetObserver;

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /** The item at position; null out of range or without data. */
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    /** Keeps the caller's list; notifyDataSetChange rebuilds the views. */
    public void setData(List<T> list) {
        mList = list;
    }

    /** Only one observer is kept: registering replaces any earlier one. */
    public void registerDataSetObserver(HoriDataSetObserver observer) {
        mDataSetObserver = observer;
    }

    public void unregisterDataSetObserver(HoriDataSetObserver observer) {
        if (mDataSetObserver == observer) {
            mDataSetObserver = null;
        }
    }

    public void notifyDataSetChange() {
        if (mDataSetObserver != null) {
            mDataSetObserver.onInvalidated();
        }
    }

    /** The view of the item at position; null leaves the slot out. */
    public abstract View initView(LinearHoriScrollView parent, Context context, int position);
}
