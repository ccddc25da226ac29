package us.renbenix.cc.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.ui.view.RoundedImageView;

/**
 * Binds the activity's view fields by id and routes clicks on five views to the activity's
 * onClick.
 */
public class RecommendAlbumActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.RecommendAlbumActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the text names the field and method so that
    // failure says what was expected.
    view = finder.findRequiredView(source, 2131624193, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (ImageView) view;
    // Forwards to the activity so one switch on the view id handles every bound click.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131624192, "field 'mTopImage'");
    target.mTopImage = (ImageView) view;
    view = finder.findRequiredView(source, 2131624194, "field 'mRecommendTimeTv'");
    target.mRecommendTimeTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624183, "field 'mAlbumNameTv'");
    target.mAlbumNameTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624195, "field 'mAlbumReviewNumTv'");
    target.mAlbumReviewNumTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624196, "field 'mAlbumSubNumTv'");
    target.mAlbumSubNumTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624204, "field 'mAlbumCoverImage' and method 'onClick'");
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
    view = finder.findRequiredView(source, 2131624206, "field 'mAlbumLikesNumTv'");
    target.mAlbumLikesNumTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624205, "field 'mPhotoNumTv'");
    target.mPhotoNumTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624207, "field 'mSubscriptionBtn' and method 'onClick'");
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
    view = finder.findRequiredView(source, 2131624134, "field 'mAvatarIv'");
    target.mAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, 2131624199, "field 'mNickNameTv'");
    target.mNickNameTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624200, "field 'mInterestTv'");
    target.mInterestTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624127, "field 'mFollowBtn' and method 'onClick'");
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
    view = finder.findRequiredView(source, 2131624201, "field 'mVerticalLine'");
    target.mVerticalLine = view;
    // This view is bound only for clicks and has no field.
    view = finder.findRequiredView(source, 2131624177, "method 'onClick'");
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
   * Clears every bound field; click listeners set in inject stay on their views.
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
