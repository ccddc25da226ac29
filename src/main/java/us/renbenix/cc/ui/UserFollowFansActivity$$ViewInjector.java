/*
 * Binds the activity's refresh layout and recycler view by looking up their ids in the given
 * source through the finder, which treats each view as required; reset sets both fields back to
 * null.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class UserFollowFansActivity$$ViewInjector {
    public static void inject(Finder finder, UserFollowFansActivity target, Object source) {
        target.mRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    }

    public static void reset(UserFollowFansActivity target) {
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
