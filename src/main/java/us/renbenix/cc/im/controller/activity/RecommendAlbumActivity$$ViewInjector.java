/*
 * Binds views in the activity's layout to its fields and sends taps on five of those views to the
 * activity's one onClick method; reset clears the same fields again. inject finds each id through
 * the ButterKnife finder in the given source, casts the view to the field's declared type and
 * stores it, so inject must run after the layout is set. reset assumes inject has already filled
 * the fields.
 */
package us.renbenix.cc.im.controller.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCGaussianBlurImageView;
import us.renbenix.cc.widget.CircleImageView;
import us.renbenix.cc.widget.RoundedImageView;

public class RecommendAlbumActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id stops the injection and the quoted field or
   * method text is used to describe the failure. A view whose class does not match the cast fails
   * with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final RecommendAlbumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (ImageView) view;
    // The listener passes the tapped view to target.onClick. The activity's switch on the view id
    // then picks the action, so all five listeners share one handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Here the lookup is cast straight into the field; the local view is kept only in the steps
    // that also attach a listener or assign it next.
    target.mTopImage = (CCGaussianBlurImageView) finder.findRequiredView(source, R.id.top_image, "field 'mTopImage'");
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
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mAlbumLikesNumTv = (TextView) finder.findRequiredView(source, R.id.album_likes, "field 'mAlbumLikesNumTv'");
    view = finder.findRequiredView(source, R.id.album_photos, "field 'mPhotoNumTv'");
    target.mPhotoNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.subscription_btn, "field 'mSubscriptionBtn' and method 'onClick'");
    target.mSubscriptionBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mAvatarIv = (CircleImageView) finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'mNickNameTv'");
    target.mNickNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_interest, "field 'mInterestTv'");
    target.mInterestTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onClick'");
    target.mFollowBtn = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The divider is stored as a plain View because it is only shown or hidden, never cast.
    view = finder.findRequiredView(source, R.id.vertical_line, "field 'mVerticalLine'");
    target.mVerticalLine = view;
    // user_info_layout has no field; it only gets a click listener, which is why reset has nothing
    // to null for it.
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field that inject assigned. The click listeners set in inject are not removed, so
   * the views keep forwarding taps to target.
   */
  public static void reset(RecommendAlbumActivity target) {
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
