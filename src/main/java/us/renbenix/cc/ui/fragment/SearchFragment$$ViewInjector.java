/*
 * Binds SearchFragment's three view fields by id from source, casting the refresh layout and list
 * container, and fails if any view is absent. reset nulls all three again.
 */
package us.renbenix.cc.ui.fragment;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.EmptyRecyclerContainer;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class SearchFragment$$ViewInjector {
    public static void inject(Finder finder, SearchFragment target, Object source) {
        target.mRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.mRecyclerView = (EmptyRecyclerContainer) finder.findRequiredView(source, R.id.anchor_list, "field 'mRecyclerView'");
        target.mProgressDialog = finder.findRequiredView(source, R.id.fl_progress, "field 'mProgressDialog'");
    }

    public static void reset(SearchFragment target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mProgressDialog = null;
    }
}
