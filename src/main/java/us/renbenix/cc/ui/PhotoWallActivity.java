/*
 * Shows one user's photos in a two-column staggered grid with pull-down refresh and pull-up
 * paging. onCreate resolves the user from the launch intent into a PhotoWallModel, builds the
 * views and adapter, starts a refresh and then subscribes to bus events. refresh and loadMore both
 * stream photo ids from the model into the adapter and end in onCompleted or onError, which stop
 * the spinners and choose the content, empty or error view and the pull mode. Bus events for
 * deletes, praises and uploads update the same adapter, and the adapter's tap callbacks open
 * comments or like a photo.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.common.result.RetCode;
import us.renbenix.common.http.exception.RetCodeException;
import us.renbenix.common.util.NetworkUtils;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UploadEvent;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.PhotoWallModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.OnPhotoListItemClickListener;
import us.renbenix.cc.ui.adapter.PhotoWallAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.ui.widget.BaseLayout.Builder;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.PauseOnScrollListener;

public class PhotoWallActivity extends BaseAppActivity <PhotoWallModel> implements OnPhotoListItemClickListener {

    /**
     * Extra key shared by launch, which writes the uid, and initViewModel, which reads it back.
     */
    private static final String USER_PARAM = "userid";

    @InjectView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshSGLayout;

    @InjectView(R.id.photo_wall_grid_view)
    public RecyclerView mGridView;

    private PhotoWallAdapter mAdapter;

    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        ButterKnife.inject(this);
        // initViewModel must run before initView because initToolBar reads mViewModel.isOwner();
        // it throws when no known user is found, so the activity fails before any view work.
        initViewModel();
        initView();
        refresh();
        // Subscriptions start after initView has created mAdapter, which the praise handler calls
        // directly.
        register();
    }

    /**
     * Each event is delivered on the main thread because every handler touches the adapter or
     * views; errors are only logged.
     */
    private void register() {
        RxBusManager.register(this, "delete_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pid -> onPhotoDelete(pid), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "delete_album", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aid -> onAlbumDelete(aid), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "praise_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pId -> mAdapter.onPraise(pId), throwable -> Logger.e(throwable));

        RxBusManager.register(this, "upload_success", UploadEvent.PhotoSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> photoUploadSuccess(success), throwable -> Logger.e(throwable));
    }

    /**
     * 上传图片成功之后调用
     */
    final void photoUploadSuccess(UploadEvent.PhotoSuccess success) {
        // mHandler is inherited and only assigned in initView; the photo is added 500 ms after the
        // event rather than at once.
        mHandler.postDelayed(() -> addUploadedPhoto(success), 500L);
    }

    final void addUploadedPhoto(UploadEvent.PhotoSuccess success) {
        String longPid = success.getPid();
        // Only a non-empty, all-digit pid is parsed: "42" becomes 42L, while "a42" is ignored.
        if (!TextUtils.isEmpty(longPid) && TextUtils.isDigitsOnly(longPid)) {
            Photo photo = PhotoPool.gPhotoPool.getPhoto(Long.valueOf(longPid));
            // The photo must already be in the shared PhotoPool; otherwise the event is dropped
            // and the grid stays unchanged.
            if (photo != null) {
                mAdapter.addData(Long.valueOf(longPid));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteDataByPid(List<Photo> photos, int pid) {
        Iterator<Photo> iterator = photos.iterator();
        while (iterator.hasNext()) {
            if (pid == iterator.next().getPid()) {
                iterator.remove();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void initView() {
        mHandler = new WeakHandler();
        mRefreshSGLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mGridView = (RecyclerView) findViewById(R.id.photo_wall_grid_view);

        // 设置下拉刷新和上拉加载更多
        mRefreshSGLayout.setMode(Mode.PULL_FROM_START);
        mRefreshSGLayout.setOnPullUpRefreshListener(this::loadMore);
        mRefreshSGLayout.setOnRefreshListener(this::refresh);

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(layoutManager);
        mGridView.addOnScrollListener(new PauseOnScrollListener(true, true));

        mAdapter = new PhotoWallAdapter(this);
        mGridView.setAdapter(mAdapter);
        initToolBar();
    }

    private void initToolBar() {
        // The title depends on whether the model reports the viewed user as the owner.
        int title = mViewModel.isOwner() ? R.string.activity_user_photo_wall_title :
                R.string.activity_user_photo_another_wall_title;
        mToolbarLayout.setLeftIcon(R.drawable.selector_common_back);
        mToolbarLayout.setTitle(title);
    }

    private void initViewModel() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra(USER_PARAM);
        }
        User user = null;
        if (!TextUtils.isEmpty(mUid)) {
            user = UserPool.gUserPool.getUser(mUid);
        }
        // A missing extra, an empty uid or a uid not in UserPool all end in this exception.
        if (user == null) throw new RuntimeException("user can't be null");
        mViewModel = new PhotoWallModel(user);
    }

    public static void launch(Context context, String uid) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra(USER_PARAM, uid);
        context.startActivity(intent);
    }

    final void refresh() {
        // Clearing the adapter is handed to the model as a callback, so the model decides when old
        // rows are dropped.
        Observable<Long> observable = mViewModel.refresh(() -> mAdapter.clear());
        // Each emitted id is appended with addData; the only explicit notifyDataSetChanged on this
        // path is in onCompleted.
        addSubscription(observable.subscribe(pid -> mAdapter.addData(pid), throwable -> onError(throwable),
                () -> onCompleted()));
    }

    final void onCompleted() {
        // Both spinners are stopped no matter whether refresh or loadMore finished.
        mRefreshSGLayout.setRefreshing(false);
        mRefreshSGLayout.setPullUpRefreshing(false);
        // With zero items, the current view and pull mode are left as they were.
        if (mAdapter.getItemCount() > 0) {
            showContentView();
            mRefreshSGLayout.setMode(Mode.BOTH);
            mAdapter.notifyDataSetChanged();
        }
    }

    final void onError(Throwable throwable) {
        mRefreshSGLayout.setRefreshing(false);
        mRefreshSGLayout.setPullUpRefreshing(false);
        // Existing rows stay on screen after a failure; the error view appears only when the grid
        // is empty.
        if (throwable != null) {
            if (throwable instanceof RetCodeException) {
                RetCode retCode = ((RetCodeException) throwable).getRetCode();
                if (retCode != null) {
                    UIHelper.shortToast(retCode.getMessage());
                }
                if (mAdapter.getItemCount() <= 0)
                    showErrorView();
            } else if (throwable instanceof EmptyException) {
                // With rows already shown, going back to PULL_FROM_START turns pull-up paging off;
                // with none, the empty view is shown instead.
                if (mAdapter.getItemCount() > 0)
                    mRefreshSGLayout.setMode(Mode.PULL_FROM_START);
                else
                    showEmptyView();
            } else if (mAdapter.getItemCount() <= 0) {
                showErrorView();
            }
        }
    }


    final void loadMore() {
        // No clear callback is passed here, so new ids append to the existing rows.
        Observable<Long> observable = mViewModel.loadMore();
        addSubscription(observable.subscribe(pid -> mAdapter.addData(pid), throwable -> onError(throwable),
                () -> onCompleted()));
    }

    final void onPhotoDelete(Long pid) {
        mAdapter.remove(pid);
        mAdapter.notifyDataSetChanged();
        // Removing the last photo closes the screen instead of showing the empty view.
        if (mAdapter.getItemCount() <= 0) {
            finish();
        }
    }

    final void onAlbumDelete(Long aid) {
        mAdapter.onAlbumDeleteAndNotify(aid);
        // 如果ADAPTER中数据为空，直接退出
        if (mAdapter.getItemCount() <= 0) {
            finish();
        }
    }

    @Override
    protected int getProgressBg() {
        return R.drawable.shape_rect_40alpha;
    }

    @Override
    protected Builder getLayoutBuilder() {
        // Swaps in the photo-wall layout as the view that showEmptyView displays.
        return super.getLayoutBuilder().setEmptyView(R.layout.layout_photo_wall_empty);
    }

    @Override
    public void onPhotoSingleTap(int position, List<Long> pids) {
        // The tapped position is passed with the full id list so the comment screen can open on
        // the same photo within that list.
        NormalCommentActivity.launch(this, position, pids);
        TCAgentHelper.onEvent(R.string.click_photo_name);
    }

    @Override
    public void onPhotoDoubleTap(int position, Photo photo) {
        // A double tap can only like; there is no path here that unlikes.
        onLikeClick(photo, position);
    }

    private void onLikeClick(Photo photo, int position) {
        // The guard makes repeat likes do nothing: likes 3 becomes 4 with liked set, and a second
        // double tap changes nothing.
        if (!photo.getLiked()) {
            photo.setLikes(photo.getLikes() + 1);
            photo.setLiked(true);

            // The album's counter is raised too, but only if the album is in AlbumPool.
            Album album = AlbumPool.gAlbumPool.getAlbum(photo.getAid());
            if (album != null) {
                album.setLikes(album.getLikes() + 1);
            }
            // This request is not passed to addSubscription and its result is only logged; the
            // local counts stay raised even if it fails.
            mViewModel.photoPraise(photo.getPid(), mUid).subscribe(result -> Logger.i(result),
                    throwable -> Logger.e(throwable));
            // This activity is itself subscribed to "praise_photo" in register, so
            // mAdapter.onPraise runs for its own likes as well as for likes posted elsewhere.
            RxBusManager.post("praise_photo", photo.getPid());
            TCAgentHelper.onEvent(R.string.click_photo_like);
        }
    }

    @Override
    public void onClickRetry() {
        // Without a network the current view stays and only a toast is shown.
        if(NetworkUtils.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.tips_no_network);
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        // Opts into the base layout that getLayoutBuilder and getProgressBg configure.
        return true;
    }

}
