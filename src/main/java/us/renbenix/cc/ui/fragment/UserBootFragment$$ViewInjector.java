/*
 * Generated ButterKnife binder that looks up three views of UserBootFragment by id and assigns
 * them to its public fields, and clears the same fields in reset.
 */
package us.renbenix.cc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class UserBootFragment$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.UserBootFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent from source, so
    // a missing view is reported at injection rather than as a later null.
    view = finder.findRequiredView(source, R.id.user_boot_non_block_dialog, "field 'mNonBlockDialog'");
    target.mNonBlockDialog = view;
    view = finder.findRequiredView(source, R.id.user_boot_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.user_boot_refresh_btn, "field 'mRefreshView'");
    target.mRefreshView = view;
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy.
   */
  public static void reset(us.renbenix.cc.ui.fragment.UserBootFragment target) {
    target.mNonBlockDialog = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
