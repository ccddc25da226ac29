/*
 * Binds the activity's list and pull-to-refresh views to its fields by resource id through the
 * ButterKnife finder; reset sets both fields back to null so the activity no longer holds the
 * views after unbinding.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class FriendPraiseActivity$$ViewInjector
{
    public static void inject(Finder finder, final FriendPraiseActivity target, Object source)
    {
        target.mListContainer = (RecyclerView) finder.findRequiredView(source, R.id.cc_ui_recycler_list, "field 'mListContainer'");
        target.mRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.cc_ui_sr_list, "field 'mRefreshLayout'");
    }

    public static void reset(FriendPraiseActivity target)
    {
        target.mListContainer = null;
        target.mRefreshLayout = null;
    }
}
