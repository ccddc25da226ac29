/*
 * Provides the data side of LinearVerticalScrollView: it holds the item list and one observer, and
 * subclasses build each row in initView. Removing an item tells the observer its former index, and
 * notifyDataSetChange asks the observer to rebuild every row. setData only swaps the list, so
 * callers must call notifyDataSetChange afterwards for the view to change. createStateListDrawable
 * gives subclasses a pressed or focused row background.
 */
package us.renbenix.cc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.List;

public abstract class BaseVerticalScrollItemAdapter<T> {

    public interface VerticalDataSetObserver{
        public void onAdd(int postion);

        public void onRemove(int pos);

        public void onInvalidated();
    }

    /**
     * Holds the caller's list object itself, so removals here also change the caller's list.
     */
    protected List<T> mList;
    /**
     * Only one observer is kept; registering another replaces it.
     */
    private VerticalDataSetObserver mDataSetObserver;
    /**
     * -1 means no row is selected; this class only stores the value for subclasses and callers.
     */
    private int mSelectPosition = -1;

    public int getCount(){
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position){
        // Out-of-range positions return null instead of throwing; with 3 items, position 3 fails 3
        // > 2 and returns null.
        if(mList == null || position < 0 || position > mList.size() - 1){
            return null;
        }

        return mList.get(position);
    }

    public void setData(List<T> list){
        mList = list;
    }

    public void remove(int position){
        if (mList!=null){
            // There is no bounds check here, so an invalid position makes List.remove throw
            // IndexOutOfBoundsException before the observer is told.
            mList.remove(position);
            if (mDataSetObserver!=null){
                mDataSetObserver.onRemove(position);
            }
        }
    }

    public synchronized void remove(T t) {
        if (mList!=null){
            int index = indexOf(t);
            // indexOf returns -1 when no item is equal, so an absent item is ignored and no
            // notification is sent.
            if(index < 0 || index >= getCount()) {
                return;
            }
            mList.remove(index);
            if (mDataSetObserver!=null){
                mDataSetObserver.onRemove(index);
            }
        }
    }

    /**
     * Returns the first index whose element equals t, using t.equals; t and mList must both be
     * non-null.
     */
    public int indexOf(T t) {
        int ret = -1;
        for(int i = 0; i < mList.size(); i++) {
            if(t.equals(mList.get(i))) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    public void registerDataSetObserver(VerticalDataSetObserver observer){
        mDataSetObserver = observer;
    }

    public void unregisterDataSetObserver(VerticalDataSetObserver observer){
        // Clears the observer whatever argument is passed.
        mDataSetObserver = null;
    }

    public void notifyDataSetChange(){
        if (mDataSetObserver!=null){
            mDataSetObserver.onInvalidated();
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int pos) {
        this.mSelectPosition = pos;
    }

    /**
     * Every item may be removed unless a subclass overrides this.
     */
    public boolean couldItemRemovable(int pos){
        return true;
    }

    /**
     * Must return a new row view for position; LinearVerticalScrollView calls it once per item
     * when rows are added.
     */
    public abstract View initView(LinearVerticalScrollView parent, Context context, int position);

    /**
     * 一个状态选择器，按下或获得焦点时使用按下颜色，其余时候使用正常颜色
     * @param colorNormal 正常状态的背景颜色
     * @param colorPress 按下状态的背景颜色
     * @return 状态选择器
     */
    protected StateListDrawable createStateListDrawable(int colorNormal, int colorPress) {
        StateListDrawable listDrawable = new StateListDrawable();
        ColorDrawable pressedDrawable = new ColorDrawable(colorPress);
        /**
         * 设置按下和获得焦点状态的背景颜色
         */
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        ColorDrawable normalDrawable = new ColorDrawable(colorNormal);
        /**
         * 设置普通状态下背景颜色
         */
        listDrawable.addState(new int[]{}, normalDrawable);
        return listDrawable;
    }
}
