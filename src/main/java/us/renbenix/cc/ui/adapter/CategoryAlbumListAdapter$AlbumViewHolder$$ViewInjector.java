/*
 * Fills the five view fields of a CategoryAlbumListAdapter.AlbumViewHolder from the source through
 * the ButterKnife Finder, which fails with the quoted field name when an id is missing, then casts
 * each view to its field type.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SquareImageView;

public class CategoryAlbumListAdapter$AlbumViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CategoryAlbumListAdapter.AlbumViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_item_iv, "field 'mContentImage'");
    target.mContentImage = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumName'");
    target.mAlbumName = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_num_tv, "field 'mLikeTv'");
    target.mLikeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.update_photo_num, "field 'mPhotoNumTv'");
    target.mPhotoNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_layout, "field 'mLikeLayout'");
    target.mLikeLayout = (LinearLayout) view;
  }

  /**
   * Undoes inject by nulling all five fields, releasing the holder's references to its views.
   */
  public static void reset(CategoryAlbumListAdapter.AlbumViewHolder target) {
    target.mContentImage = null;
    target.mAlbumName = null;
    target.mLikeTv = null;
    target.mPhotoNumTv = null;
    target.mLikeLayout = null;
  }
}
