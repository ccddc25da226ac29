/*
 * Wires the album search result holder to its item views through ButterKnife: inject looks up five
 * required views by id and casts each into the matching holder field, and reset nulls those same
 * fields so the holder no longer references them.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.TimeLinePicsLayout;

public class SearchAlbumResultListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a missing id makes the Finder fail with the quoted field
   * description; the casts assume the layout's view types match these fields.
   */
  public static void inject(Finder finder, final SearchAlbumResultListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_album_result_item_album_cover, "field 'cover'");
    target.cover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_album_result_item_album_name, "field 'albumName'");
    target.albumName = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_album_result_item_album_username, "field 'albumOwner'");
    target.albumOwner = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_album_result_item_album_info, "field 'albumInfo'");
    target.albumInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_album_result_item_photo_grid, "field 'photoGridView'");
    target.photoGridView = (TimeLinePicsLayout) view;
  }

  public static void reset(SearchAlbumResultListAdapter.ViewHolder target) {
    target.cover = null;
    target.albumName = null;
    target.albumOwner = null;
    target.albumInfo = null;
    target.photoGridView = null;
  }
}
