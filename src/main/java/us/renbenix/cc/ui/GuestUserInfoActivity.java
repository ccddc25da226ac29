/*
 * Shows another user's profile: launch puts the user id in the intent, and onCreate binds the
 * views, builds the two-page header, the indicators and a three-column photo grid, then builds a
 * GuestUserInfoModel from that id. refresh subscribes to the model's request, and each loaded
 * GuestUserBean is spread over the header pages, counters, album slots and photo grid by the set*
 * methods. Taps arrive in the single onClick, which opens other screens with the model's user id,
 * toggles following or starts sharing. Following is applied to the screen at once while the
 * network call runs separately, and the model's follow flag and fan count are kept in step by
 * hand.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.GuestUserBean;
import us.renbenix.cc.bean.MasterUser;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UserEvent;
import us.renbenix.cc.bean.share.ShareWebProvider;
import us.renbenix.cc.data.constants.ShareConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.GuestUserInfoModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.adapter.GuestUserInfoPhotoAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoListItemClickListener;
import us.renbenix.cc.ui.adapter.ViewPagerAdapter;
import us.renbenix.cc.ui.view.GuestUserAlbumView;
import us.renbenix.cc.ui.view.GuestUserFollowAlbumView;
import us.renbenix.cc.ui.view.GuestUserInfoFirstPageView;
import us.renbenix.cc.ui.view.GuestUserInfoSecondPageView;
import us.renbenix.cc.ui.view.OverScrollView;
import us.renbenix.cc.ui.view.UnSlideRecyclerView;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PixelUtil;
import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.wxapi.WXEntryActivity;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * Implements three listener interfaces so the activity itself handles view clicks, taps reported
 * by the photo grid adapter, and scroll offsets from the OverScrollView.
 */
public class GuestUserInfoActivity extends BaseAppActivity<GuestUserInfoModel>
        implements View.OnClickListener, OnPhotoListItemClickListener, OverScrollView.OnScrollPositionChangeListener {
    /**
     * Intent extra key: launch writes the user id under it, and initViewModel reads it back to
     * build the model.
     */
    public static final String DATA_CC_USER = "ccuser";

    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate and
     * cleared by its reset; each one is null until then.
     */
    @InjectView(R.id.activity_guest_user_info_avatar_iv)
    public ImageView mAvatarIv;
    @InjectView(R.id.activity_guest_user_info_follow_tv)
    public TextView mFollowTv;
    @InjectView(R.id.activity_guest_user_info_fans_tv)
    public TextView mFansTv;
    @InjectView(R.id.activity_guest_user_info_like_tv)
    public TextView mLikeTv;
    @InjectView(R.id.activity_guest_user_info_follow_btn)
    public ImageView mFollowBtn;
    @InjectView(R.id.activity_guest_user_info_page_viewpager)
    public ViewPager mHeaderPager;
    @InjectView(R.id.activity_guest_user_info_exit_btn)
    public ImageButton mExitBtn;
    @InjectView(R.id.activity_guest_user_info_photo_more)
    public TextView mPhotoMoreTv;
    @InjectView(R.id.activity_guest_user_info_album_more)
    public TextView mAlbumMoreTv;
    @InjectView(R.id.activity_guest_user_info_album_first)
    public GuestUserAlbumView mAlbumFirstView;
    @InjectView(R.id.activity_guest_user_info_album_second)
    public GuestUserAlbumView mAlbumSecondView;
    @InjectView(R.id.activity_guest_user_info_follow_album_cardview)
    public CardView mFollowAlbumCardView;
    @InjectView(R.id.activity_guest_user_info_follow_album_more)
    public TextView mFollowMoreTv;
    @InjectView(R.id.activity_guest_user_info_follow_album_first)
    public GuestUserFollowAlbumView mFollowAlbumViewFirst;
    @InjectView(R.id.activity_guest_user_info_follow_album_second)
    public GuestUserFollowAlbumView mFollowAlbumViewSecond;
    @InjectView(R.id.activity_guest_user_info_follow_album_no_follow_text)
    public ImageView mNoFollow;
    @InjectView(R.id.activity_guest_user_info_no_follow_text_chat_btn)
    public ImageButton mChatBtn;
    @InjectView(R.id.activity_guest_user_follow_layout)
    public LinearLayout mFollowLayout;
    @InjectView(R.id.activity_guest_user_fans_layout)
    public LinearLayout mFansLayout;
    @InjectView(R.id.activity_guest_user_like_layout)
    public LinearLayout mLikeLayout;
    @InjectView(R.id.activity_guest_user_info_viewpage_indicator1)
    public ImageView mIndicator1;
    @InjectView(R.id.activity_guest_user_info_viewpage_indicator2)
    public ImageView mIndicator2;
    @InjectView(R.id.activity_guest_user_scrollview)
    public OverScrollView mScrollView;
    @InjectView(R.id.title_bar_container)
    public RelativeLayout mTitleBarLayout;

    /**
     * Two header pages inflated in initView and shown in mHeaderPager. Cover and nickname are
     * written to both pages, gender only to the first, and location and signature only to the
     * second.
     */
    private GuestUserInfoFirstPageView mGuestUserInfoFirstPageView;
    private GuestUserInfoSecondPageView mGuestUserInfoSecondPageView;
    /**
     * Backs the photo grid; created in initView and refilled by setPhotoData.
     */
    private GuestUserInfoPhotoAdapter mAdapter;

    /**
     * Time in milliseconds of the last accepted photo tap; because it starts at 0, the first tap
     * always passes the one-second check.
     */
    private long mLastClickTime;

    /**
     * The id travels as a string extra, which is the only input this screen needs to load a
     * profile.
     */
    public static void launch(Context context, String ccuser) {
        Intent intent = new Intent(context, GuestUserInfoActivity.class);
        intent.putExtra(DATA_CC_USER, ccuser);
        context.startActivity(intent);
    }

    public static void launch(Context context, User user) {
        launch(context, user.getUserId());
    }

    @Override
    public void onPhotoSingleTap(int position, List<Long> data) {
        long currentTime = System.currentTimeMillis();
        // Ignore taps that follow the previous one within a second
        if (currentTime - mLastClickTime >= 1000L) {
            // The time is updated only when a tap is accepted, so the window counts from the last
            // launch, not the last tap. Taps 600 ms and 1100 ms after an accepted one: the first
            // is dropped, the second passes because 1100 ≥ 1000.
            mLastClickTime = currentTime;
            NormalCommentActivity.launch(this, position, mViewModel.getPidList());
            TCAgentHelper.onEvent(R.string.TA_01_11);
        }
    }

    /**
     * Double taps are accepted from the adapter and ignored.
     */
    @Override
    public void onPhotoDoubleTap(int position, Photo photo) {

    }

    /**
     * Fades the title bar in with scrolling. Alpha is the scroll offset divided by 270dp in
     * pixels, capped at 1. y=0 leaves the bar transparent, and once y reaches 270dp (810px at
     * density 3) the bar stays fully in the main color.
     */
    @Override
    public void onScrollPosition(int y) {
        int color = getResources().getColor(R.color.maincolor);
        float alpha = Math.min(1, y / PixelUtil.dp2px(270));
        mTitleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, color));
    }

    /**
     * Base-class hooks: a white progress background, the base layout in use and no toolbar. The
     * activity's own title bar container is faded by onScrollPosition instead.
     */
    @Override
    protected int getProgressBg() {
        return R.color.white;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * The layout must be set before inject can find views, and inject must run before initView,
     * which uses the injected fields. initViewModel comes last because loaded data is written into
     * the views and adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_user_info);
        ButterKnife.inject(this);
        initView();
        initViewModel();
    }

    /**
     * Builds the two header pages and the pager, sets up the indicators, sizes the photo grid and
     * attaches the page and scroll listeners.
     */
    private void initView() {
        mGuestUserInfoFirstPageView = (GuestUserInfoFirstPageView) LayoutInflater.from(this)
                .inflate(R.layout.view_guest_user_head_first, null);
        mGuestUserInfoSecondPageView = (GuestUserInfoSecondPageView) LayoutInflater.from(this)
                .inflate(R.layout.view_guest_user_head_second, null);

        List<View> list = new ArrayList<View>();
        list.add(mGuestUserInfoFirstPageView);
        list.add(mGuestUserInfoSecondPageView);

        ViewPagerAdapter adapter = new ViewPagerAdapter(list);
        mHeaderPager.setAdapter(adapter);

        // The array must be filled before the page listener is added below, because onPageSelected
        // indexes it. The first indicator starts with the selected drawable to match page 0.
        imageViews = new ImageView[2];
        mIndicator1.setImageResource(R.drawable.logo);
        mIndicator2.setImageResource(R.drawable.pic_backstage);
        imageViews[0] = mIndicator1;
        imageViews[1] = mIndicator2;

        // Grid height is 16dp plus 2.75 column widths, where a column is the screen width minus
        // 42dp, divided by three. For a 1080px screen at density 3: (1080 − 126) / 3 = 318, 318 ×
        // 2.75 = 874.5 truncated to 874, plus 48 gives 922px.
        int dp = (int) PixelUtil.dp2px(42);
        int marginPicWidth = (ResHelper.getScreenWidth() - dp) / 3;
        int dp1 = (int) PixelUtil.dp2px(16);
        int recyclerviewHeight = dp1 + (int)(marginPicWidth*2.75f);
        UnSlideRecyclerView recyclerView = (UnSlideRecyclerView) findViewById(R.id.header_recyclerview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, recyclerviewHeight);
        // Three vertical columns, matching the divide-by-three used for the column width above.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new GuestUserInfoPhotoAdapter(this);
        recyclerView.setAdapter(mAdapter);

        // Listeners are attached only after the adapter and indicator array exist. The scroll view
        // is then sent to the top.
        mHeaderPager.addOnPageChangeListener(onPageChangeListener);
        mScrollView.setOnScrollPositionChangeListener(this);
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Indicator images in page order. onPageSelected indexes this array with the pager position,
     * so it must hold one entry per page, which is two.
     */
    ImageView[] imageViews;

    /**
     * A missing extra makes getStringExtra return null, which is passed to the model unchanged.
     */
    private void initViewModel() {
        String ccuser = getIntent().getStringExtra(DATA_CC_USER);
        mViewModel = new GuestUserInfoModel(ccuser);
        refresh();
    }

    /**
     * Called for each non-null bean from refresh. The avatar URL serves both as the header cover
     * and as the avatar. The chat button and follow state are set only when the profile is not the
     * logged-in user's own, so for the owner the follow button keeps its visibility from the
     * layout.
     */
    final void onDataLoadSuccess(GuestUserBean bean) {
        MasterUser masterUser = bean.getMasterUser();
        User user = masterUser.getUser();
        setCover(user.getAvatar());
        setAvatar(user.getAvatar());
        setNickName(user.getNickname());
        setSignature(user.getDescription());
        setGender(user.getGender());

        if (!isOwner(user)) {
            showChatBtn();
        }

        setLocation(masterUser.getUser().getAddr());
        setFollow(masterUser.getFollowCount());
        setFans(masterUser.getFansCount());
        setRecommend(masterUser.getLikes());
        setPhotoNum(masterUser.getPhotos());
        setAlbumNum(masterUser.getAlbumCount());
        setAlbum(bean.getAlbumList());
        setFollowAlbumNum(masterUser.getfAlbumCount());
        setFollowAlbum(bean.getFollowAlbumList());

        if (!isOwner(user)) {
            setFollowStatus(bean.isFollowed());
        }

        // Photos come from the model rather than the bean. A null or empty list leaves the grid's
        // previous data in place.
        List<Photo> photoList = mViewModel.getNewPhotoList();
        if (photoList != null && photoList.size() != 0) {
            setPhotoData(photoList);
        }
    }

    /**
     * Retries only when the network is available, showing the progress view before requesting
     * again; otherwise it just shows a toast.
     */
    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    /**
     * The filter drops null beans. Each remaining bean fills the views, an error switches to the
     * error view, and completion shows the content. The subscription is handed to the base class's
     * addSubscription.
     */
    private void refresh() {
        addSubscription(mViewModel.request()
                .filter(bean -> bean != null)
                .subscribe(bean -> onDataLoadSuccess(bean), throwable -> showErrorView(), () -> showContentView()));
    }

    /**
     * Compares ids with equals, so the shown user's id must be non-null and a logged-in user must
     * be available from LoginManager.
     */
    public boolean isOwner(User user) {
        User loginUser = LoginManager.getInstance().getLoginUser();
        if (user.getUserId().equals(loginUser.getUserId())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @OnClick({
            R.id.activity_guest_user_photo_more,
            R.id.activity_guest_user_album_more,
            R.id.activity_guest_user_follow_album_more,
            R.id.activity_guest_user_info_album_first,
            R.id.activity_guest_user_info_album_second,
            R.id.activity_guest_user_info_follow_album_first,
            R.id.activity_guest_user_info_follow_album_second,
            R.id.activity_guest_user_info_no_follow_text_chat_btn,
            R.id.activity_guest_user_info_exit_btn,
            R.id.activity_guest_user_follow_layout,
            R.id.activity_guest_user_fans_layout,
            R.id.activity_guest_user_like_layout,
            R.id.activity_guest_user_info_follow_btn,
            R.id.activity_guest_user_info_share_btn
    })
    public void onClick(View view) {
        // One handler serves every id in the annotation and every listener the injector attaches,
        // switching on the clicked view's id. Ids with no case, such as the like layout, fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.activity_guest_user_info_exit_btn:
                finish();
                break;
            case R.id.activity_guest_user_info_share_btn:
                onShare();
                break;
            case R.id.activity_guest_user_photo_more:
                PhotoWallActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_12);
                break;
            case R.id.activity_guest_user_album_more:
                AlbumListActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_04);
                break;
            case R.id.activity_guest_user_info_album_first:
                // The flag is true for the two album views and false for the two followed-album
                // views, and the index selects the slot. A null result is skipped by
                // startAlbumActivity.
                startAlbumActivity(mViewModel.getAlbumWithIndex(0, true));
                break;
            case R.id.activity_guest_user_info_album_second:
                startAlbumActivity(mViewModel.getAlbumWithIndex(1, true));
                break;
            case R.id.activity_guest_user_info_follow_album_first:
                startAlbumActivity(mViewModel.getAlbumWithIndex(0, false));
                break;
            case R.id.activity_guest_user_info_follow_album_second:
                startAlbumActivity(mViewModel.getAlbumWithIndex(1, false));
                break;
            case R.id.activity_guest_user_info_follow_btn:
                onFollowBtnClick();
                break;
            case R.id.activity_guest_user_info_no_follow_text_chat_btn:
                ChatActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_07);
                break;
            case R.id.activity_guest_user_follow_layout:
                UserFollowerListActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_13);
                break;
            case R.id.activity_guest_user_fans_layout:
                UserFansListActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_14);
                break;
            case R.id.activity_guest_user_follow_album_more:
                SubscribeActivity.launch(this, mViewModel.getUser().getUserId());
                TCAgentHelper.onEvent(R.string.TA_01_15);
                break;
            default:
                break;
        }
    }

    /**
     * A null album opens nothing and records no event.
     */
    private void startAlbumActivity(Album album) {
        if (album != null) {
            AlbumActivity.launch(this, album.getAid());
            TCAgentHelper.onEvent(R.string.TA_01_05);
        }
    }

    /**
     * Toggles following based on the model's current flag. fans is read before any change, so the
     * displayed count is derived from the old value.
     */
    private void onFollowBtnClick() {
        boolean isFollow = mViewModel.isFollowed();
        int fans = mViewModel.getFansNum();
        if (isFollow) {
            mViewModel.unFollow(mViewModel.getUser().getUserId())
                    .subscribe(
                            s -> Logger.e(s),
                            throwable -> Logger.e(throwable));
            // The screen and model are updated right away, without waiting for the request; its
            // result and any error are only logged and never change what is shown.
            mViewModel.setUnFollow();
            setFollowStatus(false);
            // With 10 fans shown, this displays 9, and addFans(-1) moves the model's count to
            // match.
            mFansTv.setText(String.valueOf(fans - 1));
            mViewModel.addFans(-1);
        } else {

            User user = mViewModel.getUser();
            mViewModel.follow(user.getUserId())
                    .subscribe(
                            s -> Logger.e(s),
                            throwable -> Logger.e(throwable));
            // Relation 2 becomes 3 and any other value becomes 1. The updated user is put back
            // into UserPool, and a follow event is posted on "user_follow" before the button and
            // count change.
            if (user.getRelation() == 2) {
                user.setRelation(3);
            } else {
                user.setRelation(1);
            }
            UserPool.gUserPool.addUser(user);
            RxBusManager.post("user_follow", new UserEvent.FollowEvent());
            mViewModel.setFollow();
            setFollowStatus(true);
            // Mirrors the unfollow branch: with 10 fans shown, this displays 11, and addFans(1)
            // keeps the model in step.
            mFansTv.setText(String.valueOf(fans + 1));
            mViewModel.addFans(1);
            TCAgentHelper.onEvent(R.string.TA_04_03);
        }
    }

    /**
     * The share link is the user-info URL format filled with the user id using Locale.US, so the
     * result does not depend on the device locale. The image comes from getImagePath, and the
     * title is the nickname.
     */
    private void onShare() {
        String nickNmae = mViewModel.getUser().getNickname();

        WXEntryActivity.launch(this, new ShareWebProvider(String
                        .format(Locale.US, ShareConstant.SHARE_URL_USER_INFO, mViewModel.getUser().getUserId()),
                getImagePath(), nickNmae), R.string.share_user_info);
        TCAgentHelper.onEvent(R.string.TA_01_17);
    }

    /**
     * Returns the avatar's disk-cache file if it exists. Otherwise it decodes the bundled
     * share_logo_list drawable, saves it with BitmapUtil and returns that saved path.
     */
    public String getImagePath() {
        String imagePath = RenbenixImageLoader.getDiskCachePath(mViewModel.getUser().getAvatar(), mAvatarIv);
        File file = new File(imagePath);
        String filePath = "";
        if (file == null || !file.exists()) {
            Bitmap it = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo_list);
            filePath = BitmapUtil.saveBitmap(it);
        } else {
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Fills the two album slots from the list size. Zero hides both with GONE, and one shows the
     * first while making the second INVISIBLE, so the first keeps its position. Two shows both. A
     * null list or one with more than two entries leaves the views as they were.
     */
    public void setAlbum(List<Album> album) {
        if (album != null) {
            switch (album.size()) {
                case 0:
                    mAlbumFirstView.setVisibility(View.GONE);
                    mAlbumSecondView.setVisibility(View.GONE);
                    break;
                case 1:
                    mAlbumFirstView.setVisibility(View.VISIBLE);
                    mAlbumSecondView.setVisibility(View.INVISIBLE);
                    mAlbumFirstView.setAlbumInfo(album.get(0));
                    break;
                case 2:
                    mAlbumFirstView.setVisibility(View.VISIBLE);
                    mAlbumSecondView.setVisibility(View.VISIBLE);
                    mAlbumFirstView.setAlbumInfo(album.get(0));
                    mAlbumSecondView.setAlbumInfo(album.get(1));
                default:
                    break;
            }
        }
    }

    public void setAlbumNum(int num) {
        mAlbumMoreTv.setText(String.valueOf(num));
    }

    public void setAvatar(String url) {
        ViewUtils.showRingAvatar(mAvatarIv, url, 0, 3, 0, 0xfff1f1f1);
    }

    /**
     * Both header pages show the same cover image.
     */
    public void setCover(String url) {
        mGuestUserInfoFirstPageView.setCover(url);
        mGuestUserInfoSecondPageView.setCover(url);
    }

    public void setFans(int num) {
        mFansTv.setText(String.valueOf(num));
    }

    public void setFollow(int num) {
        mFollowTv.setText(String.valueOf(num));
    }

    /**
     * Unlike setAlbum, a single followed album hides the second slot with GONE. The placeholder
     * mNoFollow shows only for an empty list. A null list or one with more than two entries
     * changes nothing.
     */
    public void setFollowAlbum(List<Album> followAlbum) {
        if (followAlbum != null) {
            switch (followAlbum.size()) {
                case 0:
                    mFollowAlbumViewFirst.setVisibility(View.GONE);
                    mFollowAlbumViewSecond.setVisibility(View.GONE);
                    mNoFollow.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mFollowAlbumViewFirst.setVisibility(View.VISIBLE);
                    mFollowAlbumViewSecond.setVisibility(View.GONE);
                    mNoFollow.setVisibility(View.GONE);
                    mFollowAlbumViewFirst.setAlbumInfo(followAlbum.get(0));
                    break;
                case 2:
                    mFollowAlbumViewFirst.setVisibility(View.VISIBLE);
                    mFollowAlbumViewSecond.setVisibility(View.VISIBLE);
                    mNoFollow.setVisibility(View.GONE);
                    mFollowAlbumViewFirst.setAlbumInfo(followAlbum.get(0));
                    mFollowAlbumViewSecond.setAlbumInfo(followAlbum.get(1));
                default:
                    break;
            }
        }
    }

    public void setFollowAlbumNum(int num) {
        mFollowMoreTv.setText(String.valueOf(num));
    }

    /**
     * Also makes the button visible, which it otherwise is only if the layout says so. true picks
     * button_unfollow2 and false picks button_unfollow.
     */
    public void setFollowStatus(boolean status) {
        mFollowBtn.setVisibility(View.VISIBLE);
        int resourceId = status ? R.drawable.button_unfollow2
                : R.drawable.button_unfollow;

        mFollowBtn.setImageResource(resourceId);
    }

    public void setGender(int gender) {
        mGuestUserInfoFirstPageView.setGender(gender);
    }

    public void setLocation(String location) {
        mGuestUserInfoSecondPageView.setLocation(location);
    }

    public void setNickName(String nickname) {
        mGuestUserInfoFirstPageView.setNickName(nickname);
        mGuestUserInfoSecondPageView.setNickName(nickname);
    }

    /**
     * Replaces the adapter's data and redraws the whole grid.
     */
    public void setPhotoData(List<Photo> photoData) {
        mAdapter.setData(photoData);
        mAdapter.notifyDataSetChanged();
    }

    public void setPhotoNum(int photoNum) {
        mPhotoMoreTv.setText(String.valueOf(photoNum));
    }

    public void setRecommend(int recommend) {
        mLikeTv.setText(String.valueOf(recommend));
    }

    public void setSignature(String signature) {
        mGuestUserInfoSecondPageView.setSignature(signature);
    }

    /**
     * Only ever shows the button; nothing here hides it again.
     */
    public void showChatBtn() {
        mChatBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the selected page's indicator the logo drawable and every other indicator
     * pic_backstage, so selecting page 1 yields [pic_backstage, logo]. The field is created with
     * the activity, but it touches imageViews only when a page is selected, which happens after
     * initView has filled the array.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setImageResource(R.drawable.logo);
                if (position != i) {
                    imageViews[i].setImageResource(R.drawable.pic_backstage);
                }
            }
        }

        // Scroll progress and scroll state are not used.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
