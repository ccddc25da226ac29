package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.ui.view.SwipeRefreshLayout;

/**
 * Binds the recycler and refresh views of PhotoListActivity. findRequiredView fails when a view is
 * absent, and reset clears both fields.
 */
public class PhotoListActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.PhotoListActivity target, Object source) {
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, 2131624063, "field 'mRecyclerView'");
    target.mSwipeRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, 2131624046, "field 'mSwipeRefreshLayout'");
  }

  public static void reset(us.renbenix.cc.ui.PhotoListActivity target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
