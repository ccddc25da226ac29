/*
 * Base for list adapters that keeps items in an ArrayList created on first write, and reports its
 * size, items and position-based ids to the list view. setData and both addData forms keep entries
 * unique by equals. None of the writers notifies the view, so callers refresh it themselves.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.utils.ValidateUtil;

public abstract class AbsListAdapter<T> extends BaseAdapter {

    protected List<T> mData;

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /** 真实数量 */
    public final int getRealSize() {
        return ValidateUtil.isValidate(mData) ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return (mData != null && mData.size() > 0) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        // Returning when handed its own list avoids clearing it and then copying from the
        // now-empty list.
        if (mData == data) {
            return;
        }
        mData.clear();
        for (T t : data) {
            if (!mData.contains(t)) {
                mData.add(t);
            }
        }
    }

    public void addData(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        if (ValidateUtil.isValidate(data)) {
            // Existing equal items are removed first, so merged items end up at the end in the
            // incoming order: [a,b,c] plus [b,d] gives [a,c,b,d].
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
