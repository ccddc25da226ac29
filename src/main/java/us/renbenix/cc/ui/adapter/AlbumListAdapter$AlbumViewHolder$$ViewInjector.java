/*
 * Copies five views, looked up by id in a source object, into the matching fields of an
 * AlbumListAdapter.AlbumViewHolder, and sets those fields back to null in reset. The Finder
 * performs each lookup, and each quoted field name describes the lookup if the view is missing.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SquareImageView;

// Generated code from Butter Knife. Do not modify!
public class AlbumListAdapter$AlbumViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a missing id stops the injection instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final AlbumListAdapter.AlbumViewHolder target, Object source) {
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
   * Clears all five references so the holder no longer holds the views.
   */
  public static void reset(AlbumListAdapter.AlbumViewHolder target) {
    target.mContentImage = null;
    target.mAlbumName = null;
    target.mLikeTv = null;
    target.mPhotoNumTv = null;
    target.mLikeLayout = null;
  }
}
