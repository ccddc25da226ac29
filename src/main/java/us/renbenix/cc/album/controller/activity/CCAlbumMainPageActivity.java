/*
 * Shows one album as a two-column staggered grid with a fading title bar, a follow toggle,
 * sharing, and a floating button whose role depends on the user's membership. Start-up reads the
 * album from the launching intent, paints it through setValue, then requests the album detail. A
 * detail reply replaces mAlbum and, when the album has photos, chains a first-page photo request;
 * pull-down repeats the detail request and pull-up pages in more photos. Upload progress arrives
 * as EventBus events: a local placeholder marked fake is appended, flagged on failure so a tap can
 * retry, and a success reloads everything.
 */
package us.renbenix.cc.album.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.Camera360Lib.network.HttpRequestQueue;
import com.renbenix.intent.IntentGalleryActivity;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.adapter.AlbumMainPageListAdapter;
import us.renbenix.cc.album.event.AlbumCoverChangeEvent;
import us.renbenix.cc.bean.event.AlbumEvent;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.comment.event.OnClickCCCommitPageFollow;
import us.renbenix.cc.common.event.AlbumDeleteEvent;
import us.renbenix.cc.common.event.AlbumFollowEvent;
import us.renbenix.cc.common.event.PhotoPraiseEvent;
import us.renbenix.cc.common.event.PhotoUploadFailEvent;
import us.renbenix.cc.common.event.PhotoUploadSuccessEvent;
import us.renbenix.cc.common.event.UploadFakeDataEvent;
import us.renbenix.cc.common.network.NetWorkUtils;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.feed.module.FeedDataReceiver;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.MixManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.sdk.model.user.CCUserRecommendFeed;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.bean.share.ShareWebProvider;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.utils.BitmapUtils;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCProgressDialog;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.EmptyRecyclerView;
import us.renbenix.cc.widget.ListEmptyViewContainer;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.wxapi.WXEntryActivity;

/**
 * 专辑主页
 */
public class CCAlbumMainPageActivity extends BaseActivity implements View.OnClickListener, OnPhotoItemClickListener, AlbumMainPageListAdapter.onAddPhotoItemClickListener {
    /*进入主页类型*/
    public static final String ALBUM_TYPE_NORMAL = "type_normal";
    /**
     * Request kinds dispatched by sendRequest; each value selects exactly one API call there.
     */
    private static final int TYPE_ALBUM_DETAIL = 1;
    private static final int TYPE_ALBUM_PHOTO = 2;
    private static final int TYPE_ALBUM_COLLECT = 3;
    private static final int TYPE_ALBUM_CACEL_COLLECT = 4;
    private static final int TYPE_ALBUM_RECOMMEND = 5;
    /**
     * Page size passed to listPhotos on every photo request, both first page and pull-up pages.
     */
    protected static final int MAX_RECORDS = 25;

    /**
     * Intent extra keys: the album is wrapped in a Bundle stored under IN_PARAMS, and initView
     * unwraps it the same way, so both jumpIn overloads and initView must agree on these keys.
     */
    private static final String PARAMS_ALBUM_TYPE = "album_type";
    private static final String IN_ALBUM = "in_album";
    private static final String IN_PARAMS = "in_params";
    /**
     * Also the network tag set on the detail and photo-list requests, which onDestroy cancels as a
     * group.
     */
    private static final String TAG = "CCAlbumMainPageActivity";
    /**
     * Set by UploadFakeDataEvent and cleared by the upload success or failure events; while it is
     * true, a first-page photo reply does not replace the adapter list, so local placeholders stay
     * on screen.
     */
    private boolean isUpLoading = false;

    /**
     * 收藏、分享、发布、加入Albumview
     */
    private TextView mCollectTv;
    private FloatingActionButton mFab;
    /**
     * 主页recyclerview
     */
    private EmptyRecyclerView mRecyclerView;
    private AlbumMainPageListAdapter mAdapter;
    private CCProgressDialog mProgressDialog;
    private CCBaseRequest mFollowRequest;
    private CCAlbum mAlbum;
    private String mAlbumType;
    private Uri mFileUri;
    /**
     * Running sum of vertical scroll deltas from onScrolled, used only to compute the title bar's
     * opacity.
     */
    private int mCurrentScroll;
    /**
     * 下拉刷新、上拉加载
     */
    private CCSwipeRefreshLayout refreshLayout;
    private ListEmptyViewContainer mEmptyView;
    /**
     * Count of fake placeholder photos found by copyDataList on the last single tap; subtracted
     * from the tapped position to index into the filtered mDataList.
     */
    private int feedDataNum = 0;
    /**
     * Adapter photos without fake entries, rebuilt on each single tap on a real photo; the follow
     * event handler updates owner relations in this list.
     */
    List<CCPhoto> mDataList;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * Scroll distance over which the title bar fades from transparent to fully opaque.
     */
    private int mHeaderViewHeight = AlbumUtils.dpToPixel(350);
    /**
     * 标题栏
     */
    private RelativeLayout mTitleBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent so upload and delete events reach this activity
        // from the start; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_album_main_page);
        // initView must run before the detail request, since it sets mAlbum and the views that the
        // request's callback writes to.
        initView();
        /*第一次进入主页，获取专辑详情*/
        sendRequest(false, TYPE_ALBUM_DETAIL);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending detail and photo-list requests, which are the ones carrying TAG.
        HttpRequestQueue.getInstance().cancelAll(TAG);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // With no network every button except exit does nothing.
        if (v.getId() != R.id.click_to_exit && !NetWorkUtils.checkNetWorkStatus(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.click_to_exit:
                finish();
                break;
            case R.id.share_btn:
                onShare();
                break;
            case R.id.collect_btn:
                // With no privilege data the follow button does nothing. Otherwise the current
                // follower flag picks follow or unfollow, and the posted event carries the flag
                // read before the toggle, because isCollect is captured before sendRequest changes
                // it.
                if (mAlbum.getPrivilege() != null) {
                    boolean isCollect = mAlbum.getPrivilege().isFollower();
                    if (!isCollect) {
                        sendRequest(false, TYPE_ALBUM_COLLECT);
                    } else {
                        sendRequest(false, TYPE_ALBUM_CACEL_COLLECT);
                    }
                    PGEventBus.getInstance().post(new AlbumFollowEvent(mAlbum, isCollect));
                }
                break;
        }
    }

    public CCAlbum getAlbum() {
        return mAlbum;
    }

    /**
     * 页面跳转
     */
    public static void jumpIn(Context source, CCAlbum album) {
        // Uses ALBUM_TYPE_NORMAL as the page type; the album travels as a Serializable inside a
        // nested Bundle.
        Intent intent = new Intent(source, CCAlbumMainPageActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(IN_ALBUM, album);
        intent.putExtra(IN_PARAMS, data);
        intent.putExtra(PARAMS_ALBUM_TYPE, ALBUM_TYPE_NORMAL);
        source.startActivity(intent);

    }

    public static void jumpIn(Context source, CCAlbum album, String type) {
        // Same as the two-argument form, but the caller picks the type string that initView stores
        // in mAlbumType.
        Intent intent = new Intent(source, CCAlbumMainPageActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(IN_ALBUM, album);
        intent.putExtra(IN_PARAMS, data);
        intent.putExtra(PARAMS_ALBUM_TYPE, type);
        source.startActivity(intent);

    }

    /**
     * 初始部分View
     */

    private void initView() {
        // getBundleExtra returns null when the activity was not started through jumpIn, and the
        // chained getSerializable call then throws NullPointerException.
        mAlbum = (CCAlbum) getIntent().getBundleExtra(IN_PARAMS).getSerializable(IN_ALBUM);
        mAlbumType = getIntent().getStringExtra(PARAMS_ALBUM_TYPE);
        refreshLayout = (CCSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        mEmptyView = (ListEmptyViewContainer) findViewById(R.id.empty_view);
        mEmptyView.setEmptyIcon(R.drawable.album_empty_view);
        mCollectTv = (TextView) findViewById(R.id.collect_btn);
        mFab = (FloatingActionButton) findViewById(R.id.navigate_photo);
        mRecyclerView = (EmptyRecyclerView) findViewById(R.id.grid_view);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.toggleHeaderStatus(true);
        // Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout manager move
        // items between columns to close gaps left by items of different heights.
        StaggeredGridLayoutManager mRecyclerManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(mRecyclerManager);
        // No item animator, so the many notifyDataSetChanged and notifyItemChanged calls redraw
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        // This activity serves as the adapter's context, its photo tap listener and its add-photo
        // listener.
        mAdapter = new AlbumMainPageListAdapter(this, this, this);
        mRecyclerView.setAdapter(mAdapter);

        // Both directions: pull-down reloads the album detail, which itself reloads the first
        // photo page, and pull-up appends the next page after the last loaded photo.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, TYPE_ALBUM_DETAIL);
            }

        });
        refreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                sendRequest(true, TYPE_ALBUM_PHOTO);
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a fade height of 700 px, a total scroll of 350 px gives alpha 0.5;
                // from 700 px on, Math.min caps alpha at 1. Scrolling back up lowers the sum
                // again, so the bar fades out.
                mCurrentScroll += dy;
                int baseColor = getResources().getColor(R.color.cc_bg_title);
                float alpha = Math.min(1, (float) mCurrentScroll / mHeaderViewHeight);
                mTitleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            }
        });


        mCollectTv.setOnClickListener(this);
        findViewById(R.id.click_to_exit).setOnClickListener(this);
        findViewById(R.id.click_more_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        // Returning true consumes every touch on the title bar, so touches there never reach the
        // list scrolling beneath it.
        mTitleBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Paints the page from the album passed in the intent, so content shows before the detail
        // reply arrives.
        setValue();

    }

    /**
     * 用户状态，是否已经加入
     *
     * @param isApproved
     * @param canPublish
     */

    private void setMenuBarStatus(boolean isApproved, boolean canPublish) {
        // Members get a button that opens the photo picker directly. Non-members who may join get
        // the same button wired to a join dialog instead. Everyone else sees no button.
        if (isApproved) {
            mFab.setVisibility(View.VISIBLE);
            mFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddPhotoClick();
                }
            });
        } else {
            if (canPublish) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onJoinClick();
                    }
                });
            } else {
                mFab.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 对UI赋值
     */

    private void setValue() {
        // Re-run after every change to mAlbum, so the adapter header, follow icon and floating
        // button always reflect the current object.
        updateAlbumInfo(mAlbum);
        setCollectStatus();
        // Without privilege data the floating button keeps whatever state the layout or an earlier
        // call gave it.
        if (mAlbum.getPrivilege() != null) {
            setMenuBarStatus(mAlbum.getPrivilege().isMember(), mAlbum.hasJoinPermissions());
        }
    }


    /**
     * 更新相册信息
     *
     * @param album 专辑
     */
    private void updateAlbumInfo(CCAlbum album) {
        // The adapter keeps its own reference, so after mAlbum is replaced this call is what hands
        // the new object to the list.
        mAdapter.setAlbum(album);
        mAdapter.notifyDataSetChanged();
    }

    private void setCollectStatus() {
        // Missing privilege data shows the not-followed icon.
        boolean isColct = false;
        if (mAlbum.getPrivilege() != null) {
            isColct = mAlbum.getPrivilege().isFollower();
        }
        int res = isColct ? R.drawable.followd : R.drawable.follow_normal;
        mCollectTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /**
     * isFooter matters only for TYPE_ALBUM_PHOTO, where true means append after the last loaded
     * photo and false means reload from the start.
     */
    private void sendRequest(boolean isFooter, int requestType) {
        switch (requestType) {
            case TYPE_ALBUM_DETAIL:
                getCurrentAlbumInfo();
                break;
            case TYPE_ALBUM_PHOTO:
                getPhotoList(isFooter);
                break;
            case TYPE_ALBUM_COLLECT:
                followAlbum();
                break;
            case TYPE_ALBUM_CACEL_COLLECT:
                followAlbumQuit();
                break;
            case TYPE_ALBUM_RECOMMEND:
                recommendAlbum();
                break;
        }
    }

    private void onShare() {
        // The share card combines a web link built from the album id, a local image file from
        // getImagePath, and the current user's nickname.
        ShareWebProvider shareProvider = new ShareWebProvider(
                String.format(Locale.US, "http://activity.photoapp.example/album/dist/index.html?aid=%s", mAlbum.getAid()), getImagePath(),
                CCPreferences.getInstance().getCurUser().getNickname());
        WXEntryActivity.launch(this, shareProvider, R.string.share_album);
        TCAgent.onEvent(this, getString(R.string.album_share));
    }

    // 获取图片路径
    public String getImagePath() {
        // Uses the image loader's disk-cached copy of the cover when present; otherwise it decodes
        // the bundled default cover and saves that bitmap to a file, returning BitmapUtils' path.
        String path = null;
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        File ds = diskCache.get(mAlbum.getCover().getPicUrl());
        if (ds == null || !ds.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.album_cover_default);
            path = BitmapUtils.saveBitmap(bitmap);
        } else {
            path = ds.getAbsolutePath();
        }
        return path;
    }

    private List<CCPhoto> getEmptyData() {
        // A one-item list holding a blank CCPhoto, set on the adapter when a member views an album
        // with no photos.
        CCPhoto mEmptyData = new CCPhoto();
        List<CCPhoto> mEmptyDataList = new ArrayList<CCPhoto>();
        mEmptyDataList.add(mEmptyData);
        return mEmptyDataList;
    }


    /**
     * 推荐专辑
     */
    private void recommendAlbum() {
        // A new progress dialog is created per call and dismissed in both callbacks.
        mProgressDialog = new CCProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.album_recommending));
        mProgressDialog.show();
        CCAlbumApi.recommend(mAlbum.getAid(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... objects) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                CCToast mToast = new CCToast(CCAlbumMainPageActivity.this, R.string.album_recommand_succeed, Toast.LENGTH_SHORT);
                mToast.show();

            }

            @Override
            public void onError(String s) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                CCToast mToast = new CCToast(CCAlbumMainPageActivity.this, R.string.album_recommand_failed, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });

        /*添加到关注模块*/
        CCUserRecommendFeed userRecommendFeed = new CCUserRecommendFeed();
        // The feed entry is broadcast at once, without waiting for the server's reply to the
        // recommendation.
        userRecommendFeed.setAlbum(mAlbum);
        userRecommendFeed.setUserInfo(CCPreferences.getInstance().getCurUser());
        userRecommendFeed.setFeedType("user_recommend");
        userRecommendFeed.setFeedTime(System.currentTimeMillis());
        FeedDataReceiver.notifyDataChange(this, FeedDataReceiver.EVENT_FEED_CREATED, userRecommendFeed);

    }


    /**
     * 收藏专辑
     */
    private void followAlbum() {
        // Cancels any earlier follow or unfollow call so only the newest request's callbacks run.
        if (null != mFollowRequest) {
            mFollowRequest.cancel();
        }

        // Optimistic update: follower flag, follower count and icon change before the server
        // answers, and onError restores the saved flag and undoes the count change.
        final boolean isFollowerOri = mAlbum.getPrivilege().isFollower();
        mAlbum.getPrivilege().setFollower(true);
        mAlbum.setFollowers(mAlbum.getFollowers() + 1);
        setCollectStatus();
        TCAgent.onEvent(this, getString(R.string.album_subscription));
        mFollowRequest = CCAlbumApi.follow(mAlbum.getAid(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... objects) {
                CCToast.show("订阅成功", CCAlbumMainPageActivity.this);
            }

            @Override
            public void onError(String s) {
                mAlbum.getPrivilege().setFollower(isFollowerOri);
                mAlbum.setFollowers(mAlbum.getFollowers() - 1);
                setCollectStatus();
            }
        });
    }


    /**
     * 获取图片列表
     *
     * @param cursor
     */
    private void getPhotoList(final boolean cursor) {
        List<CCPhoto> mBeans = mAdapter.getData();
        // A timestamp of 0 asks for the newest page; it is used for pull-down reloads and when
        // nothing is loaded yet.
        double ts = 0;
        // An album with zero photos sends no request; only the pull-up spinner is stopped.
        if (mAlbum.getPhotos() == 0) {
            refreshLayout.setPullUpRefreshing(false);
        } else {
            if (mBeans != null && !mBeans.isEmpty() && cursor) {
                // The cursor is the last loaded photo's added time divided by 1000 as a double;
                // for example an added value of 12345 gives 12.345.
                ts = mBeans.get(mBeans.size() - 1).getAdded() / 1000.0;
            }
            int count = MAX_RECORDS;
            CCAlbumApi.listPhotos(mAlbum.getAid(), ts, count, 0, new CCApiCallback<List<CCPhoto>>() {


                @Override
                public void onResponse(List<CCPhoto> data, Object... objects) {

                    // Stops whichever spinner started this request: pull-down for a reload,
                    // pull-up for a next page.
                    if (!cursor) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setPullUpRefreshing(false);
                    }
                    // A null or empty reply leaves the list unchanged, which also ends paging when
                    // no more photos remain.
                    if (data != null && data.size() > 0) {
                        if (cursor) {
                            mAdapter.addBeans(data);
                        } else {
                            // A reload during an upload is not applied, so the placeholder added
                            // by UploadFakeDataEvent survives; appended pages are still added.
                            if (!isUpLoading) {
                                mAdapter.setBeans(data);
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onError(String s) {

                    if (!cursor) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setPullUpRefreshing(false);
                    }
                }

            }).setTag(TAG);
        }
    }

    /***
     * 获取专辑信息
     */

    private void getCurrentAlbumInfo() {

        CCAlbumApi.detail(mAlbum.getAid(), new CCApiCallback<CCAlbum>() {

            @Override
            public void onResponse(CCAlbum data, Object... objects) {
                // Carries the previous cover's native picture URL over to the cover in the server
                // reply, since that reply replaces mAlbum entirely.
                CCPhoto.ETag tag = mAlbum.getCover();
                String url = null;
                if (tag != null) {
                    url = tag.getNativePictureUrl();
                }
                mAlbum = data;
                tag = mAlbum.getCover();
                if (tag != null) {
                    tag.setNativePictureUrl(url);
                }
                setValue();
                // Photos exist, so the first page is loaded, and its callback stops the pull-down
                // spinner.
                if (mAlbum.getPhotos() > 0) {
                    sendRequest(false, TYPE_ALBUM_PHOTO);
                } else {
                    // An empty album still stops the spinner here. Members also get the one-item
                    // blank list; for both cases the empty view's cover is hidden.
                    if (mAlbum.getPrivilege().isMember()) {
                        refreshLayout.setRefreshing(false);
                        mAdapter.setBeans(getEmptyData());
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
                    } else {
                        refreshLayout.setRefreshing(false);
                        mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(String s) {
                // Stops both spinners, since this request can be reached from pull-down and from
                // events.
                refreshLayout.setRefreshing(false);
                refreshLayout.setPullUpRefreshing(false);
                mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
                // The error string is turned into a numeric status code, and that code picks the
                // message shown in the toast.
                int code = ErrorUtils.processUserRequestError(s);
                CCToast.show(StatusErrorCodeMessage.getCCServerStatusErrorMessage(CCApplication.gContext, code), CCAlbumMainPageActivity.this);
                /*专辑不存在或已删除*/
                if (code == 10641
                        || code == 10640
                        || code == 100560) {
                    // These three codes post an AlbumDeleteEvent; this class's handler for that
                    // event finishes the activity.
                    AlbumDeleteEvent event = new AlbumDeleteEvent(mAlbum);
                    EventBusManager.post(event);
                }
            }
        }).setTag(TAG);
    }


    /**
     * 取消收藏专辑
     */
    private void followAlbumQuit() {
        // Mirrors followAlbum: the earlier request is cancelled, the change is shown at once, and
        // onError restores the flag and adds the follower back.
        if (null != mFollowRequest) {
            mFollowRequest.cancel();
        }

        final boolean isFollowerOri = mAlbum.getPrivilege().isFollower();
        mAlbum.getPrivilege().setFollower(false);
        mAlbum.setFollowers(mAlbum.getFollowers() - 1);
        setCollectStatus();
        mFollowRequest = CCAlbumApi.followerQuit(mAlbum.getAid(), new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... objects) {
                CCToast.show("已取消订阅", CCAlbumMainPageActivity.this);
            }

            @Override
            public void onError(String s) {
                mAlbum.getPrivilege().setFollower(isFollowerOri);
                mAlbum.setFollowers(mAlbum.getFollowers() + 1);
                setCollectStatus();
            }
        });
    }


    /**
     * 发图入口
     */
    private void onAddPhotoClick() {
        Intent mIt = new Intent(this, IntentGalleryActivity.class);
        // The output file sits in the app's file directory and is named CC_IMG_ followed by the
        // current time in milliseconds, so each pick gets a new file name.
        mFileUri = Uri.fromFile(new File(CCApplication.getFilePath(this) + "/" + "CC_IMG" + "_" + System.currentTimeMillis()));
        mIt.putExtra("output", mFileUri);
        mIt.putExtra("type", MixManager.SOURCE_ALBUM);
        startActivity(mIt);
        TCAgent.onEvent(this, getString(R.string.album_release_pic));
        // Clears the image loader's memory cache after starting the picker.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 弹出加入相框
     */

    private void onJoinClick() {
        // Confirming the dialog opens the photo picker, exactly like the member path; cancelling
        // only closes the dialog.
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                onAddPhotoClick();
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };

        ((SimpleDialog.Builder) builder).message(getResources().getString(R.string.apply_album_message, mAlbum.getName())).
                title(getResources().getString(R.string.name_album_join))
                .positiveAction(getResources().getString(R.string.ok))
                .negativeAction(getResources().getString(R.string.cancel));

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * 点赞
     *
     * @param mPhoto
     * @param id
     */
    private void onLikeClick(CCPhoto mPhoto, int id) {
        // Acts only on a photo not yet liked. Count and flag change locally at once, and the
        // request's callbacks take no action.
        if (!mPhoto.getLiked()) {
            mPhoto.setLikes(mPhoto.getLikes() + 1);
            mPhoto.setLiked(true);
            CCCommentApi.addLike(mPhoto.getPid(), mPhoto.getOid(), new CCApiCallback<CCLike>() {
                @Override
                public void onResponse(CCLike ccLike, Object... objects) {

                }

                @Override
                public void onError(String s) {

                }

            });
            PhotoPraiseEvent event = new PhotoPraiseEvent(String.valueOf(mPhoto.getPid()));
            PGEventBus.getInstance().post(event);
            // Refreshes the adapter position one past the data index passed in.
            mAdapter.notifyItemChanged(id + 1);
            TCAgent.onEvent(this, getString(R.string.album_like));
        }
    }

    /*复制非假数据的图片，并统计假数据数量*/
    private List<CCPhoto> copyDataList(List<CCPhoto> data) {
        // Resets the counter so each call counts fakes from zero.
        setFeedDataNum(0);
        List<CCPhoto> mData = new ArrayList<>();
        for (CCPhoto mCCPhoto : data) {
            if (!mCCPhoto.getEtag().isFake()) {
                mData.add(mCCPhoto);
            } else {
                feedDataNum++;
            }
        }
        return mData;
    }

    private void deleteDataByPid(List<CCPhoto> ccPhotoList, int id) {
        // Removes only the first photo whose pid matches, then stops.
        for (Iterator<CCPhoto> iterator = ccPhotoList.iterator(); iterator.hasNext(); ) {
            CCPhoto value = iterator.next();
            int pid = value.getPid();
            if (id == pid) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setFeedDataNum(int num) {
        this.feedDataNum = num;
    }

    private boolean hasFakeData(List<CCPhoto> data) {
        for (CCPhoto photo : data) {
            // Unlike copyDataList, entries without an ETag are skipped here.
            if (photo.getEtag() != null && photo.getEtag().isFake()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发图生命周期：粘贴假数据，上传成功，刷新新数据，上传失败，标注上传失败UI，点击重新上传
     */


    /**
     * 发图成功
     *
     * @param event
     */
    public void onEventMainThread(PhotoUploadSuccessEvent event) {
        // Any upload success ends the uploading state. Only a pid that parses to a positive
        // integer reloads the album detail, which in turn reloads the photos.
        isUpLoading = false;
        if (event != null && !TextUtils.isEmpty(event.pid) && Integer.parseInt(event.pid) > 0) {
            sendRequest(false, TYPE_ALBUM_DETAIL);
        }
    }

    public void onEventMainThread(UploadFakeDataEvent event) {
        // Marks an upload in progress so reloads do not remove the placeholder added below.
        isUpLoading = true;
        if (event.isFeedProcess) {
            // An album with no photos and no placeholder yet may still hold the blank one-item
            // list, so that list is cleared first.
            if (mAlbum.getPhotos() == 0 && !hasFakeData(mAdapter.getData())) {
                mAdapter.getData().clear();
            }
            CCPhoto mCCPhoto = event.feedUserPublish.getPhoto();
            // The placeholder shows the local file, uses opaque black as its color and is flagged
            // fake so taps retry rather than open comments.
            mCCPhoto.getEtag().setPicUrl("file://" + mCCPhoto.getPath());
            mCCPhoto.getEtag().setColor(0xff000000);
            mCCPhoto.getEtag().setFake(true);
            mAdapter.addData(mCCPhoto);

            /*相册首页设置封面*/
            if (mAlbum.getCover().getPicUrl().equals("http://cdn.photoapp.example/default_cover")) {
                // Adds an opaque alpha byte to the old cover color; for example 0x336699 becomes
                // 0xff336699. The new cover shows the uploading photo's local file.
                int color = 0xff000000 + mAlbum.getCover().getColor();
                CCPhoto.ETag tag = new CCPhoto.ETag();
                tag.setPicUrl(mCCPhoto.getEtag().getPicUrl());
                tag.setColor(color);
                mAlbum.setCover(tag);
                setValue();
            }
        }
    }

    public void onEventMainThread(PhotoUploadFailEvent event) {
        isUpLoading = false;
        // Marks only the first photo whose picture URL contains the failed path, and stores the
        // event bundle so a later tap can resend the upload.
        for (CCPhoto bean : mAdapter.getData()) {
            CCPhoto.ETag mETag = bean.getEtag();
            if (mETag.getPicUrl().contains(event.path)) {
                mETag.setUpLoadError(true);
                mETag.setReloadData(event.bundle);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 专辑被删除
     *
     * @param event
     */
    public void onEventMainThread(AlbumDeleteEvent event) {
        /*关闭专辑*/
        finish();
    }

    /**
     * 删除照片
     *
     * @param event
     */
    public void onEventMainThread(CommentEvent.DeletePicture event) {
        // The event's value is a photo pid, matched against getPid in deleteDataByPid.
        int id = event.getData();
        if (mAdapter != null) {
            List<CCPhoto> data = mAdapter.getData();
            if (data != null) {
                deleteDataByPid(data, id);
                /*显示空专栏界面*/
                if (mAdapter.getItemCount() == 1) {
                    // With one item left, the owner or a member gets the blank one-item list;
                    // other users instead have the empty view's cover hidden.
                    final String oid = mAlbum.getOwner().getUserId();
                    final String uid = CCPreferences.getInstance().getUserId();
                    if (oid.equals(uid) || mAlbum.getPrivilege().isMember()) {
                        mAdapter.setBeans(getEmptyData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
                    }
                }
            }
        }

        /*详情页更新图片数量*/
        mAlbum.setPhotos(mAlbum.getPhotos() - 1);
        // Runs after the photo count was lowered by one, whether or not a matching photo was found
        // in the list.
        updateAlbumInfo(mAlbum);

    }

    /**
     * 更换封面事件
     *
     * @param event
     */
    public void onEventMainThread(AlbumCoverChangeEvent event) {
        // Only changes made from album settings are applied; other cover events are ignored here.
        String url = event.getImageUrl();
        if (event.isFromSetting()) {
            mAlbum.setAafm(event.getAllow());
            mAlbum.setName(event.getAlbumTitle());
            mAlbum.setDesc(event.getAlbumDesc());
            if (url != null) {
                // A non-http path is treated as a local file and given a file scheme prefix.
                if (!url.startsWith("http")) {
                    url = "file://" + url;
                }
                // Keeps the old cover color with an opaque alpha byte added, and swaps in the new
                // image.
                int color = 0xff000000 + mAlbum.getCover().getColor();
                CCPhoto.ETag tag = new CCPhoto.ETag();
                tag.setPicUrl(url);
                tag.setColor(color);
                mAlbum.setCover(tag);
                setValue();
            }
        }

    }

    /**
     * 成员被移除
     *
     * @param event
     */
    public void onEventMainThread(AlbumEvent.AlbumMemberRemoveEvent event) {
        // Reloads the detail only when the event's flag is true, so the membership change shows on
        // the floating button and empty state.
        if (event.getData()) {
            sendRequest(false, TYPE_ALBUM_DETAIL);
        }
    }


    /**
     * 关注评论界面的图主
     *
     * @param event
     */
    public void onEventAsync(OnClickCCCommitPageFollow event) {
        // EventBus runs onEventAsync methods on a background thread. Nothing happens before the
        // first single tap builds mDataList.
        String uid = event.getUid();
        if (mDataList == null) {
            return;
        }
        for (CCPhoto item : mDataList) {
            // Relation 1 is set on every photo in mDataList whose owner has the followed uid.
            if (uid != null && item.getOwner().getUserId().equals(uid)) {
                item.setRelation(1);
            }
        }

    }

    @Override
    public void onPhotoSingleTap(int pos) {
        // pos indexes the adapter's full list, fake entries included.
        CCPhoto mCCPhoto = mAdapter.getData().get(pos);
        if (mCCPhoto.getEtag().isFake()) {
            // Tapping a fake photo does something only after a failed upload: the error flag is
            // cleared and the saved bundle is posted again as a batch upload command.
            if (mCCPhoto.getEtag().isUpLoadError()) {
                mCCPhoto.getEtag().setUpLoadError(false);
                /*重新上传*/
                CCServiceManager.instance().post(this, Constants.CMD_BATCH_UPLOAD_PHOTO, mCCPhoto.getEtag().getReloadData(), true);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Example: list [fake, fake, A, B] and a tap at position 3 give mDataList [A, B] and
            // feedDataNum 2, so index 1 opens B.
            mDataList = copyDataList(mAdapter.getData());
            CommentActivity.launch(this, mDataList.get(pos - feedDataNum), 4);
            TCAgent.onEvent(this, getString(R.string.album_jump_comment));
        }
    }

    @Override
    public void onPhotoDoubleTap(int pos) {
        // Fake placeholders cannot be liked; a double tap on them is ignored.
        CCPhoto mPhoto = mAdapter.getData().get(pos);
        if (mPhoto.getEtag().isFake()) {
            return;
        }
        onLikeClick(mPhoto, pos);
    }

    @Override
    public void onAddPhotoItemClick() {
        // The adapter's add-photo item opens the same picker as the floating button.
        onAddPhotoClick();
    }


}
