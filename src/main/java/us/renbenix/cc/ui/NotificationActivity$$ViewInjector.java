/*
 * Assigns NotificationActivity's refresh layout and recycler view from views found by id in the
 * source, and reset nulls both fields again.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class NotificationActivity$$ViewInjector {
    public static void inject(Finder finder, final NotificationActivity target, Object source) {
        View view;
        // The quoted field name is the label ButterKnife puts in its error when a required id is
        // not found in the layout.
        view = finder.findRequiredView(source, R.id.app_refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.ntf_recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
    }

    public static void reset(NotificationActivity target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
