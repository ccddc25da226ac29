/*
 * Copies the refresh layout and recycler view from a source into an AlbumListActivity's public
 * fields by resource id, failing through the finder when either view is missing; reset nulls both
 * fields again.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class AlbumListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.AlbumListActivity target, Object source) {
    target.refreshSGLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshSGLayout'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.grid_view, "field 'mRecyclerView'");
  }

  public static void reset(us.renbenix.cc.ui.AlbumListActivity target) {
    target.refreshSGLayout = null;
    target.mRecyclerView = null;
  }
}
