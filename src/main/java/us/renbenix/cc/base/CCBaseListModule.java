/*
 * Abstract list module that pairs a data core of type T with a list adapter of type A. Call init()
 * before getAdapter(), because init() is what builds the adapter through initAdapter(). Subclasses
 * load rows in obtainListData(refresh) and report back through the DataListener set with
 * setListener.
 */
package us.renbenix.cc.base;

import android.app.Activity;

import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCBaseFragment;

/**
 * 列表对应的Data类
 */
public abstract class CCBaseListModule<T, A extends AbsListAdapter> {

    protected Activity mActivity;

    protected T mCoreData;

    protected A mAdapter;

    protected DataListener mListener;

    protected boolean mRefresh;

    /**
     * 获取Listener的接口
     */
    public interface DataListener extends CCBaseFragment.IGetListListener {

        void onListDataObtained();

        void onEmptyData();

    }

    /**
     * Sets mAdapter only here, so getAdapter() returns null before this runs and again after
     * destroy().
     */
    public final void init() {
        mAdapter = initAdapter();
    }

    protected abstract A initAdapter();

    public final void setDataCore(T core) {
        mCoreData = core;
    }

    public abstract void obtainListData(boolean refresh);

    /**
     * Clears every held reference, including the Activity, so the module can't keep a finished
     * screen in memory; later calls to getListSize() then return 0.
     */
    public void destroy() {
        mActivity = null;
        mCoreData = null;
        mAdapter = null;
        mListener = null;
    }

    public final A getAdapter() {
        return mAdapter;
    }

    /**
     * Returns 0 both before init() and after destroy(), while the adapter is null.
     */
    public final int getListSize() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setListener(DataListener listener) {
        mListener = listener;
    }

}
