/*
 * Binds the feed fragment's list view and swipe-refresh layout: inject finds each view in the
 * source by resource id through the Finder and casts it into the target's field, and reset sets
 * both fields back to null.
 */
package us.renbenix.cc.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class FeedsFragment$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.FeedsFragment target, Object source) {
    View view;
      view = finder.findRequiredView(source, R.id.feed_list_view, "field 'mListView'");
    target.mListView = (ListView) view;
      view = finder.findRequiredView(source, R.id.feed_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
  }

  public static void reset(us.renbenix.cc.ui.fragment.FeedsFragment target) {
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}
