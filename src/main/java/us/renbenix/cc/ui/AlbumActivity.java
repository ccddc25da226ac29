/*
 * Shows one album, chosen by the aid extra, as a two-column staggered grid of photo ids held by
 * AlbumAdapter, with photo and album data kept in PhotoPool and AlbumPool. onCreate reads the id,
 * builds an AlbumModel, wires views and event-bus subscriptions, then getAlbumInfo loads the
 * album. handleAlbum either pages photos through getPhotoList, using the last photo's added time
 * as the cursor for pull-up loading, or shows only the add-photo cell. Upload events insert
 * placeholder photos with negative pids at the top and block refreshes through isUpLoading until
 * success reloads the album or failure marks the placeholder for retry. Follow and like update
 * local state first, then call the model and post the change on the bus.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.event.UploadEvent;
import us.renbenix.cc.bean.share.ShareWebProvider;
import us.renbenix.cc.data.constants.ShareConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.UploadModel;
import us.renbenix.cc.data.model.AlbumModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.AlbumAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.ui.view.EmptyRecyclerView;
import us.renbenix.cc.ui.view.EmptyViewWithCover;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PixelUtil;
import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.wxapi.WXEntryActivity;
import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

/**
 * The activity is its own add-photo, photo-tap and click listener, and it passes itself to all
 * three AlbumAdapter constructor arguments.
 */
public class AlbumActivity extends BaseAppActivity<AlbumModel> implements AlbumAdapter.onAddPhotoItemClickListener,
        OnPhotoItemClickListener, View.OnClickListener {
    private static final String TAG = "AlbumActivity";
    private static final String IN_ALBUM = "in_album";
    private static final String IN_PARAMS = "in_params";
    private long mAid;
    @InjectView(R.id.refresh_layout) public SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.recycler_view) public EmptyRecyclerView mRecyclerView;
    @InjectView(R.id.empty_view) public EmptyViewWithCover mEmptyView;
    @InjectView(R.id.tv_collect_album) public TextView mCollectTv;
    @InjectView(R.id.fab) public FloatingActionButton mFab;
    @InjectView(R.id.title_bar_layout) public RelativeLayout mTitleBarLayout;
    public AlbumAdapter mAdapter;
    /**
     * Set when an upload starts and cleared when the bus reports its success or failure. While it
     * is set, getAlbumInfo only stops the refresh indicators, so a reload can't wipe the
     * placeholder cells.
     */
    private boolean isUpLoading = false;
    /**
     * The id of the last upload placeholder. Each one takes the next id below, from -2 down, so
     * the photo pool keeps every placeholder apart (-1 marks the add-photo cell).
     */
    private static long sFakePid = -1L;
    /**
     * Scroll distance over which the title bar fades in. mCurrentScroll is the running sum of dy
     * from onScrolled and is never reset.
     */
    int mHeaderViewHeight = (int) PixelUtil.dp2px(350f);
    int mCurrentScroll;

    @Override
    protected int getProgressBg() {
        return R.color.trans;
    }

    @Deprecated
    public static void jumpIn(Context context, Album album) {
        // A null album is ignored; otherwise the screen opens by the album's id.
        if (album != null) {
            AlbumActivity.launch(context, album.getAid());
        }
    }

    public static void launch(Context context, Long aid) {
        Intent intent = new Intent(context, AlbumActivity.class);
        // The "aid" key must match parseIntent. A null aid is stored as a null extra, which
        // getLongExtra reads back as 0, so the screen closes.
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // Retries only when a network is available. The progress view covers the error view while
        // getAlbumInfo runs, and the load's completion calls showContentView.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            getAlbumInfo();
        } else {
            UIHelper.shortToast(R.string.no_network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters. mAid must be parsed before initViewModel builds the model from it, and
        // views must be injected before init uses them. init must create mAdapter before
        // register's handlers and getAlbumInfo's callbacks touch it.
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(R.layout.activity_album);
        ButterKnife.inject(this);

        initViewModel();
        init();
        register();
        getAlbumInfo();
    }

    private void parseIntent() {
        mAid = getIntent().getLongExtra("aid", 0L);
        // 0 is the default for a missing extra, so it is treated as having no album.
        if (0L == mAid) {
            finish();
        }
    }


    private void init() {
        mEmptyView.setEmptyIcon(R.drawable.ic_album_empty_view);
        mEmptyView.setEmptyCoverVisible(View.VISIBLE);
        mRecyclerView = (EmptyRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.toggleHeaderStatus(true);

        // Two vertical spans. The gap strategy lets the manager move items between columns to
        // close gaps left by items of different heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mAdapter = new AlbumAdapter(this, this, this);
        mAdapter.setAlbum(mViewModel.getAlbum());
        // The adapter is attached at once only when AlbumPool already holds the album. Otherwise
        // handleAlbum or onPhotoLoadSuccess attaches it once data arrives; they detect this by
        // getAdapter() returning null.
        if (AlbumPool.gAlbumPool.hasAlbum(mAid)) {
            mRecyclerView.setAdapter(mAdapter);
        }

        // Pull-up loading stays off until onPhotoLoadSuccess finds more than one item and switches
        // to BOTH.
        refreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(() -> getAlbumInfo());
        refreshLayout.setOnPullUpRefreshListener(() -> onLoadMore());
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mCurrentScroll += dy;
                int baseColor = getResources().getColor(R.color.theme_background);
                // For example, with mHeaderViewHeight at 700 px, a total scroll of 350 px gives
                // alpha 0.5. A scroll of 700 px or more is clamped to 1, fully opaque.
                float alpha = Math.min(1, (float) mCurrentScroll / mHeaderViewHeight);
                mTitleBarLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            }
        });

        // Returning true consumes touches that land on the bar itself, so they are not handed to
        // views under it. Its child buttons still get their clicks first.
        mTitleBarLayout.setOnTouchListener((view, motionEvent) -> true);
    }

    private void initViewModel() {
        mViewModel = new AlbumModel(mAid);
    }

    private void register() {
        // Each subscription is registered under an event name with this activity as owner. Each
        // one delivers on the main thread because the handlers touch views and the adapter, and
        // errors are only logged.
        RxBusManager.register(this, "upload_success", UploadEvent.PhotoSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoSuccess -> onPhotoUploadSuccess(), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "upload_failed", PhotoUpload.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(upload -> onPhotoUploadError(upload), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "upload_now", PhotoUpload.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(upload -> onPhotoUpload(upload), throwable -> Logger.e(throwable));

        // Any delete_album event closes this screen; the posted id is not compared with mAid.
        RxBusManager.register(this, "delete_album", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aid -> finish(), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "praise_photo", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> mAdapter.onPraise(id), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "delete_photo", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pid -> mAdapter.deletePhoto(pid), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "update_album", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aid -> {
                    // Album-specific events are compared with mAid, so only this album's screen
                    // redraws.
                    if (mAid == aid) {
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> Logger.e(throwable));

        RxBusManager.register(this, "delete_comment", Comment.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(comment -> mAdapter.onDeleteComment(comment), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "comment_photo", Comment.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(comment -> {
                    if (comment != null) {
                        String id = comment.getPhotoId();
                        // The photo id arrives as a string and is converted only when it is
                        // non-empty and all digits.
                        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                            mAdapter.onAddComment(Long.valueOf(id));
                        }
                    }
                }, throwable -> Logger.e(throwable));

        RxBusManager.register(this, "collect_album", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aid -> {
                    if (mAid == aid) {
                        // A follow change redraws only adapter position 0 rather than the whole
                        // list.
                        mAdapter.notifyItemChanged(0);
                    }
                }, throwable -> Logger.e(throwable));

        RxBusManager.register(this, "no_collect_album", Long.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aid -> {
                    if (mAid == aid) {
                        mAdapter.notifyItemChanged(0);
                    }
                }, throwable -> Logger.e(throwable));
    }

    final void getAlbumInfo() {
        // No reload during an upload. The indicators are still cleared so a pull gesture doesn't
        // spin forever.
        if (isUpLoading) {
            refreshLayout.setPullUpRefreshing(false);
            refreshLayout.setRefreshing(false);
            return;
        }
        // Null albums are dropped. handleAlbum runs for each album emitted, and showContentView
        // runs only when the stream completes. On error, onAlbumLoadError decides which view to
        // show.
        addSubscription(mViewModel.getAlbumInfo()
                .filter(album -> album != null)
                .subscribe(
                        album -> handleAlbum(album),
                        throwable -> onAlbumLoadError(throwable),
                        () -> showContentView()
                )
        );
    }

    final void handleAlbum(Album album) {
        setValue(album);
        // An album with photos loads its first page, with null as the cursor. For an empty album,
        // members see only the add-photo cell with id -1, while non-members get the empty view;
        // the empty cover is hidden in both cases.
        if (album.getPhotos() > 0) {
            getPhotoList(null);
        } else {
            if (album.getPrivilege() != null && album.getPrivilege().isMember()) {
                refreshLayout.setRefreshing(false);
                mAdapter.clear();
                mAdapter.addData(-1L);
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
            } else {
                refreshLayout.setRefreshing(false);
                mEmptyView.setEmptyCoverVisible(View.INVISIBLE);
            }
        }
    }

    private void getPhotoList(String lastTime) {
        // The model is handed a callback that clears the adapter. Each emitted photo id is
        // appended, and completion redraws the list.
        addSubscription(mViewModel.getAlbumPhoto(lastTime, () -> mAdapter.clear())
                .subscribe(
                        id -> mAdapter.addData(id),
                        throwable -> onPhotoLoadError(throwable),
                        () -> onPhotoLoadSuccess()
                )
        );
    }

    final void onLoadMore() {
        // The cursor for the next page is the added time of the last id in the adapter. An empty
        // list sends null, the same as a first load. Albums with no photos just end the pull-up
        // indicator.
        if (mViewModel.getAlbum().getPhotos() > 0) {
            List<Long> list = mAdapter.getData();
            String time = null;
            if (ValidateUtil.isValidate(list)) {
                Photo tag = PhotoPool.gPhotoPool.getPhoto(list.get(list.size() - 1));
                time = tag.getAdded();
            }
            getPhotoList(time);
        } else {
            refreshLayout.setPullUpRefreshing(false);
        }
    }

    final void onPhotoLoadError(Throwable throwable) {
        refreshLayout.setPullUpRefreshing(false);
        refreshLayout.setRefreshing(false);
        if (throwable != null) {
            // An ApiException shows a timeout toast. An EmptyException turns pull-up loading off
            // by going back to pull-from-start mode.
            if (throwable instanceof ApiException) {
                UIHelper.shortToast(R.string.err_time_out);
            } else if (throwable instanceof EmptyException) {
                refreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
            }
        }
    }

    final void onPhotoLoadSuccess() {
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // With more than one item, pull-up paging is enabled. With one item or none, the current
        // mode is kept.
        if (mAdapter.getItemCount() > 1) {
            refreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        }
        refreshLayout.setPullUpRefreshing(false);
        refreshLayout.setRefreshing(false);
    }

    final void onAlbumLoadError(Throwable throwable) {
        refreshLayout.setPullUpRefreshing(false);
        refreshLayout.setRefreshing(false);
        // Errors are surfaced only when the adapter is missing or holds exactly one item. With
        // more content shown, the error is just logged and the list stays visible.
        if (mAdapter == null || mAdapter.getItemCount() == 1) {
            if (throwable instanceof ApiException) {
                ApiErrorCode errorCode = ((ApiException) throwable).getErrorCode();
                if (errorCode != null) {
                    UIHelper.shortToast(errorCode.getMessage());
                    // For error code 100560, the message is shown and delete_album is posted with
                    // this aid, so every subscriber, this screen included, receives it. The
                    // activity then closes without showing the error view.
                    if (100560 == (errorCode.getCode())) {
                        RxBusManager.post("delete_album", mAid);
                        finish();
                        return;
                    }
                }
            }
            showErrorView();
        } else {
            Logger.e(throwable);
        }
    }

    private void onShare() {
        String imagePath = getImagePath();
        // The share link comes from formatting the album id into SHARE_URL_ALBUM with Locale.US,
        // so its digits are ASCII. The image is the cached cover or a bundled fallback, and the
        // logged-in user's nickname is passed as well.
        WXEntryActivity.launch(this, new ShareWebProvider(
                String.format(
                        Locale.US, ShareConstant.SHARE_URL_ALBUM, mViewModel.getAlbumId()),
                imagePath, LoginManager.getInstance().getLoginUser().getNickname()), R.string.pui_share);
        TCAgentHelper.onEvent(R.string.share_from_album);
    }

    public String getImagePath() {
        // Looks for the cover as cached at 500x500 by the image loader. If that file is missing,
        // the bundled share picture is decoded and saved through BitmapUtil, and the path it
        // returns is used.
        String path = RenbenixImageLoader.getQiniuDiskCachePath(mViewModel.getAlbum().getCover().getPicUrl(), 500, 500);
        File file = new File(path);
        if (file != null && file.exists()) {
            path = file.getAbsolutePath();
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_photo);
            path = BitmapUtil.saveBitmap(bitmap);

        }
        return path;
    }

    @OnClick({R.id.tv_collect_album, R.id.iv_back, R.id.iv_share, R.id.fab})
    @Override
    public void onClick(View view) {
        // Back always closes the screen; with no network, no other button routed here does anything.
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            switch (view.getId()) {
                case R.id.tv_collect_album:
                    handlerAlbumFollow(mViewModel.getAlbum());
                    break;
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_share:
                    onShare();
                    break;
                // The fab reaches this case only until setMenuBarStatus replaces its listener;
                // after that it calls onAddPhotoClick or onJoinClick directly.
                case R.id.fab:
                    onJoinClick();
                    break;
                default:
                    break;
            }
        }
    }

    private void handlerAlbumFollow(Album album) {
        if (album.getPrivilege() != null) {
            // The privilege flag and icon change before the request finishes. The response is
            // ignored and errors are only logged.
            if (album.getPrivilege().isFollower()) {
                mViewModel.getAlbum().getPrivilege().setFollower(false);
                mViewModel.unFollowAlbum(mViewModel.getAlbumId())
                        .subscribe(response -> {

                        }, throwable -> Logger.e(throwable));
                setCollectStatus(mViewModel.getAlbum());
                int count = album.getFollowers();
                // The count is stored as a string and never goes below zero: 1 or 0 followers both
                // give "0", and 5 gives "4".
                album.setFollowers((count - 1) > 0 ? (count - 1) + "" : 0 + "");
                RxBusManager.post("no_collect_album", album.getAid());
            } else {
                mViewModel.getAlbum().getPrivilege().setFollower(true);
                mViewModel.followAlbum(mViewModel.getAlbumId())
                        .subscribe(response -> {

                        }, throwable -> Logger.e(throwable));
                setCollectStatus(mViewModel.getAlbum());
                int count = album.getFollowers();
                // For example, 3 followers become "4". The collect_album event below makes every
                // matching screen, this one included, redraw position 0.
                album.setFollowers((count + 1) > 0 ? (count + 1) + "" : 0 + "");
                RxBusManager.post("collect_album", album.getAid());
                TCAgentHelper.onEvent(R.string.collect_album_on_album);
            }
        }
    }

    private void setCollectStatus(Album album) {
        // An album without privilege data counts as not followed.
        boolean is = album.getPrivilege() != null ? album.getPrivilege().isFollower() : false;
        int resId;
        if (is) {
            resId = R.drawable.ic_album_attend;
        } else {
            resId = R.drawable.ic_album_not_attend;
        }
        mCollectTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

    }

    private void setValue(Album album) {
        // The header and follow icon are drawn from mViewModel.getAlbum(), while privileges come
        // from the album passed in. Without privileges the fab is left as it was.
        updateAlbumInfo(mViewModel.getAlbum());
        setCollectStatus(mViewModel.getAlbum());
        if (album.getPrivilege() != null) {
            setMenuBarStatus(album.getPrivilege().isMember(), album.hasJoinPermissions());
        }
    }

    private void updateAlbumInfo(Album album) {
        mAdapter.setAlbum(album);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下方Menu设置
     */
    private void setMenuBarStatus(boolean isAttend, boolean hasPermission) {
        // Members get add-photo, non-members with join permission get the join prompt, and anyone
        // else gets no button. Setting a listener here replaces the injected one that routed the
        // fab through onClick.
        if (isAttend) {
            mFab.setVisibility(View.VISIBLE);
            mFab.setOnClickListener(v -> onAddPhotoClick());
        } else {
            if (hasPermission) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setOnClickListener(v -> onJoinClick());
            } else {
                mFab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAddPhotoItemClick() {
        onAddPhotoClick();
    }

    private void onAddPhotoClick() {
        // GalleryActivity opens with 1 here and with 2 from the join dialog, both for this album
        // id.
        GalleryActivity.launch(AlbumActivity.this, 1, mViewModel.getAlbumId());
        TCAgentHelper.onEvent(R.string.click_sharer_menu_add);
    }

    private void onJoinClick() {
        DialogHelper.create(DialogHelper.TYPE_NORMAL)
                .title(getString(R.string.join_share_right))
                .content(getString(R.string.join_share_desc, mViewModel.getAlbum().getName()))
                .leftButton(getString(R.string.cancel), 0x89000000)
                .leftBtnClickListener((dialog, v) -> dialog.dismiss())
                .rightButton(getString(R.string.ok), 0xFF34A5DF)
                .rightBtnClickListener((dialog, v) -> {
                    GalleryActivity.launch(AlbumActivity.this, 2, mViewModel.getAlbumId());
                    dialog.dismiss();
                    TCAgentHelper.onEvent(R.string.click_join_share);
                })
                .show();
    }


    @Override
    public void onPhotoSingleTap(int position, Photo tag) {
        // A placeholder reacts only after a failed upload: a tap clears the error and resubmits
        // the stored PhotoUpload, and other taps on placeholders do nothing. A real photo opens
        // the comment screen with the tapped position and the full id list.
        if (tag.getEtag().isFake()) {
            if (tag.getEtag().isUpLoadError()) {
                tag.getEtag().setUpLoadError(false);
                UploadModel.getInstance().uploadPhoto(tag.getEtag().getReloadData());
                mAdapter.notifyDataSetChanged();
            }
        } else {
            NormalCommentActivity.launch(this, position, mAdapter.getData());
            TCAgentHelper.onEvent(R.string.who_like_photo);
        }
    }

    @Override
    public void onPhotoDoubleTap(int position, Photo tag) {
        // Placeholders can't be liked; only real photos go on to onLikeClick.
        if (tag.getEtag().isFake()) {
        } else {
            onLikeClick(tag, position);
        }
    }

    private void onLikeClick(Photo tag, int position) {
        // Liking is one-way and applied locally first. The album and photo counts rise and the
        // photo is marked liked before the request is sent. praise_photo then updates subscribed
        // adapters, this one included, and the response is only logged.
        if (!tag.getLiked()) {
            Album album = AlbumPool.gAlbumPool.getAlbum(mAid);
            album.setLikes(album.getLikes() + 1);
            tag.setLikes(tag.getLikes() + 1);
            tag.setLiked(true);
            RxBusManager.post("praise_photo", tag.getPid());
            mViewModel.photoPraise(tag.getPid(), tag.getOid())
                    .subscribe(response -> Logger.e(response), e -> Logger.e(e));
            TCAgentHelper.onEvent(R.string.like_photo_album);
        }
    }

    public void onPhotoUploadError(PhotoUpload upload) {
        // Clearing the flag lets refreshes run again. The placeholder is found by its picUrl
        // containing the upload's image path. Only the first match is flagged and given the
        // upload, which onPhotoSingleTap later resubmits.
        isUpLoading = false;
        //获取所有的数据
        List<Long> list = mAdapter.getData();
        for (Long id : list) {
            Photo tag = PhotoPool.gPhotoPool.getPhoto(id);
            if (tag.getEtag().getPicUrl().contains(upload.getImagePath())) {
                tag.getEtag().setUpLoadError(true);
                tag.getEtag().setReloadData(upload);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    final void onPhotoUpload(PhotoUpload upload) {
        isUpLoading = true;
        // In an album with no photos the list may hold only the add-photo cell, which is removed
        // before the first placeholder goes in.
        if (mViewModel.getAlbum().getPhotos() == 0) {
            mAdapter.clear();
        }
        // Placeholder photo shown at the top until the upload finishes
        Photo photo = new Photo();
        Photo.ETag tag = new Photo.ETag();
        tag.setPicUrl(upload.getImagePath());
        tag.setColor(Color.BLACK);
        tag.setFake(true);
        photo.setEtag(tag);
        // Each placeholder takes its own pid below -1 and is inserted at the top.
        photo.setPid(--sFakePid);
        // The placeholder must be in PhotoPool before its id is inserted, since the adapter holds
        // only ids and looks photos up there.
        PhotoPool.gPhotoPool.addPhoto(photo);
        mAdapter.insertDataFirst(sFakePid);
    }

    private void onPhotoUploadSuccess() {
        // The flag is cleared first, or getAlbumInfo would return early and the placeholders would
        // stay in place of the uploaded photos.
        isUpLoading = false;
        getAlbumInfo();
    }

    private void deleteDataByPid(List<Photo> list, int position) {
        // Removes the first photo whose pid equals position, comparing the int with the long pid,
        // then redraws the adapter.
        Iterator<Photo> iterator = list.iterator();
        while (iterator.hasNext()) {
            Photo photo = iterator.next();
            if (position == photo.getPid()) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
