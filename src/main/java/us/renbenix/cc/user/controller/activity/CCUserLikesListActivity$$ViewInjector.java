/*
 * Binds three views of CCUserLikesListActivity by id into its public fields through a ButterKnife
 * Finder, and reset nulls them again. findRequiredView fails with the given field description if a
 * view id is not found.
 */
package us.renbenix.cc.user.controller.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;

import us.renbenix.cc.R;

public class CCUserLikesListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.user.controller.activity.CCUserLikesListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_likes_num_tv, "field 'mLikesNumTv'");
    target.mLikesNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (CCSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.likes_grid, "field 'mGridView'");
    target.mGridView = (GridView) view;
  }

  public static void reset(us.renbenix.cc.user.controller.activity.CCUserLikesListActivity target) {
    target.mLikesNumTv = null;
    target.mRefreshLayout = null;
    target.mGridView = null;
  }
}
