/*
 * Fills the seven view fields of DiscoverViewHolder from a layout source, and reset sets them back
 * to null. inject has to run before a row is bound, because onBindViewHolder reads these fields
 * directly without null checks.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

public class FeaturedPhotosRecyclerAdapter$DiscoverViewHolder$$ViewInjector {
  public static void inject(Finder finder, final FeaturedPhotosRecyclerAdapter.DiscoverViewHolder target, Object source) {
    // Every lookup is required and is given the field name for its error message; each cast fixes
    // the concrete view class that the bind code relies on, such as the gesture listener on photo
    // and the height ratio on likeBg.
    target.photo = (GestureDetectorImageView) finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.likeBg = (DynamicHeightImageView) finder.findRequiredView(source, R.id.like_bg, "field 'likeBg'");
    target.likeIv = (ImageView) finder.findRequiredView(source, R.id.like_iv, "field 'likeIv'");
    target.photoLikeIv = (ImageView) finder.findRequiredView(source, R.id.photo_like_iv, "field 'photoLikeIv'");
    target.avatarIv = (ImageView) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.userNameTv = (TextView) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.albumNameTv = (TextView) finder.findRequiredView(source, R.id.album_name_tv, "field 'albumNameTv'");
  }

  public static void reset(FeaturedPhotosRecyclerAdapter.DiscoverViewHolder target) {
    target.photo = null;
    target.likeBg = null;
    target.likeIv = null;
    target.photoLikeIv = null;
    target.avatarIv = null;
    target.userNameTv = null;
    target.albumNameTv = null;
  }
}
