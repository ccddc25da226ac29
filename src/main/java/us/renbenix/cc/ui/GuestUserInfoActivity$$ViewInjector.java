/*
 * Binds the views of the guest profile layout to the public fields of GuestUserInfoActivity and
 * wires their clicks. inject looks up each view by id through the ButterKnife finder, casts it to
 * the field's declared type and stores it on the target. Views that also take clicks get a
 * listener that forwards to the target's single onClick, which tells them apart by id. reset
 * clears every field that inject assigned, so it pairs with an earlier inject on the same target.
 * The activity reaches this code by calling ButterKnife.inject(this) once its content view is set.
 */
package us.renbenix.cc.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.GuestUserAlbumView;
import us.renbenix.cc.ui.view.GuestUserFollowAlbumView;
import us.renbenix.cc.ui.view.OverScrollView;

public class GuestUserInfoActivity$$ViewInjector {
  /**
   * Runs once per target after the layout exists, and source is where the finder searches for ids.
   * findRequiredView fails on the first id it cannot find, and its third argument becomes the text
   * of that failure, naming the field or method that needed the view. The order of lookups
   * therefore only decides which missing view is reported first.
   */
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.GuestUserInfoActivity target, Object source) {
    // Holds the last looked-up view only while its field is set and its listener attached; it is
    // reassigned for each clickable view.
    View view;
    // Each plain field is a lookup plus a cast, so if the layout gives this id a different view
    // class, the cast throws ClassCastException during inject.
    target.mAvatarIv = (ImageView) finder.findRequiredView(source, R.id.activity_guest_user_info_avatar_iv, "field 'mAvatarIv'");
    target.mFollowTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_follow_tv, "field 'mFollowTv'");
    target.mFansTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_fans_tv, "field 'mFansTv'");
    target.mLikeTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_like_tv, "field 'mLikeTv'");
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_follow_btn, "field 'mFollowBtn' and method 'onClick'");
    target.mFollowBtn = (ImageView) view;
    // target is final so the anonymous listener can capture it; the listener passes the clicked
    // view along so the activity's switch can read which id was tapped.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mHeaderPager = (ViewPager) finder.findRequiredView(source, R.id.activity_guest_user_info_page_viewpager, "field 'mHeaderPager'");
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_exit_btn, "field 'mExitBtn' and method 'onClick'");
    target.mExitBtn = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mPhotoMoreTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_photo_more, "field 'mPhotoMoreTv'");
    target.mAlbumMoreTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_album_more, "field 'mAlbumMoreTv'");
    // Custom view types are cast the same way, so the layout must declare a GuestUserAlbumView, or
    // a subclass of it, for this id.
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_album_first, "field 'mAlbumFirstView' and method 'onClick'");
    target.mAlbumFirstView = (GuestUserAlbumView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_album_second, "field 'mAlbumSecondView' and method 'onClick'");
    target.mAlbumSecondView = (GuestUserAlbumView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mFollowAlbumCardView = (CardView) finder.findRequiredView(source, R.id.activity_guest_user_info_follow_album_cardview, "field 'mFollowAlbumCardView'");
    target.mFollowMoreTv = (TextView) finder.findRequiredView(source, R.id.activity_guest_user_info_follow_album_more, "field 'mFollowMoreTv'");
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_follow_album_first, "field 'mFollowAlbumViewFirst' and method 'onClick'");
    target.mFollowAlbumViewFirst = (GuestUserFollowAlbumView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_follow_album_second, "field 'mFollowAlbumViewSecond' and method 'onClick'");
    target.mFollowAlbumViewSecond = (GuestUserFollowAlbumView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mNoFollow = (ImageView) finder.findRequiredView(source, R.id.activity_guest_user_info_follow_album_no_follow_text, "field 'mNoFollow'");
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_no_follow_text_chat_btn, "field 'mChatBtn' and method 'onClick'");
    target.mChatBtn = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Whole LinearLayout containers are made clickable too, so taps anywhere in the follow, fans
    // or like block reach onClick with the container's id.
    view = finder.findRequiredView(source, R.id.activity_guest_user_follow_layout, "field 'mFollowLayout' and method 'onClick'");
    target.mFollowLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_fans_layout, "field 'mFansLayout' and method 'onClick'");
    target.mFansLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_like_layout, "field 'mLikeLayout' and method 'onClick'");
    target.mLikeLayout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two indicator images are only stored here; the activity sets their drawables and swaps
    // them when the header page changes.
    target.mIndicator1 = (ImageView) finder.findRequiredView(source, R.id.activity_guest_user_info_viewpage_indicator1, "field 'mIndicator1'");
    target.mIndicator2 = (ImageView) finder.findRequiredView(source, R.id.activity_guest_user_info_viewpage_indicator2, "field 'mIndicator2'");
    target.mScrollView = (OverScrollView) finder.findRequiredView(source, R.id.activity_guest_user_scrollview, "field 'mScrollView'");
    target.mTitleBarLayout = (RelativeLayout) finder.findRequiredView(source, R.id.title_bar_container, "field 'mTitleBarLayout'");
    // The remaining four ids are bound to onClick only, with no field, so reset has nothing to
    // clear for them. These photo, album and follow-album "more" ids differ from the
    // activity_guest_user_info_..._more ids stored in mPhotoMoreTv, mAlbumMoreTv and mFollowMoreTv
    // above. Only the ids bound here match the corresponding cases in the activity's switch.
    view = finder.findRequiredView(source, R.id.activity_guest_user_photo_more, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_album_more, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_guest_user_follow_album_more, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The share button is looked up only to attach its listener; onClick routes its id to onShare.
    view = finder.findRequiredView(source, R.id.activity_guest_user_info_share_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer references the
   * views; it does not detach the click listeners.
   */
  public static void reset(us.renbenix.cc.ui.GuestUserInfoActivity target) {
    target.mAvatarIv = null;
    target.mFollowTv = null;
    target.mFansTv = null;
    target.mLikeTv = null;
    target.mFollowBtn = null;
    target.mHeaderPager = null;
    target.mExitBtn = null;
    target.mPhotoMoreTv = null;
    target.mAlbumMoreTv = null;
    target.mAlbumFirstView = null;
    target.mAlbumSecondView = null;
    target.mFollowAlbumCardView = null;
    target.mFollowMoreTv = null;
    target.mFollowAlbumViewFirst = null;
    target.mFollowAlbumViewSecond = null;
    target.mNoFollow = null;
    target.mChatBtn = null;
    target.mFollowLayout = null;
    target.mFansLayout = null;
    target.mLikeLayout = null;
    target.mIndicator1 = null;
    target.mIndicator2 = null;
    target.mScrollView = null;
    target.mTitleBarLayout = null;
  }
}
