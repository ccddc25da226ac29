/*
 * Binds a DiscoverFragment's swipe-refresh layout and recycler view from the source view by
 * resource id, and sets both fields back to null in reset.
 */
package us.renbenix.cc.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class DiscoverFragment$$ViewInjector {
  public static void inject(Finder finder, final DiscoverFragment target, Object source) {
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.id_recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Call this after the fragment's view is torn down, so the fragment no longer points at detached
   * views.
   */
  public static void reset(DiscoverFragment target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
