/*
 * Handles a pull-up load by appending each non-empty result list to the adapter and then stopping
 * the bottom refresh indicator; pre and progress events are ignored.
 */
package us.renbenix.cc.common.dataaccess;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.widget.AbsListAdapter;

/**
 * Up刷新回调类
 *
 */
public class CCUpToRefresh<T extends CCBean> implements IDataAccessCallback<List<T>> {

    private AbsListAdapter<T>    mAdapter;
    private CCSwipeRefreshLayout mRefreshLayout;

    public CCUpToRefresh(AbsListAdapter<T> adapter, CCSwipeRefreshLayout refreshLayout) {
        this.mAdapter = adapter;
        this.mRefreshLayout = refreshLayout;
    }

    @Override
    public void onPreAccess() { }

    @Override
    public void onProgress(float rate) {}

    @Override
    public void onPostAccess(List<T> results, Object... params) {
        if (mAdapter != null && results != null && !results.isEmpty()) {
            mAdapter.addBeans(results);
            mAdapter.notifyDataSetChanged();
        }
        // Runs even when the result is null or empty, so a failed or empty load still stops the
        // indicator.
        if (mRefreshLayout != null) {
            mRefreshLayout.setPullUpRefreshing(false);
        }
    }
}
