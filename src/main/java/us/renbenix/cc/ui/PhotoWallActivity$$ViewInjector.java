/*
 * Binds PhotoWallActivity's refresh layout and grid fields to the views found by id in source,
 * with findRequiredView failing if either view is absent; reset sets both fields back to null so
 * the activity stops holding them.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoWallActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.PhotoWallActivity target, Object source) {
    target.mRefreshSGLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshSGLayout'");
    target.mGridView = (RecyclerView) finder.findRequiredView(source, R.id.photo_wall_grid_view, "field 'mGridView'");
  }

  public static void reset(us.renbenix.cc.ui.PhotoWallActivity target) {
    target.mRefreshSGLayout = null;
    target.mGridView = null;
  }
}
