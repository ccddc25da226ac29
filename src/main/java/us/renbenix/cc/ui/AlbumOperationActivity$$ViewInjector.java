/*
 * Binds AlbumOperationActivity's root view: inject looks the required view up by id in the source
 * and casts it into mRootView, and reset sets that field back to null.
 */
package us.renbenix.cc.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.AlbumOperationRootView;

public class AlbumOperationActivity$$ViewInjector {
  public static void inject(Finder finder, AlbumOperationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_operation_root_view, "field 'mRootView'");
    target.mRootView = (AlbumOperationRootView) view;
  }

  public static void reset(AlbumOperationActivity target) {
    target.mRootView = null;
  }
}
