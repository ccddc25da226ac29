/*
 * Fills the seven view fields of a photo-item holder from a source view with ButterKnife's Finder,
 * and reset sets them all back to null so the holder drops its view references.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

public class DiscoverRecyclerAdapter$DiscoverViewHolder$$ViewInjector {
  /**
   * Lookups run in field order. The first missing id stops injection with the quoted field name in
   * the error and leaves the later fields unset. A view of an unexpected type fails at its cast.
   */
  public static void inject(Finder finder, final DiscoverRecyclerAdapter.DiscoverViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_item_iv, "field 'photo'");
    target.photo = (GestureDetectorImageView) view;
    view = finder.findRequiredView(source, R.id.vBgLike, "field 'likeBg'");
    target.likeBg = (DynamicHeightImageView) view;
    view = finder.findRequiredView(source, R.id.ivLike, "field 'likeIv'");
    target.likeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.photo_like_iv, "field 'photoLikeIv'");
    target.photoLikeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
    target.avatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameTv'");
    target.userNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_name, "field 'albumNameTv'");
    target.albumNameTv = (TextView) view;
  }

  /**
   * Exact inverse of inject: each field it assigned is nulled here.
   */
  public static void reset(DiscoverRecyclerAdapter.DiscoverViewHolder target) {
    target.photo = null;
    target.likeBg = null;
    target.likeIv = null;
    target.photoLikeIv = null;
    target.avatarIv = null;
    target.userNameTv = null;
    target.albumNameTv = null;
  }
}
