/*
 * Keeps a RecyclerView adapter's item list and count, with clear, remove, replace and merge
 * operations that change the list without notifying the adapter. The list starts null; setData or
 * the list form of addData adopts the caller's list object when none is held, and later
 * replacements copy into that list in place.
 */
package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecycleAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> mData;

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    public void remove(T data) {
        if (mData != null) {
            mData.remove(data);
        }
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    public void setData(List<T> data) {
        // The identity check keeps setData(getData()) from clearing the list it would then copy
        // from; in that case the same reference is simply stored again.
        if (mData != null && mData != data) {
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
