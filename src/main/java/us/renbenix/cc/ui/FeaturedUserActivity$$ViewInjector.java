/*
 * Binds the recycler view and the swipe-refresh layout of a FeaturedUserActivity to its fields by
 * looking each one up by id through the finder and casting it, and reset sets both fields back to
 * null.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class FeaturedUserActivity$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.FeaturedUserActivity target, Object source) {
        View view;
        // The string names the field so that the finder's error message can say which required
        // view was not found.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.layout_swip_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) view;

    }


    public static void reset(us.renbenix.cc.ui.FeaturedUserActivity target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
