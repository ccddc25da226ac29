package us.renbenix.cc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class UserBootFragment$$ViewInjector {
  /**
   * Binds the three views of UserBootFragment. findRequiredView fails when a view is absent, so
   * every field is set once inject returns.
   */
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.UserBootFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624297, "field 'mNonBlockDialog'");
    target.mNonBlockDialog = view;
    view = finder.findRequiredView(source, 2131624295, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, 2131624296, "field 'mRefreshView'");
    target.mRefreshView = view;
  }

  /**
   * Clears the bound views set by inject.
   */
  public static void reset(us.renbenix.cc.ui.fragment.UserBootFragment target) {
    target.mNonBlockDialog = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
