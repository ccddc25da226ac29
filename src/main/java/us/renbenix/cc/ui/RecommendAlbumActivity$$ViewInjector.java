/*
 * Binds the views of a RecommendAlbumActivity to its fields and sends their clicks to its onClick,
 * and can clear those fields again. inject looks up each view by id through the Finder, casts it
 * to the field's type and stores it on the target. Five of the views also get a listener that
 * forwards the click to target.onClick(v). reset nulls the fifteen view fields that inject fills,
 * so it only makes sense after inject.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.RoundedImageView;

public class RecommendAlbumActivity$$ViewInjector {
  /**
   * The source is the object the Finder searches for views, and target is final because the
   * anonymous listeners below capture it.
   */
  public static void inject(Finder finder, final us.renbenix.cc.ui.RecommendAlbumActivity target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field and method when the id is
    // not found, so every lookup here is mandatory. The cast that follows throws a
    // ClassCastException if the view has another type.
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (ImageView) view;
    // All five listeners call the same onClick on the target, which tells the views apart by their
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.top_image, "field 'mTopImage'");
    target.mTopImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rec_time, "field 'mRecommendTimeTv'");
    target.mRecommendTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameTv'");
    target.mAlbumNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_review_num, "field 'mAlbumReviewNumTv'");
    target.mAlbumReviewNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_subscription_num, "field 'mAlbumSubNumTv'");
    target.mAlbumSubNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_cover, "field 'mAlbumCoverImage' and method 'onClick'");
    target.mAlbumCoverImage = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.album_likes, "field 'mAlbumLikesNumTv'");
    target.mAlbumLikesNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_photos, "field 'mPhotoNumTv'");
    target.mPhotoNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.subscription_btn, "field 'mSubscriptionBtn' and method 'onClick'");
    target.mSubscriptionBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv'");
    target.mAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'mNickNameTv'");
    target.mNickNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_interest, "field 'mInterestTv'");
    target.mInterestTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onClick'");
    target.mFollowBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.vertical_line, "field 'mVerticalLine'");
    // Stored without a cast, since this field is a plain View.
    target.mVerticalLine = view;
    // This view only gets a listener and no field keeps it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Sets every field filled by inject back to null, which drops the activity's references to its
   * views. The click listeners set by inject stay attached to their views.
   */
  public static void reset(us.renbenix.cc.ui.RecommendAlbumActivity target) {
    target.mFinishBtn = null;
    target.mTopImage = null;
    target.mRecommendTimeTv = null;
    target.mAlbumNameTv = null;
    target.mAlbumReviewNumTv = null;
    target.mAlbumSubNumTv = null;
    target.mAlbumCoverImage = null;
    target.mAlbumLikesNumTv = null;
    target.mPhotoNumTv = null;
    target.mSubscriptionBtn = null;
    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mInterestTv = null;
    target.mFollowBtn = null;
    target.mVerticalLine = null;
  }
}
