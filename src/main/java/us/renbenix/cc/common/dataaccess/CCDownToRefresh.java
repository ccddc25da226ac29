/*
 * Handles a pull-down refresh by replacing the adapter's whole list with the new results and then
 * stopping the refresh spinner. An optional wrapped callback receives the pre, progress and post
 * events first, but its post event always carries null data. Subclasses can override processResult
 * to adjust the list before it is set, and refreshLayout to leave the spinner running.
 */
package us.renbenix.cc.common.dataaccess;

import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.widget.AbsListAdapter;

/**
 * Down刷新回调类
 *
 */
public class CCDownToRefresh<T extends CCBean> implements IDataAccessCallback<List<T>> {

    private AbsListAdapter<T>   mAdapter;
    private SwipeRefreshLayout  mRefreshLayout;
    private IDataAccessCallback<Void> mCallback;

    public CCDownToRefresh(AbsListAdapter<T> adapter, SwipeRefreshLayout refreshLayout) {
        this(adapter, refreshLayout, null);
    }

    public CCDownToRefresh(AbsListAdapter<T> adapter, SwipeRefreshLayout refreshLayout, IDataAccessCallback<Void> callback) {
        this.mAdapter = adapter;
        this.mRefreshLayout = refreshLayout;
        this.mCallback = callback;
    }

    @Override
    public void onPreAccess() {
        if (mCallback != null) {
            mCallback.onPreAccess();
        }
    }

    @Override
    public void onProgress(float rate) {
        if (mCallback != null) {
            mCallback.onProgress(rate);
        }
    }

    @Override
    public void onPostAccess(List<T> results, Object... params) {
        // The wrapped callback learns the access finished before the adapter changes; it gets the
        // params but not the list.
        if (mCallback != null) {
            mCallback.onPostAccess(null, params);
        }
        // A null or empty result keeps the current list shown instead of clearing it.
        if (mAdapter != null && results != null && !results.isEmpty()) {
            processResult(results);
            mAdapter.setBeans(results);
            mAdapter.notifyDataSetChanged();
        }
        if (refreshLayout() && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 处理回调中的结果集
     * @param result 结果集
     */
    public void processResult(List<T> result) {}

    /**
     * 是否执行刷新操作
     * @return true 执行
     */
    public boolean refreshLayout() {
        return true;
    }
}
