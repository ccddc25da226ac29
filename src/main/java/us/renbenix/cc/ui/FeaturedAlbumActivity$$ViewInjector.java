/*
 * Binds the featured album activity's swipe-refresh layout and recycler view by resource id from
 * the given source, using findRequiredView for each. reset nulls both fields so the activity stops
 * referencing those views.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class FeaturedAlbumActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.FeaturedAlbumActivity target, Object source) {
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(us.renbenix.cc.ui.FeaturedAlbumActivity target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
