/*
 * Binds the album-list activity's pull-up layout and grid fields from a source view by resource
 * id; findRequiredView fails when an id is absent, and its quoted text names the field in that
 * failure.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class CateGoryAlbumListActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.CateGoryAlbumListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshSGLayout'");
    target.refreshSGLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  /**
   * Clears both bound fields so the activity no longer holds those views after unbinding.
   */
  public static void reset(us.renbenix.cc.ui.CateGoryAlbumListActivity target) {
    target.refreshSGLayout = null;
    target.mRecyclerView = null;
  }
}
