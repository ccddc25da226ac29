/*
 * Keeps its own copy of the items and a set of observers. Replacing the items through setDatas, or
 * calling notifyDataSetChanged, calls onChanged on every registered observer.
 */
package us.renbenix.cc.ui.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a LinearHoriScrollView: one view per item, made by getView. setDatas replaces the
 * items and tells the observers.
 */
public abstract class LinearHoriAdapter<T> {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    private final List<T> mDatas = new ArrayList<T>();

    public abstract View getView(int position, ViewGroup parent);

    /**
     * The items are copied, so later changes to the caller's list are not seen. A null list clears
     * every item and still notifies the observers.
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDatas.size();
    }

    /**
     * An index outside 0 to getCount() - 1 throws from the list.
     */
    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
