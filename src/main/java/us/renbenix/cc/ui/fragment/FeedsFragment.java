/*
 * Shows a feed of FeedAndFeature items through FeedAdapter, with FeedModel supplying the
 * observable streams. initView binds views, registers event-bus handlers, seeds the adapter from
 * MainDataManager, then starts a refresh. refresh, loadMore and loadDataFromCache subscribe to
 * model streams that append items one at a time and end in onComplete or onError, which switch the
 * progress, empty, error or content view. Photo uploads add a placeholder publish feed to the
 * list, and later success or failure events find it again by the upload's file path. The
 * mLoadingMore flag stops paging requests from overlapping.
 */
package us.renbenix.cc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Feed;
import us.renbenix.cc.bean.FeedAndFeature;
import us.renbenix.cc.bean.FeedUserPublish;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.bean.PoiBean;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UploadEvent;
import us.renbenix.cc.bean.event.UserEvent;
import us.renbenix.cc.data.db.DBOpenHelper;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.MainDataManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.FeedModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.LoginHomeActivity;
import us.renbenix.cc.ui.MainActivity;
import us.renbenix.cc.ui.UserCommentActivity;
import us.renbenix.cc.ui.adapter.FeedAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.PauseOnScrollListener;

/**
 * mViewModel, mActivity, addSubscription and the show*View methods come from BaseFragment;
 * refresh, loadMore and most handlers need mViewModel and mAdapter, which initView creates.
 */
public class FeedsFragment extends BaseFragment<FeedModel> {

    /**
     * Filled by ButterKnife.inject in initView; not private, so the generated injector can assign
     * it directly.
     */
    @InjectView(R.id.fragment_main_surface_listview)
    public ListView mListView;
    @InjectView(R.id.fragment_main_surface_refresh_view)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Handlers below change the adapter's data list in place and then call notifyDataSetChanged.
     */
    FeedAdapter mAdapter;

    /**
     * True from the moment loadMore subscribes until its stream terminates or is unsubscribed, so
     * a page that fails or is cancelled does not block the next one.
     */
    private boolean mLoadingMore;

    /**
     * onScroll records the latest item count; when scrolling stops, the list pages if the last
     * visible row is past two thirds of it. With 30 items the threshold is 20: a last visible
     * position of 21 loads more, 20 does not.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private int totalItemCount;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The count check skips the case before any onScroll call, and the adapter check
                // ensures loadMore's getItem(count - 1) has an item.
                if (totalItemCount > 0 && view.getLastVisiblePosition() > totalItemCount * 2.0f / 3 && mAdapter.getCount() > 0) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.totalItemCount = totalItemCount;
        }
    };

    /**
     * Pages by cursor: the last item's lastId when it is a user feed with a feed, otherwise "0".
     */
    final void loadMore() {
        if (mLoadingMore) {
            return;
        }
        String time = "0";
        int count = mAdapter.getCount();
        FeedAndFeature feedAndFeature = mAdapter.getItem(count - 1);
        if (feedAndFeature != null) {
            if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEED_USER) {
                Feed feed = feedAndFeature.getFeed();
                if (feed != null) {
                    time = feed.getLastId();
                }
            }
        }
        mLoadingMore = true;
        // The cursor string must parse as a double, e.g. "12.5" becomes 12.5; the flag is set
        // before subscribing so a second idle event during the request returns early.
        Observable<FeedAndFeature> observable = mViewModel.loadMore(Double.valueOf(time))
                .doOnTerminate(() -> mLoadingMore = false)
                .doOnUnsubscribe(() -> mLoadingMore = false);
        // Each emitted item is appended as it arrives; the list is redrawn only in onComplete.
        Subscription subscription = observable.subscribe(mAdapter::addData,
                this::onError,
                this::onComplete);
        addSubscription(subscription);
    }

    /**
     * Stops the refresh spinner, picks the empty or content view from the item count, and attaches
     * the adapter if the list has none, otherwise notifies it.
     */
    final void onComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mAdapter.getCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only ApiException is looked at: FAIL420 means the login has expired, FAIL404 shows nothing,
     * and any other code toasts its message. Any other error, or an ApiException with no code,
     * shows no toast; the error view appears only when the list is empty, so loaded items stay
     * visible.
     */
    final void onError(Throwable throwable) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (throwable != null) {
            if (throwable instanceof ApiException) {
                ApiException e = (ApiException) throwable;
                ApiErrorCode code = e.getErrorCode();
                if (code != null) {
                    if (code == ApiErrorCode.FAIL420) {
                        UIHelper.shortToast(R.string.error_login_overdue);
                        LoginManager.getInstance().logout();
                        DBOpenHelper.resetInstance();
                        Intent intent = new Intent(mActivity, LoginHomeActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the current task's activities,
                        // so Back cannot return to this feed after logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else if (code != ApiErrorCode.FAIL404) {
                        UIHelper.shortToast(code.getMessageResId());
                    }
                }
                throwable.printStackTrace();
            }
        }
        if (mAdapter.getCount() <= 0) {
            showErrorView();
        }
    }

    /**
     * Scans every user publish feed whose pending upload has the failed file's path, stores the
     * failed upload as its reload data and marks it failed. The loop does not stop at a match, so
     * each matching feed is updated and the adapter is notified once per match.
     */
    final void photoUploadFail(PhotoUpload photoUpload) {
        if (mAdapter != null) {
            List<FeedAndFeature> feedAndFeatures = mAdapter.getData();
            if (feedAndFeatures != null) {
                for (FeedAndFeature feedAndFeature : feedAndFeatures) {
                    if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEED_USER) {
                        Feed feed = feedAndFeature.getFeed();
                        if (feed instanceof FeedUserPublish) {
                            FeedUserPublish fp = (FeedUserPublish) feed;
                            Photo photo = fp.getPhoto();
                            if (photo.getEtag().getReloadData() != null
                                    && photoUpload.getFilePath().equals(photo.getEtag().getReloadData().getFilePath())) {
                                photo.getEtag().setReloadData(photoUpload);
                                fp.setUploadState(FeedUserPublish.FEED_UPLOAD_PICTURE_FAIL);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a placeholder publish feed for a photo that has just started uploading, saves its
     * user, album and photo to the pools and database, puts it in the list and switches the host
     * activity to its first page.
     */
    final void photoUploadStart(PhotoUpload upload) {
        Album album = upload.getAlbum();
        FeedUserPublish feedUploading = new FeedUserPublish();
        Photo photo = new Photo();
        String filePath = upload.getImagePath();
        String etag = upload.getEtag();
        Photo.Privilege privilege = new Photo.Privilege();
        String oid = album.getOid();
        User user = LoginManager.getInstance().getLoginUser();
        String userId = (user == null) ? null : user.getUserId();
        // Only the album owner may set a cover: user id "7" with album oid "7" gives true; no
        // logged-in user or an empty id gives false.
        boolean canSetCover = (!TextUtils.isEmpty(userId)) && userId.equals(oid);
        privilege.setCanDeletePhoto(true);
        privilege.setCanReport(false);
        privilege.setCanSetCover(canSetCover);
        photo.setPrivilege(privilege);
        Photo.ETag tag = new Photo.ETag();
        // The fake ETag keeps the upload as reload data; photoUploadSuccess and photoUploadFail
        // find this photo by that upload's file path.
        tag.setFake(true);
        tag.setEtag(etag);
        tag.setReloadData(upload);
        tag.setDesc(upload.getDesc());
        photo.setEtag(tag);

        photo.setAid(album.getAid());
        photo.setOid(album.getOid());
        // -nextInt(Integer.MAX_VALUE) is zero or negative, so onPhotoDoubleTap's pid > 0 check
        // skips praise until photoUploadSuccess sets the server pid.
        photo.setPid(-new Random().nextInt(Integer.MAX_VALUE));

        String pos = upload.getPoi();
        if (!TextUtils.isEmpty(pos)) {
            PoiBean poiBean = JsonUtil.fromJson(pos, PoiBean.class);
            photo.setAddress(poiBean.getName());
        }

        photo.setOwner(user);
        photo.setPath(filePath);
        feedUploading.setPhoto(photo);

        feedUploading.setFeedTime(System.currentTimeMillis());
        // Seconds with a fraction: 1234567 ms becomes "1234.567".
        feedUploading.setServerTime(Double.toString(System.currentTimeMillis() / 1000.0));
        feedUploading.setUserInfo(user);
        feedUploading.setFeedType("user_publish");
        // If this placeholder becomes the last item, loadMore pages with cursor 0.
        feedUploading.setLastId("0");
        feedUploading.setAlbum(album);
        feedUploading.setUploadState(FeedUserPublish.FEED_UPLOAD_PICTURE_START);
        //save it
        UserPool.gUserPool.addUser(feedUploading.getUserInfo());
        TDUser.insert(feedUploading.getUserInfo());
        AlbumPool.gAlbumPool.addAlbum(feedUploading.getAlbum());
        TDAlbum.insert(feedUploading.getAlbum());
        // The photo goes to the front of the shared pool; its database row is written
        // asynchronously.
        PhotoPool.gPhotoPool.addPhotoInFront(feedUploading.getPhoto());
        TDPhoto.insertAsync(feedUploading.getPhoto());

        // The placeholder goes just before the first user feed, so leading non-user items stay
        // above it: in [feature, feature, feed] it lands at index 2. If the list has no user feed,
        // nothing is inserted here, though the data is still saved above.
        if (mAdapter != null) {
            List<FeedAndFeature> feedAndFeatures = mAdapter.getData();
            if (feedAndFeatures != null) {
                int size = feedAndFeatures.size();
                for (int i = 0; i < size; i++) {
                    FeedAndFeature feedAndFeature = feedAndFeatures.get(i);
                    if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEED_USER) {
                        FeedAndFeature feedAndFeatureAdd = new FeedAndFeature();
                        feedAndFeatureAdd.setType(FeedAndFeature.TYPE_FEED_USER);
                        feedAndFeatureAdd.setFeed(feedUploading);
                        feedAndFeatures.add(i, feedAndFeatureAdd);
                        mAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                        break;
                    }
                }
            }
        }
        ((MainActivity) mActivity).setCurrentItem(0);
    }

    /**
     * Finds the first publish feed whose pending upload has the same file path, gives its photo
     * the server pid (which must parse as an int), puts it at the front of the pool again and
     * marks it uploaded.
     */
    final void photoUploadSuccess(UploadEvent.PhotoSuccess photoSuccess) {
        if (mAdapter != null) {
            List<FeedAndFeature> feedAndFeatures = mAdapter.getData();
            if (feedAndFeatures != null) {
                for (FeedAndFeature feedAndFeature : feedAndFeatures) {
                    if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEED_USER) {
                        Feed feed = feedAndFeature.getFeed();
                        if (feed instanceof FeedUserPublish) {
                            FeedUserPublish fp = (FeedUserPublish) feed;
                            Photo photo = fp.getPhoto();
                            if (photo.getEtag().getReloadData() != null
                                    && photo.getEtag().getReloadData().getFilePath().equals(photoSuccess.getUpload().getFilePath())) {
                                photo.setPid(Integer.parseInt(photoSuccess.getPid()));
                                PhotoPool.gPhotoPool.addPhotoInFront(photo);
                                fp.setUploadState(FeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The model receives a callback that clears the adapter on the UI thread; when it runs is up
     * to the model. Results then append and finish like loadMore.
     */
    final void refresh() {
        Observable<FeedAndFeature> observable = mViewModel.refresh(() -> mActivity.runOnUiThread(mAdapter::clear));
        Subscription subscription = observable.subscribe(mAdapter::addData,
                this::onError,
                this::onComplete);
        addSubscription(subscription);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_main_surface, container, false);
        return contentView;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Order matters: views are bound first because the handlers and listeners use them, and the
     * adapter is filled from MainDataManager before the view state is chosen. With an empty
     * adapter the cache load starts and its completion calls refresh, and refresh is also called
     * unconditionally below, so both paths start a refresh.
     */
    @Override
    public void initView(View contentView) {
        mIsInitialized = false;
        ButterKnife.inject(this, contentView);

        registerUserEvent();
        registerPhotoUploadEvent();

        mListView.setOnScrollListener(new PauseOnScrollListener(true, true, mOnScrollListener));
        mViewModel = new FeedModel();
        mAdapter = new FeedAdapter(mActivity, mViewModel);
        mAdapter.addData(MainDataManager.getInstance().getFeedAndFeatures());
        mAdapter.setOnPhotoItemClickListener(mOnPhotoItemClickListener);
        mListView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        if (mAdapter.getCount() <= 0) {
            showProgressView();
            loadDataFromCache();
        } else {
            showContentView();
        }

        refresh();
        // Each bus handler is registered with this fragment as owner, runs on the main thread, and
        // only logs errors.
        RxBusManager.register(this, "user_info_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> mAdapter.notifyDataSetChanged(), error -> Logger.e(error));
        RxBusManager.register(this, "delete_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::deletePhotoAndNotify, error -> Logger.e(error));
        RxBusManager.register(this, "delete_album", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::deleteAlbumAndNotify, error -> Logger.e(error));
        RxBusManager.register(this, "praise_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::onPraise, error -> Logger.e(error));
        RxBusManager.register(this, "delete_comment", Comment.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::deleteComment, error -> Logger.e(error));
    }

    /**
     * Replaces the list with locally cached items and, on completion, starts a network refresh; a
     * cache error is only logged, so no refresh follows it and the view state stays as it was.
     */
    protected void loadDataFromCache() {
        Observable<FeedAndFeature> observable = mViewModel.getLocalCache(() -> mActivity.runOnUiThread(mAdapter::clear))
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = observable.subscribe(mAdapter::addData,
                throwable -> Logger.e(throwable),
                this::refresh);
        addSubscription(subscription);
    }

    /**
     * Retries only when the network is available; otherwise it toasts and keeps the current view.
     */
    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.error_not_network);
        }
    }

    /**
     * A boot event reloads the feed from cache; a follow event only redraws the rows.
     */
    private void registerUserEvent() {
        RxBusManager.register(this, "userBoot", UserEvent.BootEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadDataFromCache(), error -> Logger.e(error));
        RxBusManager
                .register(this, "user_follow", UserEvent.FollowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mAdapter.notifyDataSetChanged(), error -> Logger.e(error));
    }

    /**
     * Upload events map to the three handlers: "upload_now" adds the placeholder, then
     * "upload_success" or "upload_failed" updates it.
     */
    private void registerPhotoUploadEvent() {
        RxBusManager.register(this, "upload_success", UploadEvent.PhotoSuccess.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> photoUploadSuccess(o), error -> Logger.e(error));
        RxBusManager.register(this, "upload_failed", PhotoUpload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> photoUploadFail(o), error -> Logger.e(error));
        RxBusManager.register(this, "upload_now", PhotoUpload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> photoUploadStart(o), error -> Logger.e(error));

    }

    /**
     * A single tap on a publish feed clears its pending upload before opening comments, so later
     * upload success or failure events no longer match that feed.
     */
    private OnPhotoItemClickListener mOnPhotoItemClickListener = new OnPhotoItemClickListener() {
        @Override
        public void onPhotoSingleTap(int position, Photo photo) {
            FeedAndFeature feedAndFeature = mAdapter.getItem(position);
            if (feedAndFeature.getFeed() instanceof FeedUserPublish) {
                FeedUserPublish feedUserPublish = (FeedUserPublish) feedAndFeature.getFeed();
                feedUserPublish.getPhoto().getEtag().setReloadData(null);
                UserCommentActivity.launch(getActivity(), photo.getPid());
            }
        }

        @Override
        public void onPhotoDoubleTap(int position, Photo photo) {
            FeedAndFeature feedAndFeature = mAdapter.getItem(position);
            if (feedAndFeature.getFeed() instanceof FeedUserPublish) {
                long pid = photo.getPid();
                if (pid > 0) {
                    mViewModel.updateFeed(feedAndFeature.getFeed());
                    String oid = photo.getOid();
                    Subscription s = mViewModel.photoPraise(pid, oid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> Logger.i(result),
                                    e -> Logger.e(e));
                    addSubscription(s);
                }
            }
        }
    };
}
