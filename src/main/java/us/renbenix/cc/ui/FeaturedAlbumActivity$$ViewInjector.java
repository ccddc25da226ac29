package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class FeaturedAlbumActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.FeaturedAlbumActivity target, Object source) {
    // Both views are required, so injection fails if the layout lacks either id.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, 2131624046, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, 2131624063, "field 'mRecyclerView'");
  }

  /**
   * Clears the view references.
   */
  public static void reset(us.renbenix.cc.ui.FeaturedAlbumActivity target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
