package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.ui.view.TimeLinePicsLayout;

/**
 * Assigns the five holder fields from the item view by id. findRequiredView throws if a view is
 * absent, so a layout missing any of them fails when the holder is created.
 */
public class SearchAlbumResultListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final SearchAlbumResultListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624649, "field 'cover'");
    target.cover = (ImageView) view;
    view = finder.findRequiredView(source, 2131624650, "field 'albumName'");
    target.albumName = (TextView) view;
    view = finder.findRequiredView(source, 2131624651, "field 'albumOwner'");
    target.albumOwner = (TextView) view;
    view = finder.findRequiredView(source, 2131624652, "field 'albumInfo'");
    target.albumInfo = (TextView) view;
    view = finder.findRequiredView(source, 2131624653, "field 'photoGridView'");
    target.photoGridView = (TimeLinePicsLayout) view;
  }

  /**
   * Clears all five fields so the holder no longer references its views.
   */
  public static void reset(SearchAlbumResultListAdapter.ViewHolder target) {
    target.cover = null;
    target.albumName = null;
    target.albumOwner = null;
    target.albumInfo = null;
    target.photoGridView = null;
  }
}
