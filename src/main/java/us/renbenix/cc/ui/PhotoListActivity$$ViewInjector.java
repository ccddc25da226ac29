/*
 * Binds the list activity's view fields: inject looks up the recycler and the refresh layout by
 * id, each lookup being required, and reset sets both fields back to null so the views are no
 * longer held.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class PhotoListActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.PhotoListActivity target, Object source) {
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mSwipeRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  public static void reset(us.renbenix.cc.ui.PhotoListActivity target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
