/*
 * Binds the activity's two view fields to views looked up by id in a source object, and clears
 * both fields again on reset.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class FeaturedLocationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.FeaturedLocationActivity target, Object source) {
    // findRequiredView fails when the id is absent, so both views must exist in the inflated
    // layout.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
  }

  public static void reset(us.renbenix.cc.ui.FeaturedLocationActivity target) {
    // Dropping both references lets the views be released after teardown.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
