/*
 * Writes the activity's RecyclerView and swipe-refresh layout into its fields from the source
 * views, and nulls both again on reset.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

/**
 * Fills and clears FeaturedPhotosActivity's views by id; ButterKnife.inject(this) in onCreate
 * reaches it.
 */
public class FeaturedPhotosActivity$$ViewInjector {
    public static void inject(Finder finder, final FeaturedPhotosActivity target, Object source) {
        // findRequiredView throws if the id is absent, naming the field in its message, so a
        // layout without recyclerview fails here at inject.
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
    }

    /**
     * After this, any use of either field meets null until inject runs again.
     */
    public static void reset(FeaturedPhotosActivity target) {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
