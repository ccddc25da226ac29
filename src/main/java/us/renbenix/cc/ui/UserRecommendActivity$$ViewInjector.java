/*
 * Sets UserRecommendActivity's refresh layout field from swipe_layout and its RecyclerView field
 * from lv_user, and nulls both on reset.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

/**
 * Fills and clears UserRecommendActivity's views by id; ButterKnife.inject(this) in onCreate
 * reaches it.
 */
public class UserRecommendActivity$$ViewInjector {
    public static void inject(Finder finder, final UserRecommendActivity target, Object source) {
        target.mRefreshLvLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLvLayout'");
        // A view of another class under lv_user makes this cast throw ClassCastException at
        // inject.
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.lv_user, "field 'mRecyclerView'");
    }

    public static void reset(UserRecommendActivity target) {
        target.mRefreshLvLayout = null;
        target.mRecyclerView = null;
    }
}
