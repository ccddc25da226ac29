/*
 * Binds UserLikesActivity's refresh layout, grid and likes-count label by id for ButterKnife, and
 * reset nulls all three.
 */
package us.renbenix.cc.ui;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class UserLikesActivity$$ViewInjector {
    public static void inject(Finder finder, UserLikesActivity target, Object source) {
        target.mSwipeRefreshLayout =
                (SwipeRefreshLayout) finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mSwipeRefreshLayout'");
        target.mGridView = (GridView) finder.findRequiredView(source, R.id.ug_like_us_gr, "field 'mGridView'");
        // mLikesNumTv is package-private in the activity, and this class can assign it because
        // both are in the same package.
        target.mLikesNumTv = (TextView) finder.findRequiredView(source, R.id.txt_likes_number, "field 'mLikesNumTv'");
    }

    public static void reset(UserLikesActivity target) {
        target.mSwipeRefreshLayout = null;
        target.mGridView = null;
        target.mLikesNumTv = null;
    }
}
