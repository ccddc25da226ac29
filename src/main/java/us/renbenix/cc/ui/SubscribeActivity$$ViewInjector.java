/*
 * Looks up the subscribe screen's refresh layout and list container by id, casts each to the
 * project's own view type, and nulls both fields on reset.
 */
package us.renbenix.cc.ui;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

/**
 * Binds SubscribeActivity's refresh layout and list container; both are required.
 */
public class SubscribeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.SubscribeActivity target, Object source) {
    target.mRefreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.subscribe_refresh_layout, "field 'mRefreshLayout'");
    // The field named mRecyclerView holds an EmptyRecyclerContainer, not a RecyclerView; the cast
    // throws if subscribe_recycler_view is another class in the layout.
    target.mRecyclerView = (us.renbenix.cc.ui.view.EmptyRecyclerContainer) finder.findRequiredView(source, R.id.subscribe_recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(us.renbenix.cc.ui.SubscribeActivity target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
