/*
 * Connects CCGuestUserInfoActivity to the views of its inflated layout. inject looks up each
 * resource id, casts the found view into the matching public field of the activity, and gives
 * fourteen clickable views a listener that forwards to the activity's single onClick(View). reset
 * undoes the field half by setting all twenty-four of those fields back to null. inject has to run
 * after the activity's content view is set, because every lookup is required;
 * ButterKnife.inject(activity) reaches it from onCreate.
 */
package us.renbenix.cc.user.controller.activity;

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
import us.renbenix.cc.user.view.CCGuestUserAlbumView;
import us.renbenix.cc.user.view.CCGuestUserFollowAlbumView;
import us.renbenix.cc.widget.CCScrollView;
import us.renbenix.cc.widget.CircleImageView;

/**
 * Holds only static methods and keeps no state of its own; everything it wires lives on the target
 * activity.
 */
public class CCGuestUserInfoActivity$$ViewInjector {
    /**
     * source is the object searched for the views, and finder decides how the search is done; in
     * the activity's own call, both target and source are the activity. Every lookup goes through
     * findRequiredView, so a layout missing any of these ids ends inject with an exception whose
     * text includes the quoted description, such as field 'mAvatarIv', rather than leaving a field
     * null.
     */
    public static void inject(ButterKnife.Finder finder, final CCGuestUserInfoActivity target, Object source) {
        View view;
        // The cast is not checked against the layout: if the view under avatar_iv is not a
        // CircleImageView, the assignment throws ClassCastException and the fields after it stay
        // unset.
        view = finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv'"); target.mAvatarIv = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.follow, "field 'mFollowTv'"); target.mFollowTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.fans, "field 'mFansTv'"); target.mFansTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.like, "field 'mLikeTv'"); target.mLikeTv = (TextView) view;
        // When the description names both a field and method 'onClick', the view is stored first
        // and then gets a forwarding listener through the same local.
        view = finder.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'onClick'"); target.mFollowBtn = (ImageView) view;
        // Each anonymous listener captures the final target, so the view keeps a reference to the
        // activity for as long as the listener stays set. All of them call the same
        // target.onClick, which leaves the activity to tell sources apart by v.getId().
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.header_viewpager, "field 'mHeaderPager'"); target.mHeaderPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.exit_btn, "field 'mExitBtn' and method 'onClick'"); target.mExitBtn = (ImageButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.photo_more, "field 'mPhotoMoreTv'"); target.mPhotoMoreTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.album_more, "field 'mAlbumMoreTv'"); target.mAlbumMoreTv = (TextView) view;
        // album_first and album_second are custom view types, but they still take a plain click
        // listener because they are Views; the activity maps each of these ids to its own album
        // index.
        view = finder.findRequiredView(source, R.id.album_first, "field 'mAlbumFirstView' and method 'onClick'"); target.mAlbumFirstView = (CCGuestUserAlbumView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.album_second, "field 'mAlbumSecondView' and method 'onClick'"); target.mAlbumSecondView = (CCGuestUserAlbumView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_album_cardview, "field 'mFollowAlbumCardView'"); target.mFollowAlbumCardView = (CardView) view;
        view = finder.findRequiredView(source, R.id.follow_more, "field 'mFollowMoreTv'"); target.mFollowMoreTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.follow_album_first, "field 'mFollowAlbumViewFirst' and method 'onClick'"); target.mFollowAlbumViewFirst = (CCGuestUserFollowAlbumView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.follow_album_second, "field 'mFollowAlbumViewSecond' and method 'onClick'"); target.mFollowAlbumViewSecond = (CCGuestUserFollowAlbumView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.no_follow, "field 'mNoFollow'"); target.mNoFollow = (ImageView) view;
        view = finder.findRequiredView(source, R.id.chat_img, "field 'mChatBtn' and method 'onClick'"); target.mChatBtn = (ImageButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_follow, "field 'mFollowLayout' and method 'onClick'"); target.mFollowLayout = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_fans, "field 'mFansLayout' and method 'onClick'"); target.mFansLayout = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_like, "field 'mLikeLayout' and method 'onClick'"); target.mLikeLayout = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        // The two indicator images, the scroll view and the title bar get no listener here; the
        // activity drives them from its page-change and scroll callbacks instead.
        view = finder.findRequiredView(source, R.id.indicator1, "field 'mIndicator1'"); target.mIndicator1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.indicator2, "field 'mIndicator2'"); target.mIndicator2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.scroll_content, "field 'mCCScrollView'"); target.mCCScrollView = (CCScrollView) view;
        view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleBarLayout'"); target.mTitleBarLayout = (RelativeLayout) view;
        // These four ids need a click handler but no field, so the found view is used only to
        // attach the listener and is not stored; reset therefore has nothing to clear for them.
        finder.<View>findRequiredView(source, R.id.photo_title_layout, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.album_title_layout, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.follow_title_layout, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.share_btn, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigned, in the same order. The click listeners set
     * by inject stay on their views.
     */
    public static void reset(CCGuestUserInfoActivity target) {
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
        target.mCCScrollView = null;
        target.mTitleBarLayout = null;
    }
}
