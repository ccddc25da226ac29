/*
 * Shows the logged-in user's profile: a header with avatar, nickname and description, counts for
 * pictures, albums, collections, follows, fans and praise, and menu rows that open other
 * activities. onCreate builds the ProfileModel and handler. onViewCreated fills the header from
 * the cached login user, zeroes every count and starts a non-manual fetch; onLazyLoad starts a
 * manual fetch after one second. Fetch results reach next, error and complete on the main thread.
 * The RxBusManager events registered in initView adjust the stored counts between fetches, and
 * mManualRefresh decides whether a finished fetch stops the pull spinner or swaps the progress
 * view for the content.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.MasterUser;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserTabHome;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.ProfileModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AccountManageActivity;
import us.renbenix.cc.ui.AlbumListActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.PhotoWallActivity;
import us.renbenix.cc.ui.SettingsActivity;
import us.renbenix.cc.ui.SubscribeActivity;
import us.renbenix.cc.ui.UserFansListActivity;
import us.renbenix.cc.ui.UserFollowerListActivity;
import us.renbenix.cc.ui.UserInfoEditActivity;
import us.renbenix.cc.ui.UserRecommendActivity;
import us.renbenix.cc.ui.view.MasterItemView;
import us.renbenix.cc.ui.view.MasterItemView.OnMasterItemClickListener;
import us.renbenix.cc.ui.view.MasterTabItemView;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.StringUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * Implements two click interfaces: plain View clicks serve the header and the tab items, and
 * master item clicks serve the list rows.
 */
public class ProfileFragment extends BaseFragment<ProfileModel> implements View.OnClickListener, OnMasterItemClickListener {
    @InjectView(R.id.layout_circle_profile)
    public SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.profile_header_avatar)
    public ImageView mAvatarView;
    @InjectView(R.id.profile_header_nickname)
    public TextView mNicknameView;
    @InjectView(R.id.profile_header_desc)
    public TextView mDescView;
    @InjectView(R.id.view_profile_pic)
    public MasterItemView mPictureCountView;
    @InjectView(R.id.view_profile_album)
    public MasterItemView mAlbumCountView;
    @InjectView(R.id.view_profile_collect)
    public MasterItemView mCollectCountView;
    @InjectView(R.id.view_profile_praise)
    public MasterTabItemView mPraiseCountView;
    @InjectView(R.id.view_profile_follow)
    public MasterTabItemView mFollowCountView;
    @InjectView(R.id.view_profile_fans)
    public MasterTabItemView mFansCountView;

    @InjectView(R.id.view_profile_you_konw)
    public MasterItemView mYouKnowView;
    @InjectView(R.id.view_profile_edit)
    public MasterItemView mEditInfo;
    @InjectView(R.id.view_profile_account)
    public MasterItemView mAccountView;
    @InjectView(R.id.view_profile_setting)
    public MasterItemView mSettingsView;
    /**
     * Used only to delay the refresh started by onLazyLoad.
     */
    private WeakHandler mHandler;
    /**
     * Read by complete and error: true stops the pull spinner, false replaces the progress view
     * with the content view.
     */
    private boolean mManualRefresh = false;

    /**
     * Local copies of the picture and album counts, so bus events can raise or lower them without
     * a new fetch; next resets them from server data.
     */
    private int mPictureCount;
    private int mAlbumCount;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        return view;
    }

    @Override
    public void initView(View view) {
        // Must run first: every field used below is null until this injection assigns it.
        ButterKnife.inject(this, view);

        // Pull-to-refresh stays off until the first fetch ends; complete and error switch it to
        // PULL_FROM_START.
        setRefreshLayoutMode(Mode.DISABLED);
        // A pull counts as a manual refresh, so when it finishes the spinner stops instead of the
        // content view being shown again.
        mRefreshLayout.setOnRefreshListener(() -> {
            refreshDataFromServer(true);
        });

        mCollectCountView.setLineVisible(View.GONE);

        mPictureCountView.setLeftDrawableVisible(View.VISIBLE);
        mPictureCountView.setLeftDrawableRes(R.drawable.me_graph_icon);
        mPictureCountView.setText(R.string.str_picture);

        mAlbumCountView.setLeftDrawableVisible(View.VISIBLE);
        mAlbumCountView.setLeftDrawableRes(R.drawable.me_album);
        mAlbumCountView.setText(R.string.str_album);

        mCollectCountView.setLeftDrawableVisible(View.VISIBLE);
        mCollectCountView.setLeftDrawableRes(R.drawable.me_collection_icon);
        mCollectCountView.setText(R.string.str_collection);

        mFollowCountView.setText(R.string.str_follow);
        mFansCountView.setText(R.string.str_follower);
        // The praise tab is disabled, and onClick has no case for its id, so its listener below
        // only runs the click throttle.
        mPraiseCountView.setEnabled(false);
        mPraiseCountView.setText(R.string.str_praise);

        mSettingsView.setLineVisible(View.GONE);

        mYouKnowView.setLeftDrawableVisible(View.VISIBLE);
        mYouKnowView.setLeftDrawableRes(R.drawable.me_know_icon);
        mYouKnowView.setText(R.string.str_you_konw);

        mEditInfo.setLeftDrawableVisible(View.VISIBLE);
        mEditInfo.setLeftDrawableRes(R.drawable.me_edinfor_icon);
        mEditInfo.setText(R.string.user_info_edit);

        mAccountView.setLeftDrawableVisible(View.VISIBLE);
        mAccountView.setLeftDrawableRes(R.drawable.me_account_icon);
        mAccountView.setText(R.string.account_manage);

        mSettingsView.setLeftDrawableVisible(View.VISIBLE);
        mSettingsView.setLeftDrawableRes(R.drawable.me_setting_icon);
        mSettingsView.setText(R.string.settings);

        mPictureCountView.setOnMasterItemClickListener(this);
        mAlbumCountView.setOnMasterItemClickListener(this);
        mCollectCountView.setOnMasterItemClickListener(this);

        mFollowCountView.setOnClickListener(this);
        mFansCountView.setOnClickListener(this);
        mPraiseCountView.setOnClickListener(this);

        mYouKnowView.setOnMasterItemClickListener(this);
        mEditInfo.setOnMasterItemClickListener(this);
        mAccountView.setOnMasterItemClickListener(this);
        mSettingsView.setOnMasterItemClickListener(this);
        // The header container has no field, so it is found here; its click opens the user's own
        // guest info page.
        view.findViewById(R.id.profile_header_container).setOnClickListener(this);

        /**
         * 删除图片消息
         */
        RxBusManager.register(this, "delete_photo", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(pid -> {
            // Decrement floored at zero: 3 becomes 2, while 0 stays 0.
            mPictureCount = (mPictureCount - 1) >= 0 ? (mPictureCount - 1) : 0;
            setPictureCount(mPictureCount);

            // Praise is reduced only when the photo is still in the pool and is owned by the login
            // user. Example: praise 10 and photo likes 4 gives 6; photo likes 12 gives 0, because
            // the difference is not above zero.
            Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
            User user = LoginManager.getInstance().getLoginUser();
            if (photo != null && user != null) {
                String uid = user.getUserId();
                if (!TextUtils.isEmpty(uid) && uid.equals(photo.getOid())) {
                    int praiseCount = mPraiseCountView.getNumber();
                    int photoPraiseCount = photo.getLikes();
                    praiseCount = (praiseCount - photoPraiseCount) > 0 ? (praiseCount - photoPraiseCount) : 0;
                    mPraiseCountView.setNumber("" + praiseCount);
                }
            }
        }, throwable -> Logger.e(throwable));

        /**
         * 删除相册消息
         */
        RxBusManager.register(this, "delete_album", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(aId -> {
            // Same pattern as the photo deletion: floor the album count at zero, then subtract the
            // album's likes from praise if the login user owns the album.
            mAlbumCount = (mAlbumCount - 1) >= 0 ? (mAlbumCount - 1) : 0;
            setAlbumCount(mAlbumCount);

            Album album = AlbumPool.gAlbumPool.getAlbum(aId);
            if (album != null) {
                User user = LoginManager.getInstance().getLoginUser();
                if (user != null) {
                    String uid = user.getUserId();
                    if (!TextUtils.isEmpty(uid) && uid.equals(album.getOid())) {
                        int praiseCount = mPraiseCountView.getNumber();
                        int photoPraiseCount = album.getLikes();
                        praiseCount = (praiseCount - photoPraiseCount) > 0 ? (praiseCount - photoPraiseCount) : 0;
                        mPraiseCountView.setNumber("" + praiseCount);
                    }
                }
            }
        }, throwable -> Logger.e(throwable));

        /**
         * 创建相册消息
         */
        RxBusManager.register(this, "create_album", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(aId -> {
            // Any negative result, such as int overflow or a negative count from the server,
            // resets the count to 0.
            mAlbumCount = (mAlbumCount + 1) >= 0 ? (mAlbumCount + 1) : 0;
            setAlbumCount(mAlbumCount);
        }, throwable -> Logger.e(throwable));

        /**
         * 图片上传消息
         */
        RxBusManager.register(this, "upload_now", PhotoUpload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(photoUpload -> {
            // Each upload event counts as one new picture right away, before the next fetch
            // confirms it.
            mPictureCount = (mPictureCount + 1) >= 0 ? (mPictureCount + 1) : 0;
            setPictureCount(mPictureCount);
        }, throwable -> Logger.e(throwable));

        /**
         * 赞了图片消息
         */
        RxBusManager.register(this, "praise_photo", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(pid -> {
            Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
            User user = LoginManager.getInstance().getLoginUser();
            // Only likes on the login user's own photos raise the praise count, one per event; the
            // value read back is the number the tab currently shows.
            if (photo != null && user != null && user.getUserId() != null && user.getUserId().equals(photo.getOid())) {
                int praiseCount = mPraiseCountView.getNumber();
                mPraiseCountView.setNumber("" + (praiseCount + 1));
            }
        }, throwable -> Logger.e(throwable));

        /**
         * 用户信息更新成功
         */
        RxBusManager.register(this, "user_info_changed", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(userId -> {
            // The event's user id is ignored; the header is always reloaded from the current login
            // user.
            User user = LoginManager.getInstance().getLoginUser();
            updateUserInfo(user);
        }, throwable -> Logger.e(throwable));
    }


    @Override
    public void onClick(View v) {
        // Runs before the switch, so every click, even one with no matching case, goes through the
        // 500 ms delay.
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()) {
            case R.id.profile_header_container:
                TCAgentHelper.onEvent(R.string.td_profile_xiangqiu_tx);
                GuestUserInfoActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser());
                break;
            case R.id.view_profile_follow:
                TCAgentHelper.onEvent(R.string.td_profile_follow);
                UserFollowerListActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser().getUserId());
                break;
            case R.id.view_profile_fans:
                TCAgentHelper.onEvent(R.string.td_profile_fans);
                UserFansListActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser().getUserId());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onViewCreated runs after onCreate and already needs mViewModel for
        // its first fetch.
        mViewModel = new ProfileModel();
        mHandler = new WeakHandler();
    }

    @Override
    protected void onLazyLoad() {
        // The spinner shows at once; the fetch itself starts 1000 ms later through the handler.
        mRefreshLayout.setRefreshing(true);
        mHandler.postDelayed(() -> {
            refreshDataFromServer(true);
        }, 1000);
    }

    @Override
    public void onMasterItemClick(View view) {
        // Picture, album, collect and you-know rows record an analytics event before launching;
        // edit, account and settings launch without one.
        switch (view.getId()) {
            case R.id.view_profile_pic:
                TCAgentHelper.onEvent(R.string.td_profile_picture);
                PhotoWallActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser().getUserId());
                break;
            case R.id.view_profile_album:
                TCAgentHelper.onEvent(R.string.td_profile_album);
                AlbumListActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser().getUserId());
                break;
            case R.id.view_profile_collect:
                TCAgentHelper.onEvent(R.string.td_profile_subscription);
                SubscribeActivity.launch(getActivity(), LoginManager.getInstance().getLoginUser().getUserId());
                break;
            case R.id.view_profile_you_konw:
                TCAgentHelper.onEvent(R.string.td_profile_you_konw);
                UserRecommendActivity.launch(getActivity());
                break;
            case R.id.view_profile_edit:
                UserInfoEditActivity.launch(getActivity(), UserInfoEditActivity.TYPE_NORMAL);
                break;
            case R.id.view_profile_account:
                AccountManageActivity.launch(getActivity());
                break;
            case R.id.view_profile_setting:
                SettingsActivity.JumpIn(getActivity());
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs initView to have injected the views first, because updateUserInfo writes to the
        // header fields.
        User user = LoginManager.getInstance().getLoginUser();
        updateUserInfo(user);

        // Zeroing the counts fills every row and tab with a value before any server data arrives.
        setPictureCount(0);
        setAlbumCount(0);
        setCollectCount(0);
        setFollowerCount(0);
        setFansCount(0);
        setPraiseCount(0);

        showProgressView();
        // Non-manual, so when it finishes it swaps the progress view shown above for the content
        // view.
        refreshDataFromServer(false);
    }

    /**
     * List rows show the plain number through setItemRightArrowText, while the tab setters below
     * format their numbers with StringUtil.numToK.
     */
    public void setAlbumCount(int count) {
        setItemRightArrowText(mAlbumCountView, String.valueOf(count));
    }

    public void setCollectCount(int count) {
        setItemRightArrowText(mCollectCountView, String.valueOf(count));
    }

    public void setFansCount(int count) {
        mFansCountView.setNumber(StringUtil.numToK(count));
    }

    public void setFollowerCount(int count) {
        mFollowCountView.setNumber(StringUtil.numToK(count));
    }

    public void setPictureCount(int count) {
        setItemRightArrowText(mPictureCountView, String.valueOf(count));
    }

    public void setPraiseCount(int count) {
        mPraiseCountView.setNumber(StringUtil.numToK(count));
    }

    public void setRefreshLayoutMode(Mode mode) {
        mRefreshLayout.setMode(mode);
    }

    private void refreshDataFromServer(boolean manual) {
        // Each request sets the flag again just before it finishes, so overlapping requests each
        // finish with their own caller's flag.
        mManualRefresh = manual;
        // An Rx subscription ends with either error or completion, never both, so each request
        // resets the spinner or progress view once. addSubscription is handed the subscription.
        addSubscription(mViewModel.getUserTabHome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::next, t -> {
                    mManualRefresh = manual;
                    error(t);
                }, () -> {
                    mManualRefresh = manual;
                    complete();
                }));
    }

    /**
     * A null response or master user is ignored, leaving the counts as they were.
     */
    final void next(UserTabHome userTabHome) {
        if (userTabHome == null)
            return;
        MasterUser masterUser = userTabHome.getMasterUser();
        if (masterUser == null)
            return;
        User user = masterUser.getUser();
        updateUserInfo(user);
        // Storing the server counts resets the baseline that the bus events adjust.
        mPictureCount = masterUser.getPhotos();
        setPictureCount(mPictureCount);
        mAlbumCount = masterUser.getAlbumCount();
        setAlbumCount(mAlbumCount);
        setCollectCount(masterUser.getfAlbumCount());
        setFollowerCount(masterUser.getFollowCount());
        setFansCount(masterUser.getFansCount());
        setPraiseCount(masterUser.getLikes());
    }

    /**
     * Turns pull-to-refresh on after any fetch, including the first non-manual one.
     */
    final void complete() {
        setRefreshLayoutMode(Mode.PULL_FROM_START);

        if (mManualRefresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            showContentView();
        }
    }

    /**
     * Resets the refresh UI exactly as complete does, so a failed fetch never leaves the progress
     * view showing.
     */
    final void error(Throwable throwable) {
        setRefreshLayoutMode(Mode.PULL_FROM_START);
        if (mManualRefresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            showContentView();
        }

        // Only ApiException errors show a toast, and FAIL404 is skipped; any other throwable ends
        // silently.
        if (throwable != null && throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (apiException.getErrorCode() == ApiErrorCode.FAIL404) {
                return;
            }
            UIHelper.shortToast(apiException.getErrorCode().getMessage());
        }
    }

    /**
     * Switches the row to its text-with-arrow layout: the other two right-side variants are
     * hidden, then the count text is set.
     */
    private void setItemRightArrowText(MasterItemView mView, String data) {
        mView.setItemEnable(true);
        mView.setRightTextViewVisible(View.GONE);
        mView.setRightArrowVisible(View.GONE);
        mView.setRightTextViewWithArrowVisible(View.VISIBLE);
        mView.setRightTextWithArrowText(data);
    }

    private void updateUserInfo(User user) {
        String headUrl = user.getAvatar();
        String nick = user.getNickname();
        String desc = user.getDescription();
        // The avatar is requested as a square a quarter of the screen width, e.g. 1080 px wide
        // gives 270 x 270, and the fraction is cut off by the int cast.
        float size = ResHelper.getScreenWidth() / 4.0F;
        RenbenixImageLoader.create(headUrl).size((int) size, (int) size).placeholder(R.drawable.default_head_dark).displayMode(RenbenixImageLoader.MODE_CIRCLE).into(mAvatarView);
        mNicknameView.setText(nick);
        // The description line is hidden when the text is null or empty, so no blank row is left.
        if (!TextUtils.isEmpty(desc)) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(desc);
        } else {
            mDescView.setVisibility(View.GONE);
        }
    }
}
