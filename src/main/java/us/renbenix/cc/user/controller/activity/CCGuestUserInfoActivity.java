/*
 * Shows another user's profile: a two-page header pager with indicator dots, follow, fan and like
 * counts, a three-column photo grid, two album cards, two followed-album cards, and follow, chat
 * and share buttons. The screen acts as the view of CCGuestUserInfoPresenter. onCreate attaches
 * the presenter with the CCUser taken from the intent and asks it to load, and the set* callbacks
 * then fill the screen. Clicks and photo taps go to the presenter, while the start* callbacks of
 * the same interface open other screens and most of them log a TCAgent event. Network changes
 * arrive through EventBusManager between onCreate and onDestroy.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import renbenix.us.push.utils.SystemUtil;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumListActivity;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.data.manager.EventBusManager;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.im.controller.activity.ChatActivity;
import us.renbenix.cc.ui.adapter.NavigatePagerAdapter;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.bean.share.IShareProvider;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.adapter.CCGuestUserInfoPhotoAdapter;
import us.renbenix.cc.user.persenter.CCGuestUserInfoPresenter;
import us.renbenix.cc.user.view.CCGuestUserAlbumView;
import us.renbenix.cc.user.view.CCGuestUserFollowAlbumView;
import us.renbenix.cc.user.view.CCGuestUserInfoFirstPageView;
import us.renbenix.cc.user.view.CCGuestUserInfoSecondPageView;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.CCScrollView;
import us.renbenix.cc.widget.CircleImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.ui.view.UnSlideRecyclerView;
import us.renbenix.cc.wxapi.WXEntryActivity;

/**
 * Plays four listener roles: the presenter's view interface, the click listener shared by every
 * injected clickable view, photo taps through OnPhotoItemClickListener, and scroll callbacks from
 * mCCScrollView.
 */
public class CCGuestUserInfoActivity extends CCBaseFragmentActivity implements CCGuestUserInfoPresenter.GuestUserInfoView,
    View.OnClickListener, OnPhotoItemClickListener, CCScrollView.OnScrollPositionChangeListener {

    /**
     * Key for the serialized CCUser. onCreate reads it without a null check, so the activity must
     * be started with extras holding a user under this key, as jumpIn does. Without extras,
     * getExtras() returns null and onCreate fails.
     */
    public static final String DATA_CC_USER = "ccuser";

    @InjectView(R.id.avatar_iv)
    public CircleImageView mAvatarIv;
    @InjectView(R.id.follow)
    public TextView mFollowTv;
    @InjectView(R.id.fans)
    public TextView mFansTv;
    @InjectView(R.id.like)
    public TextView mLikeTv;
    @InjectView(R.id.follow_btn)
    public ImageView mFollowBtn;
    @InjectView(R.id.header_viewpager)
    public ViewPager mHeaderPager;

    @InjectView(R.id.exit_btn)
    public ImageButton mExitBtn;

    @InjectView(R.id.photo_more)
    public TextView mPhotoMoreTv;

    @InjectView(R.id.album_more)
    public TextView mAlbumMoreTv;

    @InjectView(R.id.album_first)
    public CCGuestUserAlbumView mAlbumFirstView;

    @InjectView(R.id.album_second)
    public CCGuestUserAlbumView mAlbumSecondView;

    @InjectView(R.id.follow_album_cardview)
    public CardView mFollowAlbumCardView;

    @InjectView(R.id.follow_more)
    public TextView mFollowMoreTv;

    @InjectView(R.id.follow_album_first)
    public CCGuestUserFollowAlbumView mFollowAlbumViewFirst;

    @InjectView(R.id.follow_album_second)
    public CCGuestUserFollowAlbumView mFollowAlbumViewSecond;

    @InjectView(R.id.no_follow)
    public ImageView mNoFollow;

    @InjectView(R.id.chat_img)
    public ImageButton mChatBtn;

    @InjectView(R.id.layout_follow)
    public LinearLayout mFollowLayout;

    @InjectView(R.id.layout_fans)
    public LinearLayout mFansLayout;

    @InjectView(R.id.layout_like)
    public LinearLayout mLikeLayout;

    @InjectView(R.id.indicator1)
    public ImageView mIndicator1;

    @InjectView(R.id.indicator2)
    public ImageView mIndicator2;

    /**
     * Indicator dots indexed by header page: element 0 is mIndicator1 for page 0, and element 1 is
     * mIndicator2 for page 1. initView fills the array and onPageSelected reads it.
     */
    private ImageView[] imageViews;

    private CCGuestUserInfoFirstPageView mGuestUserInfoFirstPageView;
    private CCGuestUserInfoSecondPageView mGuestUserInfoSecondPageView;
    private CCGuestUserInfoPhotoAdapter mAdapter;
    private CCGuestUserInfoPresenter presenter;
    private IAvatarShow mIAvatarShow;

    @InjectView(R.id.scroll_content)
    public CCScrollView mCCScrollView;


    @InjectView(R.id.title_bar_layout)
    public RelativeLayout mTitleBarLayout;

    /**
     * The order matters. Views must be injected before initView uses them. initView must build the
     * header pages and the grid adapter before loadData, because the set* callbacks write into
     * those objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_other_personal_info);
        ButterKnife.inject(this);
        presenter = new CCGuestUserInfoPresenter();
        // The cast to CCUser throws ClassCastException if something else was stored under
        // DATA_CC_USER.
        presenter.attach(this, (CCUser) getIntent().getExtras().getSerializable(DATA_CC_USER));
        initView();
        presenter.loadData(false);
        mIAvatarShow = new AvatarShow();
        EventBusManager.register(this);
    }

    /**
     * Undoes both registrations made in onCreate: the event bus registration and the presenter
     * attachment.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        presenter.onDetach();
    }


    /**
     * Packs the user under DATA_CC_USER in a Bundle, the only form in which onCreate reads it; the
     * user must therefore be Serializable.
     */
    public static void jumpIn(Context context, CCUser user) {
        Intent i = new Intent(context, CCGuestUserInfoActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(DATA_CC_USER, user);
        i.putExtras(b);
        context.startActivity(i);
    }

    private void initView() {
        // Both header pages are inflated without a parent, so their root layout parameters are not
        // applied at inflate time. The casts require each layout's root to be the matching page
        // view class.
        mGuestUserInfoFirstPageView = (CCGuestUserInfoFirstPageView) LayoutInflater.from(this).inflate(R.layout.guest_user_info_header_first_page, null);
        mGuestUserInfoSecondPageView = (CCGuestUserInfoSecondPageView) LayoutInflater.from(this).inflate(R.layout.guest_user_info_header_layout, null);
        List<View> views = new ArrayList<View>();
        views.add(mGuestUserInfoFirstPageView);
        views.add(mGuestUserInfoSecondPageView);
        // Page order in the list is page order in the pager: position 0 is the first-page view and
        // position 1 is the second-page view.
        NavigatePagerAdapter mPagerAdapter = new NavigatePagerAdapter(views);
        mHeaderPager.setAdapter(mPagerAdapter);
        imageViews = new ImageView[2];
        // The dot for the page on screen gets indicator_normal and the other dot gets
        // indicator_selected. Page 0 is shown first, so dot 1 starts normal and dot 2 starts
        // selected, which matches what onPageSelected sets.
        mIndicator1.setImageResource(R.drawable.indicator_normal);
        mIndicator2.setImageResource(R.drawable.indicator_selected);
        imageViews[0] = mIndicator1;
        imageViews[1] = mIndicator2;
        int padding = AlbumUtils.dpToPixel(42);

        int heightpadding = AlbumUtils.dpToPixel(16);
        // Worked example: if SCREEN_WIDTH is 1080 and dpToPixel returns 126 for 42 and 48 for 16,
        // then photoWidth = (1080 - 126) / 3 = 318, and the grid height is (int) (318 * 2.75) + 48
        // = 874 + 48 = 922 pixels.
        int photoWidth = (AlbumUtils.SCREEN_WIDTH - padding) / 3;
        // fixed height of the photo grid preview, derived from the photo width
        int recyclerViewViewHeight = (int) (photoWidth * 2.75f) + heightpadding;
        // The grid is looked up directly rather than injected, and the cast requires grid_view to
        // be an UnSlideRecyclerView.
        UnSlideRecyclerView mRecyclerView = (UnSlideRecyclerView) this.findViewById(R.id.grid_view);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, recyclerViewViewHeight);
        // Uses three columns to match the divisor used for photoWidth.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutParams(lp);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CCGuestUserInfoPhotoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Listeners are attached last, once the pager adapter, the indicators and the grid are in
        // place.
        mHeaderPager.setOnPageChangeListener(onPageChangeListener);
        mCCScrollView.setOnScrollPositionChangeListener(this);
        mCCScrollView.smoothScrollTo(0, 0);

    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Reloads only when SystemUtil reports a network. Otherwise a toast is shown and the screen
     * keeps its current view.
     */
    @Override
    public void onClickRetry() {
        if (SystemUtil.hasNet(this)) {
            showProgressView();
            presenter.loadData(false);
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    @Override
    protected int getProgressBg() {
        return R.color.cc_bg_main;
    }

    @Override
    public void setAvatar(String avatar) {
        mIAvatarShow.showAvatar(avatar, mAvatarIv);
    }

    /**
     * Cover and nickname go to both header pages. Gender goes only to the first page, and location
     * and signature only to the second.
     */
    @Override
    public void setCover(String url) {
        mGuestUserInfoFirstPageView.setCover(url);
        mGuestUserInfoSecondPageView.setCover(url);
    }

    @Override
    public void setNickName(String nickName) {
        mGuestUserInfoFirstPageView.setNickName(nickName);
        mGuestUserInfoSecondPageView.setNickName(nickName);
    }

    @Override
    public void setGender(int gender) {
        mGuestUserInfoFirstPageView.setGender(gender);
    }

    @Override
    public void setLocation(String location) {
        mGuestUserInfoSecondPageView.setLocation(location);
    }

    /**
     * Counts are written as plain decimal text, so 1200 shows as 1200 with no grouping or
     * abbreviation.
     */
    @Override
    public void setFollow(int follow) {
        mFollowTv.setText(String.valueOf(follow));
    }

    @Override
    public void setFans(int fans) {
        mFansTv.setText(String.valueOf(fans));
    }

    @Override
    public void setRecommend(int recommend) {
        mLikeTv.setText(String.valueOf(recommend));
    }

    @Override
    public void setSignature(String signature) {
        mGuestUserInfoSecondPageView.setSignature(signature);
    }


    @Override
    public void setPhotoNum(int photoNum) {
        mPhotoMoreTv.setText(String.valueOf(photoNum));
    }

    /**
     * Replaces the grid's whole list and refreshes every cell; onInitDataFinish does the same with
     * its own list.
     */
    @Override
    public void setPhotoData(List<CCPhoto> ccphotos) {
        mAdapter.setBeans(ccphotos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAlbumNum(int albumNum) {
        mAlbumMoreTv.setText(String.valueOf(albumNum));
    }

    /**
     * Fills at most two album cards, and a null list changes nothing. With one album, the second
     * card becomes INVISIBLE rather than GONE, so it keeps its layout space. Sizes above two match
     * no case, so a list of three leaves both cards as they were and shows none of its albums.
     */
    @Override
    public void setAlbum(List<CCAlbum> albums) {
        if (albums == null) {
            return;
        }
        switch (albums.size()) {
            case 0:
                mAlbumFirstView.setVisibility(View.GONE);
                mAlbumSecondView.setVisibility(View.GONE);
                break;
            case 1:
                mAlbumFirstView.setVisibility(View.VISIBLE);
                mAlbumSecondView.setVisibility(View.INVISIBLE);
                mAlbumFirstView.setAlbumInfo(albums.get(0));
                break;
            case 2:
                mAlbumFirstView.setVisibility(View.VISIBLE);
                mAlbumSecondView.setVisibility(View.VISIBLE);
                mAlbumFirstView.setAlbumInfo(albums.get(0));
                mAlbumSecondView.setAlbumInfo(albums.get(1));
                break;
        }
    }

    @Override
    public void setFollowAlbumNum(int followAlbumNum) {
        mFollowMoreTv.setText(String.valueOf(followAlbumNum));
    }

    /**
     * Unlike setAlbum, a single followed album hides the second card with GONE. mNoFollow is shown
     * only for an empty list. A null list, or one with more than two items, leaves all three views
     * unchanged.
     */
    @Override
    public void setFollowAlbum(List<CCAlbum> ccAlbums) {
        if (ccAlbums == null) {
            return;
        }
        switch (ccAlbums.size()) {
            case 0:
                mFollowAlbumViewFirst.setVisibility(View.GONE);
                mFollowAlbumViewSecond.setVisibility(View.GONE);
                mNoFollow.setVisibility(View.VISIBLE);
                break;
            case 1:
                mFollowAlbumViewFirst.setVisibility(View.VISIBLE);
                mFollowAlbumViewSecond.setVisibility(View.GONE);
                mNoFollow.setVisibility(View.GONE);
                mFollowAlbumViewFirst.setAlbumInfo(ccAlbums.get(0));
                break;
            case 2:
                mFollowAlbumViewFirst.setVisibility(View.VISIBLE);
                mFollowAlbumViewSecond.setVisibility(View.VISIBLE);
                mNoFollow.setVisibility(View.GONE);
                mFollowAlbumViewFirst.setAlbumInfo(ccAlbums.get(0));
                mFollowAlbumViewSecond.setAlbumInfo(ccAlbums.get(1));
                break;
        }
    }

    /**
     * Reveals the button on the first call and picks its icon from the state: icon_unfollow_btn
     * when the user is already followed, follow_user when not. The TCAgent event is logged on
     * every call with true, including repeated calls.
     */
    @Override
    public void setFollowStatus(boolean isFollowed) {
        mFollowBtn.setVisibility(View.VISIBLE);
        int resId = isFollowed ? R.drawable.icon_unfollow_btn : R.drawable.follow_user;
        mFollowBtn.setImageResource(resId);
        if (isFollowed) {
            TCAgent.onEvent(this, getString(R.string.homepage_follow));
        }
    }

    @Override
    protected boolean isShowNetworkErrorPrompt() {
        return true;
    }

    @Override
    public void showChatBtn() {
        mChatBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The message is ignored; every load error shows the same error view.
     */
    @Override
    public void onDataLoadError(String errorMsg) {
        showErrorView();
    }

    @Override
    public void showDialog() {

    }

    /**
     * Ending the loading state switches the screen to its content view.
     */
    @Override
    public void dismissDialog() {
        showContentView();
    }

    @Override
    public void onInitDataFinish(List<CCPhoto> data) {
        mAdapter.setBeans(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each start* navigation callback opens its screen first and then logs a TCAgent event named
     * by a string resource.
     */
    @Override
    public void startPhotoWallActivity(String uid) {
        CCPhotoWallActivity.jumpIn(this, uid);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_photo_wall));
    }

    @Override
    public void startAlbumActivity(CCAlbum ccAlbum) {
        CCAlbumMainPageActivity.jumpIn(this, ccAlbum);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_album));
    }

    @Override
    public void startLikesActivity() {

    }

    /**
     * No event is logged here; the comment-page event is logged in onPhotoSingleTap instead.
     */
    @Override
    public void startCCCommitPageActivity(CCPhoto ccPhoto) {
        CommentActivity.launch(this, ccPhoto, 1);
    }

    @Override
    public void startCCAlbumListActivity(CCUser user) {
        CCAlbumListActivity.jumpIn(this, user);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_album_list));
    }

    @Override
    public void startCCSubscribeActivity(CCUser user) {
        CCSubscribeActivity.startMe(this, user);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_subscription_list));
    }

    @Override
    public void startChatActivity(CCUser user) {
        ChatActivity.jumpIn(this, user);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_chat));
    }

    @Override
    public void startFollowActivity(CCUser user) {
        CCUserFollowerListActivity.startMe(this, user);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_follow));
    }

    @Override
    public void startFansActivity(CCUser user) {
        CCUserFansListActivity.startMe(this, user);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_fans));
    }

    @Override
    public void startWxActivity(IShareProvider bean) {
        WXEntryActivity.launch(this, bean, R.string.share_page);
        TCAgent.onEvent(this, getString(R.string.homepage_share));
    }

    /**
     * Bound to the same fourteen ids that receive forwarding listeners at injection. exit_btn only
     * finishes the activity, and every other listed id is passed on to the presenter. An id with
     * no case is ignored.
     */
    @OnClick(value = {R.id.layout_follow, R.id.layout_fans, R.id.photo_title_layout, R.id.album_title_layout,
        R.id.follow_title_layout, R.id.album_first, R.id.album_second, R.id.follow_album_first, R.id.follow_album_second,
        R.id.follow_btn, R.id.exit_btn, R.id.chat_img, R.id.layout_like, R.id.share_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // The share content is built from an image path that the presenter derives from
                // the avatar view and the resources.
                presenter.shareToWx(presenter.getImagePath(mAvatarIv, getResources()));
                break;
            case R.id.follow_btn:
                presenter.onFollow();
                break;
            case R.id.layout_follow:
                presenter.startFollowActivity();
                break;
            case R.id.layout_fans:
                presenter.startFansActivity();
                break;
            case R.id.photo_title_layout:
                presenter.startPhotoWallActivity();
                break;
            case R.id.album_title_layout:
                presenter.startCCAlbumListActivity();
                break;
            case R.id.album_first:
                // The index picks the first or second card. The flag is true for the user's own
                // album row and false for the followed-album row, so four ids map to one presenter
                // call.
                presenter.startAlbumActivity(0, true);
                break;
            case R.id.album_second:
                presenter.startAlbumActivity(1, true);
                break;
            case R.id.follow_title_layout:
                presenter.startCCSubscribeActivity();
                break;
            case R.id.follow_album_first:
                presenter.startAlbumActivity(0, false);
                break;
            case R.id.follow_album_second:
                presenter.startAlbumActivity(1, false);
                break;
            case R.id.exit_btn:
                finish();
                break;
            case R.id.chat_img:
                presenter.startChatActivity();
                break;
        }
    }

    /**
     * position is passed unchanged to the presenter, and the event is logged after that call.
     */
    @Override
    public void onPhotoSingleTap(int position) {
        presenter.startCCCommitPageActivity(position);
        TCAgent.onEvent(this, getString(R.string.homepage_jump_comment));
    }

    @Override
    public void onPhotoDoubleTap(int position) {

    }

    /**
     * Page-change listener that moves the dots and logs selection of the second page.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Marks the dot for position with indicator_normal and every other dot with
        // indicator_selected; for position 1, dot 1 ends normal and dot 0 ends selected. position
        // must be 0 or 1, the only pages in the adapter, or the array index fails. Landing on page
        // 1 logs a TCAgent event each time.
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setImageResource(R.drawable.indicator_normal);
                if (position != i) {
                    imageViews[i].setImageResource(R.drawable.indicator_selected);
                }
            }
            if (position == 1) {
                TCAgent.onEvent(CCGuestUserInfoActivity.this, getString(R.string.homepage_get_second_page));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Fades in the title bar background as the content scrolls, using alpha = min(1, scrollY /
     * 270dp). If dpToPixel(270) returns 810, scrollY 405 gives alpha 0.5, and any scrollY from 810
     * upward gives full opacity.
     */
    @Override
    public void onScrollPosition(int scrollY) {
        int baseColor = getResources().getColor(R.color.cc_bg_title);
        float alpha = Math.min(1, (float) scrollY / AlbumUtils.dpToPixel(270));
        mTitleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }


    /**
     * Receives NetworkChangeEvent through the EventBusManager registration made in onCreate.
     * Reconnecting never reloads: it shows content only if a load has already succeeded, and
     * otherwise leaves the screen as it is until retry. Losing the connection shows the error view
     * only when no load has succeeded, so loaded data stays visible offline.
     */
    public void onEvent(NetworkChangeEvent event) {
        boolean isConnect = event.getData();
        if (isConnect) {
            if (presenter.isDataLoadSuccess()) {
                showContentView();
            }
        } else {
            if (!presenter.isDataLoadSuccess()) {
                showErrorView();
            }
        }
    }

}
