/*
 * Shows the signed-in user's feed, a list of posts plus an optional featured-user block, in a
 * pull-to-refresh ListView, and keeps that list in step with likes, comments, deletions, follows
 * and photo uploads made elsewhere in the app. Rows live in the data list of mFeedListAdapter.
 * Cache loads, server loads, paging and every event handler edit that list in place and then call
 * notifyDataSetChanged. Most edits are also written back through mFeedDataAccessor, so the cached
 * feed matches the screen. onCreate registers for bus events, onCreateView builds the views and
 * the accessor, and onDestroy cancels pending loads and unregisters. A locally created post for a
 * photo still uploading is shown as a placeholder row, switched to success or failure by upload
 * events, and carried over when the user pulls to refresh.
 */
package us.renbenix.cc.feed.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.bean.event.PraiseEvent;
import us.renbenix.cc.common.dataaccess.CCDownToRefresh;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.event.AlbumDeleteEvent;
import us.renbenix.cc.common.event.FollowUserEvent;
import us.renbenix.cc.common.event.HideFeatureUserEvent;
import us.renbenix.cc.common.event.PhotoCommentEvent;
import us.renbenix.cc.common.event.PhotoDeleteEvent;
import us.renbenix.cc.common.event.PhotoUploadFailEvent;
import us.renbenix.cc.common.event.PhotoUploadSuccessEvent;
import us.renbenix.cc.common.event.UploadFakeDataEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.feed.adapter.FeedAndFeatureUserListAdapter;
import us.renbenix.cc.feed.module.FeedDataAccessorAdapter;
import us.renbenix.cc.feed.module.FeedDataAdapter;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.comment.CCCommentApi;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.feed.CCFeedUserRecommend;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.service.CCServiceManager;
import us.renbenix.cc.bean.share.SharePictureProvider;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.user.controller.activity.CCUserRecommendActivity;
import us.renbenix.cc.utils.BitmapUtils;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.CCMenuBar;
import us.renbenix.cc.widget.CCSlideDataFragment;
import us.renbenix.cc.widget.ListEmptyViewContainer;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.wxapi.WXEntryActivity;

/**
 * Implements both listener interfaces the list adapter calls back into, so every row action (like,
 * comment, share, follow, re-upload, photo taps) is handled here against the same adapter data.
 */
public class CCFeedFragment extends CCSlideDataFragment<ListView> implements FeedAndFeatureUserListAdapter.OnFeedUserClickListener,OnPhotoItemClickListener {

    private static final String TAG = CCFeedFragment.class.getName();

    /**
     * Pull-to-refresh container; showNonBlockDialog and dissmissBlockDialog switch its mode
     * between DISABLED and PULL_FROM_START, so a user pull can't start while the loading overlay
     * is up.
     */
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Owns the row list that every loader and event handler mutates in place; set to null in
     * onDestroy, which is why the event handlers check it before use.
     */
    private FeedAndFeatureUserListAdapter mFeedListAdapter;

    /**
     * Reads the feed from cache and server and writes edited rows back to cache; created in
     * onCreateView, so the event handlers that use it without a null check assume the view has
     * been built.
     */
    private FeedDataAccessorAdapter mFeedDataAccessor;

    private ListView mActualListView;

    /**
     * Holds the empty-state view that the list shows when it has no rows; made invisible once any
     * load delivers.
     */
    private ListEmptyViewContainer mEmptyCover;

    /**
     * Loading overlay that leaves the list usable; shown only through showNonBlockDialog and
     * hidden only through dissmissBlockDialog.
     */
    private View mNonBlockDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected ListView getAbsListView() {
        return mActualListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the onEvent handlers can run before onCreateView
        // has built the adapter or after it has been cleared.
        EventBusManager.register(this);
    }

    @Override
    public void onResume () {
        // Starts page timing under the same string key that onPause ends it with, so each visible
        // period is measured as one page view.
        TCAgent.onPageStart(getActivity(), getString(R.string.pager_feed));
        super.onResume();
    }

    @Override
    public void reloadByAutoReloader() {
        // An automatic reload goes straight to the server and skips the cache pass that loadData
        // may do.
        loadDataFromServer();
    }

    @Override
    public void onPause () {
        TCAgent.onPageEnd(getActivity(), getString(R.string.pager_feed));
        super.onPause();
    };

    @Override
    public void onDestroy() {
        // Pending cache and network work is cancelled first, because its callbacks dereference the
        // adapter and views that are set to null just below.
        super.onDestroy();
        if (mFeedDataAccessor != null) {
            mFeedDataAccessor.cancelCacheAsyncTask();
            mFeedDataAccessor.cancelHttpRequest();
        }
        mFeedListAdapter = null;
        mRefreshLayout = null;
        mActualListView = null;
        EventBusManager.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        final View contentView = inflater.inflate(R.layout.layout_feed, container, false);
        mNonBlockDialog = contentView.findViewById(R.id.feed_user_non_block_dialog);
        // Starts with the overlay hidden; on first creation mRefreshLayout is not assigned yet, so
        // only visibility changes here and the refresh mode is set explicitly a few lines down.
        dissmissBlockDialog();
        mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.id_feed_list_container);
        mEmptyCover = (ListEmptyViewContainer) contentView.findViewById(R.id.feed_user_list_empty);
        View emptyView = mEmptyCover.getEmptyView();
        mEmptyCover.setEmptyIcon(R.drawable.icon_feed_empty);
        mActualListView = (ListView) contentView.findViewById(R.id.id_feeds_list);
        // The list swaps to the empty cover's view whenever the adapter reports zero rows.
        mActualListView.setEmptyView(emptyView);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        mFeedListAdapter = new FeedAndFeatureUserListAdapter();
        mFeedListAdapter.setFeedUserClickListener(this);
        mFeedListAdapter.setOnPhotoItemClickListener(this);
        mActualListView.setDivider(null);
        mActualListView.setFastScrollEnabled(false);
        // A transparent selector plus no divider keeps feed cards free of the default list
        // highlight and separator lines.
        mActualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mActualListView.setAdapter(mFeedListAdapter);

        // The application context outlives this fragment's activity, so the accessor holds no
        // reference to the activity.
        mFeedDataAccessor = new FeedDataAccessorAdapter(getActivity().getApplicationContext());

        // A user pull hides the overlay and calls the no-argument download, which routes through
        // downloadDataFromServer and its DownToRefresh merge of pending uploads.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dissmissBlockDialog();
                downloadDataFromServer();
            }
        });
        return contentView;
    }

    @Override
    public void onPhotoSingleTap(int position) {
        // position indexes the adapter data directly; rows that are not a single-photo publish are
        // ignored, otherwise the comment page opens with no anchor view.
        FeedDataAdapter feedDataAdapter = mFeedListAdapter.getData().get(position);
        if (feedDataAdapter.ccFeed instanceof CCFeedUserPublish) {
            CCFeedUserPublish ccFeedUserPublish = (CCFeedUserPublish)feedDataAdapter.ccFeed;
            gotoPhotoCommentPage(ccFeedUserPublish.getPhoto(), null);
        }
    }

    @Override
    public void onPhotoDoubleTap(int position) {
        // A double tap on a publish row takes the same path as pressing its like button.
        FeedDataAdapter feedDataAdapter = mFeedListAdapter.getData().get(position);
        if (feedDataAdapter.ccFeed instanceof CCFeedUserPublish) {
            CCFeedUserPublish ccFeedUserPublish = (CCFeedUserPublish)feedDataAdapter.ccFeed;
            onFeedUserPraiseClick(ccFeedUserPublish);
        }
    }

    /**
     * Refresh handler whose processResult hook receives the fresh server list; the override edits
     * that list in place to keep local upload placeholders.
     */
    private class DownToRefresh extends CCDownToRefresh<FeedDataAdapter> {
        public DownToRefresh(AbsListAdapter<FeedDataAdapter> adapter, SwipeRefreshLayout refreshLayout) {
            super(adapter, refreshLayout);
        }

        public DownToRefresh(AbsListAdapter<FeedDataAdapter> adapter, SwipeRefreshLayout refreshLayout, IDataAccessCallback<Void> callback) {
            super(adapter, refreshLayout, callback);
        }

        @Override
        public void processResult(List<FeedDataAdapter> result) {
            processFakeDataForDownRefresh(result);
        }

    }

    /**
     * Copies placeholder publish rows that are still uploading or have failed from the current
     * list into the fresh results, at the same offset they had. The scan goes from the top: rows
     * that are not feed rows only move the insert position, and the first real publish row ends
     * it. For current rows [featured, failing placeholder, uploading placeholder, real post] the
     * insert index goes 0, 1 (after featured), 2, 3, so the results [r0, r1, ...] become [r0,
     * failing, uploading, r1, ...].
     */
    private void processFakeDataForDownRefresh(List<FeedDataAdapter> results) {
        if (mFeedListAdapter != null) {
            List<FeedDataAdapter> preDatas = mFeedListAdapter.getData();
            // With no current rows there is nothing to carry over and the results pass through
            // unchanged.
            if (preDatas != null && preDatas.size() > 0) {
                Iterator<FeedDataAdapter> preIterator = preDatas.iterator();
                int add = 0;
                while (preIterator.hasNext()) {
                    FeedDataAdapter preItemData = preIterator.next();

                    if (preItemData.type == FeedDataAdapter.TYPE_FEED_USER) {
                        // Feed rows of other kinds, such as album posts, neither move the insert
                        // position nor stop the scan.
                        if (preItemData.ccFeed instanceof CCFeedUserPublish) {
                            CCFeedUserPublish feedUserPublish = (CCFeedUserPublish)preItemData.ccFeed;
                            CCPhoto ccPhoto = feedUserPublish.getPhoto();
                            int uploadState = feedUserPublish.getUploadState();
                            boolean isFake = false;
                            // A publish counts as a placeholder only when its photo has an ETag
                            // that reports fake; a missing photo or ETag counts as a real post and
                            // ends the scan.
                            if (ccPhoto != null) {
                                CCPhoto.ETag eTag = ccPhoto.getEtag();
                                if (eTag != null) {
                                    isFake = eTag.isFake();
                                }
                            }
                            if (isFake) {
                                // A placeholder whose upload already succeeded is dropped, and the
                                // insert position does not move for it.
                                if (uploadState == CCFeedUserPublish.FEED_UPLOAD_PICTURE_FAIL || uploadState == CCFeedUserPublish.FEED_UPLOAD_PICTURE_START) {
                                    results.add(add, preItemData);
                                    add++;
                                }
                            } else {
                                //first not fake data, finish,
                                break;
                            }
                        }
                    } else {
                        // Non-feed rows, such as the featured-user block, take one slot in the
                        // results too, so inserted rows land after it.
                        add++;
                    }

                }
            }
        }
    }

    @Override
    public void requestLoadData() {
        super.requestLoadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The cache pass runs only when the current user has like-tags set; the user returned here
        // must be non-null.
        CCUser user = CCPreferences.getInstance().getCurUser();
        boolean isLikeTags = user.isLikeTags();
        if (isLikeTags) {
            loadDataFromCache();
        }
    }

    @Override
    protected void downloadDataFromServer(IDataAccessCallback<Void> callback) {
        // A cache read still in flight is cancelled so it can't deliver after this refresh and
        // overwrite its rows.
        mFeedDataAccessor.cancelCacheAsyncTask();
        DownToRefresh downToRefresh = new DownToRefresh(mFeedListAdapter, mRefreshLayout, callback);
        // Same arguments as loadDataFromServer, but results reach the adapter through
        // DownToRefresh, so pending upload rows survive the refresh.
        mFeedDataAccessor.getLatestFeedUserFromServer(downToRefresh, 0d, true);
    }

    @Override
    public boolean isDataLoaded() {
        // Needs the adapter, so it is only meaningful between onCreateView and onDestroy.
        return mFeedListAdapter.getCount() > 0;
    }

    @Override
    public void initMenuBar(CCMenuBar menuBar) {
    }

    /**
     *
     * Load data from cache, then load data from web server
     *
     */
    @Override
    protected void loadDataFromCache(final IDataAccessCallback<Void> callback) {
        // The cache may report in several chunks. params[0] is read as the append flag and
        // params[1] as whether more cache data follows; a missing or non-Boolean entry leaves the
        // flag false. While more data follows, each chunk replaces the rows and the server request
        // waits. The final chunk forwards to the caller, hides the overlay if rows exist, and
        // starts the server load. Example: (false, true) replaces the rows and waits, then (true,
        // false) appends and starts the server request.
        mFeedDataAccessor.getLatestFeedsFromCache(new IDataAccessCallback<List<FeedDataAdapter>>() {
            @Override
            public void onPreAccess() {
                // The overlay goes up even when rows are already shown; it comes down only once
                // the cache reports no more data and some rows exist.
                showNonBlockDialog();
                if (callback != null) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float rate) {
                if (callback != null) {
                    callback.onProgress(rate);
                }
            }

            @Override
            public void onPostAccess(List<FeedDataAdapter> results, Object... params) {
                Boolean addEndToAdapter = false;
                Boolean hasMoreCacheData = false;
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        Object param = params[i];
                        if (param instanceof Boolean && i == 0) {
                            addEndToAdapter = (Boolean) param;
                        }
                        if (param instanceof Boolean && i == 1) {
                            hasMoreCacheData  = (Boolean) param;
                        }
                    }
                    if (addEndToAdapter && !hasMoreCacheData) {
                        if (results != null && results.size() > 0) {
                            List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                            if (datas == null) {
                                datas = new ArrayList<FeedDataAdapter>();
                            }
                            // Removing and then re-adding moves rows that were already present (by
                            // equals) to the end instead of listing them twice.
                            datas.removeAll(results);
                            datas.addAll(results);
                            mFeedListAdapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            // Only params reach the caller; the rows themselves go straight into
                            // the adapter, so the result is passed as null.
                            callback.onPostAccess(null, params);
                        }

                        // When the cache left the list empty the overlay stays up, and the server
                        // load that follows keeps showing it until results arrive.
                        if (mFeedListAdapter.getCount() != 0) {
                            dissmissBlockDialog();
                        }
                        loadDataFromServer();
                        // Returning here stops the shared tail below from forwarding the callback
                        // and requesting the server a second time.
                        return;
                    }
                }

                if (results != null && !results.isEmpty()) {
                    // setBeans replaces every current row with the cached chunk.
                    mFeedListAdapter.setBeans(results);
                    mFeedListAdapter.notifyDataSetChanged();
                    mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);
                }

                // The caller's callback and the server load are both held back until the final
                // cache chunk.
                if (!hasMoreCacheData) {
                    if (callback != null) {
                        callback.onPostAccess(null, params);
                    }

                    if (mFeedListAdapter.getCount() != 0) {
                        dissmissBlockDialog();
                    }
                    loadDataFromServer();
                }
            }
        });
    }

    /**
     * request feed data from webServer
     */
    @Override
    protected void loadDataFromServer(final IDataAccessCallback<Void> callback) {
        // The overlay is shown only when the list is empty, so rows already on screen stay visible
        // during a reload. On completion the overlay is always hidden; a non-empty result replaces
        // every row and scrolls to the top, while a null or empty one keeps the old rows. Unlike
        // the pull-down path, this replacement does not re-insert pending upload placeholders.
        mFeedDataAccessor.getLatestFeedUserFromServer(new IDataAccessCallback<List<FeedDataAdapter>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
                if (mFeedListAdapter.getCount() == 0) {
                    showNonBlockDialog();
                }
            }

            @Override
            public void onProgress(float rate) {
                if (callback != null) {
                    callback.onProgress(rate);
                }
            }

            @Override
            public void onPostAccess(List<FeedDataAdapter> results, Object... params) {
                dissmissBlockDialog();
                if (results != null && !results.isEmpty()) {
                    mFeedListAdapter.setBeans(results);
                    mFeedListAdapter.notifyDataSetChanged();
                    mActualListView.setSelection(0);
                }
                if (callback != null) {
                    callback.onPostAccess(null, params);
                }
                // The empty cover is hidden even when no rows arrived, leaving the list's own
                // empty view to show.
                mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);
            }
        }, 0d, true);
    }

    @Override
    protected void getSlideDataFromServer(final IDataAccessCallback<Void> callback) {
        // "0" means there is no paging cursor: the list is empty, its last row is not a feed row,
        // or that row's feed is null.
        String lastId = "0";
        if (mFeedListAdapter != null) {
            int count = mFeedListAdapter.getCount();
            if (count > 0) {
                FeedDataAdapter itemData = (FeedDataAdapter)mFeedListAdapter.getItem(count - 1);
                if (itemData != null && itemData.type == FeedDataAdapter.TYPE_FEED_USER) {
                    CCFeedUser ccFeedUser = itemData.ccFeed;
                    if (ccFeedUser != null) {
                        // The last feed row supplies the cursor for the next page; it must be a
                        // non-null numeric string, since it is compared to "0" and later parsed as
                        // a double.
                        lastId = ccFeedUser.getLastId();
                    }
                }
            }
        }
        if (!lastId.equals("0")) {
            // Requests the page that follows the cursor, for example lastId "1024" is sent as
            // 1024.0; a NumberFormatException would come from a non-numeric id.
            mFeedDataAccessor.getFeedUserFromSever(new IDataAccessCallback<List<FeedDataAdapter>>() {
                @Override
                public void onPreAccess() {
                    if (callback != null) {
                        callback.onPreAccess();
                    }
                }

                @Override
                public void onProgress(float rate) {
                    if (callback != null) {
                        callback.onProgress(rate);
                    }
                }

                @Override
                public void onPostAccess(List<FeedDataAdapter> results, Object... params) {
                    // The caller is told before the rows are merged, unlike the cache path.
                    if (callback != null) {
                        callback.onPostAccess(null, params);
                    }
                    if (results != null && !results.isEmpty()) {
                        List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                        if (datas == null) {
                            datas = new ArrayList<FeedDataAdapter>();
                        }

                        // Rows already present are moved to the end by remove-then-add, so an
                        // overlapping page produces no duplicates.
                        datas.removeAll(results);
                        datas.addAll(results);
                        mFeedListAdapter.notifyDataSetChanged();
                    }
                }
            }, Double.parseDouble(lastId), new ArrayList<>(), false);
        } else {
            // With no cursor the caller is still completed, with no params, so its loading state
            // can end.
            if (callback != null) {
                callback.onPostAccess(null);
            }
        }
    }

    @Override
    public boolean onBackClick() {
        // Returning false leaves back presses to the host.
        return false;
    }

    @Override
    public void onAlbumClick(CCAlbum album) {
        gotoAlbumPage(album);
    }

    @Override
    public void onFeedUserPraiseClick(CCFeedUserPublish ccFeedUserPublish) {
        // The photo must be non-null; its pid decides whether the server is contacted.
        final CCPhoto photo = ccFeedUserPublish.getPhoto();
        int pid = photo.getPid();
        // The publish is written to the cache under its pid before any request, even for a
        // placeholder that will not be sent.
        mFeedDataAccessor.updateFeedUserByPid(ccFeedUserPublish, String.valueOf(pid));
        // Only a positive pid is sent to the server; a successful response needs no further
        // handling.
        if (pid > 0) {
            TCAgent.onEvent(getActivity(), getString(R.string.feed_like));
            String receiverId = photo.getOid();
            CCCommentApi.addLike(pid, receiverId, new CCApiCallback<CCLike>() {
                @Override
                public void onResponse(CCLike data, Object... params) {
                }

                @Override
                public void onError(String error) {
                    // The error text is parsed as a JSON Fault; text that doesn't parse leaves
                    // fault null and the error is ignored.
                    Gson gson = new Gson();
                    Fault fault = null;
                    try {
                        fault = gson.fromJson(error, Fault.class);
                    } catch (JsonSyntaxException e) {
                    }
                    // the photo no longer exists on the server
                    if (fault != null && fault.status == 10658) {
                        // Reuses the local delete handler, which drops the row from the list and
                        // its entry from the cache.
                        onEvent(new PhotoDeleteEvent(null, photo));
                    }
                }
            }

            );
        }
    }

    @Override
    public void onFeedUserCommentClick(CCPhoto ccPhoto, View v) {
        gotoPhotoCommentPage(ccPhoto, v);
    }

    /**
     * The ETag must be non-null. Its reload data is set aside while the comment page is launched
     * and put back afterwards.
     */
    private void gotoPhotoCommentPage(CCPhoto photo, View v) {
        CCPhoto.ETag eTag = photo.getEtag();
        // If launch throws, the reload data stays cleared, since it is put back only after launch
        // returns.
        Bundle reloadData = eTag.getReloadData();
        eTag.setReloadData(null);
        CommentActivity.launch(getActivity(), photo, 2);
        eTag.setReloadData(reloadData);
        TCAgent.onEvent(getActivity(), getString(R.string.feed_jump_comment));
    }

    @Override
    public void onFeedUserShareClick(CCImageLoaderView imageLoaderView, CCPhoto photo) {
        // The shared file is the image loader's disk-cached copy of the ETag URL when one exists;
        // otherwise the on-screen view is rendered to a bitmap and saved.
        String filePath = null;
        DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
        CCPhoto.ETag eTag = photo.getEtag();
        if (eTag != null) {
            String imageUrl = eTag.getUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // DiskCache.get gives back a file or null for the URL, and the exists check guards
                // against a cached entry whose file is gone.
                File imageFile = diskCache.get(imageUrl);
                if (imageFile != null && imageFile.exists()) {
                    filePath = imageFile.getAbsolutePath();
                }
            }
        }

        // Reached when there is no ETag, no URL, or no cached file; the saved bitmap's path is
        // used instead.
        if (TextUtils.isEmpty(filePath)) {
            Bitmap bitmap = BitmapUtils.getBitmap(imageLoaderView);
            filePath = BitmapUtils.saveBitmap(bitmap);
        }
        // The chosen path is stored on the photo and also given to the share screen.
        photo.setPath(filePath);

        WXEntryActivity.launch(getActivity(), new SharePictureProvider(filePath), R.string.share_picture);
        TCAgent.onEvent(getActivity(), getString(R.string.feed_share));
    }

    @Override
    public void onUserInfoClick(CCUser user) {
        gotoPersonCenter(user);
    }

    @Override
    public void onFeatureUserTitleClick() {
        // Opens the full recommended-users screen from the featured block's title.
        Intent intent = new Intent(getActivity(), CCUserRecommendActivity.class);
        startActivity(intent);
        TCAgent.onEvent(getActivity(), getString(R.string.feed_jump_user_recommend));

    }

    @Override
    public void onFeatureUserAttentionClick(final List<CCUserFeatured> ccUserFeatureds, CCUserFeatured attention) {
        // The featured entry must hold a non-null user.
        CCUser ccUser = attention.getUser();
        final String followId = ccUser.getUserId();
        TCAgent.onEvent(getActivity(), getString(R.string.attention_num));
        CCUserApi.follow(followId, new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {
                // After a successful follow the user goes on the local white list and the featured
                // list, exactly as the adapter passed it, is written to cache; errors are ignored
                // and nothing is removed from the list here.
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(followId, false);
                mFeedDataAccessor.updateFeatureUserCache(ccUserFeatureds);
            }

            @Override
            public void onError(String error) {
            }

        });
    }

    @Override
    public void onAttentionBtnClick(final CCUser user) {
        // Same follow flow as the featured block, without a featured-list cache update.
        final String followId = user.getUserId();
        TCAgent.onEvent(getActivity(), getString(R.string.feed_follow));
        CCUserApi.follow(followId, new CCApiCallback() {
            @Override
            public void onResponse(Object data, Object... params) {
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(followId, false);
            }

            @Override
            public void onError(String error) {
            }

        });
    }

    @Override
    public void onReUploadPictureClick(final CCFeedUserPublish feedUserPublish){
        if (feedUserPublish != null) {
            feedUserPublish.setUploadState(CCFeedUserPublish.FEED_UPLOAD_PICTURE_START);
            if (mFeedListAdapter != null) {
                mFeedListAdapter.notifyDataSetChanged();
            }
            CCPhoto ccPhoto = feedUserPublish.getPhoto();
            if (ccPhoto != null) {
                CCPhoto.ETag eTag = ccPhoto.getEtag();
                if (eTag != null) {
                    Bundle data = eTag.getReloadData();
                    CCServiceManager.instance().post(getActivity(), Constants.CMD_BATCH_UPLOAD_PHOTO, data, true);
                }
            }
        }
    }

    /**
     * Removes the first picture with a matching pid from an album_publish or user_publish feed
     * (whose one picture is its photo). The feed row is dropped once it has no pictures left.
     * Other feed types only cause a redraw.
     */
    public void onPhotoDelete(int index,CCPhoto photo){
        CCFeedUser feed = ((FeedDataAdapter) mFeedListAdapter.getItem(index)).ccFeed;
        List<CCPhoto> pictureList = null;
        // The feed type must be non-null; only these two type strings lead to photo removal.
        if(feed.getFeedType().equals("album_publish")){
            CCFeedUserAlbum albumPublishFeed = (CCFeedUserAlbum)feed;
            pictureList = albumPublishFeed.getPictures();
            for (Iterator<CCPhoto> iterator = pictureList.iterator(); iterator.hasNext();) {
                CCPhoto feedPhoto = iterator.next();
                if(photo.getPid() == feedPhoto.getPid()){
                    iterator.remove();
                    break;
                }
            }
        }

        if(feed.getFeedType().equals("user_publish")){
            CCFeedUserPublish userPublishFeed = (CCFeedUserPublish)feed;
            // A mutable one-element copy lets the same iterator removal run; the feed keeps its
            // photo, and the copy only drives the emptiness check below.
            pictureList = new ArrayList<CCPhoto>(Collections.singletonList(userPublishFeed.getPhoto()));
            for (Iterator<CCPhoto> iterator = pictureList.iterator(); iterator.hasNext();) {
                CCPhoto feedPhoto = iterator.next();
                if(photo.getPid() == feedPhoto.getPid()){
                    iterator.remove();
                    break;
                }
            }
        }



        // For an album post with one photo, removing it leaves size zero and the whole row goes; a
        // null pictureList means another feed type, so only a redraw happens.
        if(pictureList != null && pictureList.size() == 0){
            mFeedListAdapter.getData().remove(index);
        }
        mFeedListAdapter.notifyDataSetChanged();
    }

    // Hide the featured users block at the top of the feed
    public void onEvent(HideFeatureUserEvent event) {
        // Only the first row is checked, because that is where the featured block is looked for in
        // every handler here.
        if (mFeedListAdapter != null) {
            int count = mFeedListAdapter.getCount();
            if (count > 0) {
                FeedDataAdapter itemData = (FeedDataAdapter)mFeedListAdapter.getItem(0);
                if (itemData != null && itemData.type == FeedDataAdapter.TYPE_FEATURED_USER) {
                    List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                    datas.remove(0);
                    mFeedListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEvent(PraiseEvent event) {
        if (event != null) {
            // The key is the photo id as a decimal string; a non-numeric key makes parseInt throw.
            String photoId = event.getKey();
            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                // -1 asks for an increment by one plus adding the current user to the like list,
                // not a fixed count.
                updateDataForLikeByPid(feedDataAdapters, Integer.parseInt(photoId), -1);
            }
        }
    }

    public void onEvent(PhotoCommentEvent event) {
        if (event != null) {
            String photoId = event.photoId;

            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                // The event carries the new total, so the count is set rather than incremented.
                updateDataForCommentByPid(feedDataAdapters, Integer.parseInt(photoId), event.commentNum);
            }
        }
    }

    public void onEvent(CommentEvent.AddCommentEvent event) {
        // Only a result code of 200 counts as a successful add; the extra must be an Integer photo
        // id.
        if (event != null && event.getCode() == 200) {
            int photoId = (Integer)event.getExtra();

            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                // -1 asks for the comment count to go up by one.
                updateDataForCommentByPid(feedDataAdapters, photoId, -1);
            }
        }
    }

    public void onEvent(CommentEvent.DeleteCommentEvent event) {
        // getData() here is the success flag, and the extra is the photo id as a string.
        if (event != null && event.getData()) {
            int photoId = Integer.valueOf((String) event.getExtra());

            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                deleteCommentByPid(feedDataAdapters, photoId);
            }
        }
    }

    public void onEvent(PhotoDeleteEvent event) {
        if (event != null && event.ccPhoto != null) {
            // The cache entry is removed even when the adapter is already gone, so the stored feed
            // stays consistent.
            int photoId = event.ccPhoto.getPid();
            mFeedDataAccessor.deleteFeedUserByPid(String.valueOf(photoId));
            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                if (feedDataAdapters != null) {
                    deleteDataByPid(feedDataAdapters, photoId);
                }
            }
        }
    }

    public void onEvent(CommentEvent.DeletePicture event) {
        if (event != null) {
            // This event's data is the photo id itself.
            int photoId = event.getData();
            mFeedDataAccessor.deleteFeedUserByPid(String.valueOf(photoId));
            if (mFeedListAdapter != null) {
                List<FeedDataAdapter> feedDataAdapters = mFeedListAdapter.getData();
                if (feedDataAdapters != null) {
                    deleteDataByPid(feedDataAdapters, photoId);
                }
            }
        }
    }

    public void onEvent(AlbumDeleteEvent event) {
        if (event != null) {
            CCAlbum album = event.album;
            if (album != null) {
                int aid = album.getAid();
                // Every cached feed for the album is dropped by aid before the visible rows are
                // cleared.
                mFeedDataAccessor.deleteFeedUserByAid(String.valueOf(aid));
                if (mFeedListAdapter != null) {
                    List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                    if (datas != null && datas.size() > 0) {
                        updateDataByAid(datas, aid);
                    }
                }
            }
        }
    }

    public void onEvent(final UploadFakeDataEvent event) {
        // Runs on the UI thread because the list is changed from here; the fragment must still be
        // attached for getActivity to be non-null.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    // Only events flagged for the feed are shown; each placeholder is inserted
                    // above the first feed row, so below any featured block. With no feed rows
                    // nothing is inserted.
                    if (event.isFeedProcess) {
                        CCFeedUserPublish ccFeedUserPublish = event.feedUserPublish;
                        if (ccFeedUserPublish != null) {
                            if (mFeedListAdapter != null) {
                                List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                                if (datas != null) {
                                    int size = datas.size();
                                    for (int i = 0; i < size; i++) {
                                        FeedDataAdapter feedDataAdapter = datas.get(i);
                                        if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                                            ccFeedUserPublish.setUploadState(CCFeedUserPublish.FEED_UPLOAD_PICTURE_START);
                                            CCFeedUser feedUser = feedDataAdapter.ccFeed;
                                            FeedDataAdapter newFeedData = new FeedDataAdapter();
                                            long feedTime = feedUser.getFeedTime();
                                            // The placeholder is dated one second after the row it
                                            // sits above: a top row at feedTime 5000 gives 6000,
                                            // and a server time of current millis plus 6000.
                                            ccFeedUserPublish.setFeedTime(feedTime + 1000);
                                            long offset = System.currentTimeMillis();
                                            ccFeedUserPublish.setServerTime(Long.toString(offset + feedTime + 1000));

                                            newFeedData.type = FeedDataAdapter.TYPE_FEED_USER;
                                            newFeedData.ccFeed = ccFeedUserPublish;
                                            datas.add(i, newFeedData);
                                            mFeedListAdapter.notifyDataSetChanged();
                                            // Scrolls to the top so the new placeholder is in
                                            // view.
                                            mActualListView.setSelection(0);
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void onEvent(PhotoUploadSuccessEvent event) {
        if (event != null) {
            String pid = event.pid;
            String fakePid = event.fakePid;
            // Both ids must be present, since the placeholder is matched by the fake id and
            // renamed to the real one.
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(fakePid)) {
                photoUploadSuccess(pid, fakePid);
            }
        }
    }

    /**
     * The placeholder is found by comparing each publish photo's pid with the parsed fake id, for
     * example fake "17" and real "4521" turn pid 17 into 4521 and mark the upload successful. Only
     * the first match changes, both ids must be integer strings, and each publish photo must be
     * non-null.
     */
    private void photoUploadSuccess(final String pid, final String fakePid) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFeedListAdapter != null) {
                    List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                    if (datas != null) {
                        Iterator<FeedDataAdapter> iterator = datas.iterator();
                        while (iterator.hasNext()) {
                            FeedDataAdapter itemData = iterator.next();
                            if (itemData.type == FeedDataAdapter.TYPE_FEED_USER) {
                                CCFeedUser feedUser = itemData.ccFeed;
                                if (feedUser instanceof CCFeedUserPublish) {
                                    CCFeedUserPublish feedUserPublish = (CCFeedUserPublish)feedUser;
                                    CCPhoto photo = feedUserPublish.getPhoto();
                                    int preFakePid = photo.getPid();
                                    if (preFakePid == Integer.parseInt(fakePid)) {
                                        photo.setPid(Integer.parseInt(pid));
                                        feedUserPublish.setUploadState(CCFeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS);
                                        mFeedListAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void onEvent(PhotoUploadFailEvent event) {
        if (event != null) {
            Bundle data = event.bundle;
            if (data != null) {
                // The failed upload's Bundle carries the fake pid under "fakepid"; without it the
                // row can't be found.
                String fakePid = data.getString("fakepid");
                if (!TextUtils.isEmpty(fakePid)) {
                    photoUploadFail(data, fakePid);
                }
            }
        }
    }

    private void photoUploadFail(final Bundle data, final String fakePid) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFeedListAdapter != null) {
                    List<FeedDataAdapter> datas = mFeedListAdapter.getData();
                    if (datas != null) {
                        Iterator<FeedDataAdapter> iterator = datas.iterator();
                        while (iterator.hasNext()) {
                            FeedDataAdapter itemData = iterator.next();
                            if (itemData.type == FeedDataAdapter.TYPE_FEED_USER) {
                                CCFeedUser feedUser = itemData.ccFeed;
                                if (feedUser instanceof CCFeedUserPublish) {
                                    CCFeedUserPublish feedUserPublish = (CCFeedUserPublish)feedUser;
                                    CCPhoto photo = feedUserPublish.getPhoto();
                                    int preFakePid = photo.getPid();
                                    if (preFakePid == Integer.parseInt(fakePid)) {
                                        CCPhoto.ETag eTag = photo.getEtag();
                                        // The whole failed-upload Bundle is kept on the ETag,
                                        // which must be non-null, so onReUploadPictureClick can
                                        // post it again unchanged.
                                        eTag.setReloadData(data);
                                        feedUserPublish.setUploadState(CCFeedUserPublish.FEED_UPLOAD_PICTURE_FAIL);
                                        mFeedListAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes every feed row whose album has the given aid, checking publish and recommend posts,
     * and redraws once at the end.
     */
    private void updateDataByAid(List<FeedDataAdapter> feedDataAdapters, int updateAid) {
        Iterator<FeedDataAdapter> iterator = feedDataAdapters.iterator();
        while (iterator.hasNext()) {
            FeedDataAdapter feedDataAdapter = iterator.next();
            if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                CCFeedUser feedUser = feedDataAdapter.ccFeed;

                CCAlbum album = null;
                if (feedUser instanceof CCFeedUserPublish) {
                    album = ((CCFeedUserPublish) feedUser).getAlbum();
                } else if (feedUser instanceof CCFeedUserRecommend) {
                    album = ((CCFeedUserRecommend) feedUser).getAlbum();
                }
                if (album != null) {
                    int aid = album.getAid();
                    if (aid == updateAid) {
                        iterator.remove();
                    }
                }
            }
        }
        if (mFeedListAdapter != null) {
            mFeedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first single-photo post with the pid; album posts and featured rows are not
     * searched.
     */
    private void deleteDataByPid(List<FeedDataAdapter> feedDataAdapters, int deletePhotoId) {
        Iterator<FeedDataAdapter> iterator = feedDataAdapters.iterator();
        while (iterator.hasNext()) {
            FeedDataAdapter feedDataAdapter = iterator.next();
            if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                CCFeedUser feedUser = feedDataAdapter.ccFeed;

                if (feedUser instanceof CCFeedUserPublish) {
                    CCPhoto photo = ((CCFeedUserPublish) feedUser).getPhoto();
                    if (photo != null) {
                        int pid = photo.getPid();
                        if (deletePhotoId == pid) {
                            iterator.remove();
                            mFeedListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first matching single-photo post changes. praiseNum -1 marks it liked, adds one
     * like and puts the current user at the head of the like list, creating the list if it is
     * null; for example 3 likes becomes 4. Any other value sets the count and leaves the liked
     * flag and like list alone. The edited feed is then written to cache.
     */
    private void updateDataForLikeByPid(List<FeedDataAdapter> feedDataAdapters, int photoId, int praiseNum) {
        Iterator<FeedDataAdapter> iterator = feedDataAdapters.iterator();
        while (iterator.hasNext()) {
            FeedDataAdapter feedDataAdapter = iterator.next();
            if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                CCFeedUser feedUser = feedDataAdapter.ccFeed;

                if (feedUser instanceof CCFeedUserPublish) {
                    CCPhoto photo = ((CCFeedUserPublish) feedUser).getPhoto();
                    if (photo != null) {
                        int pid = photo.getPid();
                        if (photoId == pid) {
                            if (praiseNum == -1) {
                                photo.setLiked(true);
                                int likes = photo.getLikes();
                                photo.setLikes(likes + 1);
                                photo.setLiked(true);
                                CCUser hostUser = CCPreferences.getInstance().getCurUser();
                                List<CCUser> likesUser = ((CCFeedUserPublish) feedUser).getLikeList();
                                if (likesUser == null){
                                    List<CCUser> newLikesUser = new ArrayList<>();
                                    newLikesUser.add(0, hostUser);
                                    ((CCFeedUserPublish) feedUser).setLikeList(newLikesUser);
                                }else {
                                    likesUser.add(0, hostUser);
                                }
                            } else {
                                photo.setLikes(praiseNum);
                            }

                            mFeedListAdapter.notifyDataSetChanged();
                            mFeedDataAccessor.updateFeedUserByPid(feedUser, String.valueOf(pid));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first matching single-photo post changes: commentNum -1 adds one, for example 5
     * becomes 6, and any other value replaces the count; the edited feed is then written to cache.
     */
    private void updateDataForCommentByPid(List<FeedDataAdapter> feedDataAdapters, int photoId, int commentNum) {
        Iterator<FeedDataAdapter> iterator = feedDataAdapters.iterator();
        while (iterator.hasNext()) {
            FeedDataAdapter feedDataAdapter = iterator.next();
            if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                CCFeedUser feedUser = feedDataAdapter.ccFeed;

                if (feedUser instanceof CCFeedUserPublish) {
                    CCPhoto photo = ((CCFeedUserPublish) feedUser).getPhoto();
                    if (photo != null) {
                        int pid = photo.getPid();
                        if (photoId == pid) {
                            if (commentNum == -1) {
                                int preComments = photo.getComments();
                                int nowComments = preComments + 1;
                                photo.setComments(nowComments);
                            } else {
                                photo.setComments(commentNum);
                            }
                            mFeedListAdapter.notifyDataSetChanged();
                            mFeedDataAccessor.updateFeedUserByPid(feedUser, String.valueOf(pid));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lowers the first matching post's comment count by one, for example 5 becomes 4, and writes
     * the feed back to cache.
     */
    private void deleteCommentByPid(List<FeedDataAdapter> feedDataAdapters, int photoId) {
        Iterator<FeedDataAdapter> iterator = feedDataAdapters.iterator();
        while (iterator.hasNext()) {
            FeedDataAdapter feedDataAdapter = iterator.next();
            if (feedDataAdapter.type == FeedDataAdapter.TYPE_FEED_USER) {
                CCFeedUser feedUser = feedDataAdapter.ccFeed;

                if (feedUser instanceof CCFeedUserPublish) {
                    CCPhoto photo = ((CCFeedUserPublish) feedUser).getPhoto();
                    if (photo != null) {
                        int pid = photo.getPid();
                        if (photoId == pid) {
                            int preComments = photo.getComments();
                            int nowComments = preComments - 1;
                            photo.setComments(nowComments);

                            mFeedListAdapter.notifyDataSetChanged();
                            mFeedDataAccessor.updateFeedUserByPid(feedUser, String.valueOf(pid));
                            break;
                        }
                    }
                }
            }
        }
    }

    public void onEvent(FollowUserEvent event) {
        if (event != null) {
            CCUser followedUser = event.user;
            if (followedUser != null) {
                // The featured block is trimmed only when the followed user is the first entry in
                // it.
                processFeatureUser(followedUser);
            }
        }
    }

    /**
     * Only the head of the featured list is compared: following A in [A, B] leaves [B], and then
     * following B empties it, so the featured row itself is removed. A follow of a user further
     * down leaves the list as it was, though it is still redrawn and written to cache. A head
     * entry with no user gets the id "", which doesn't match a non-empty id.
     */
    private void processFeatureUser(CCUser followedUser) {
        if (mFeedListAdapter != null) {
            int count = mFeedListAdapter.getCount();
            if (count > 0) {
                FeedDataAdapter itemData = (FeedDataAdapter)mFeedListAdapter.getItem(0);
                if (itemData.type == FeedDataAdapter.TYPE_FEATURED_USER) {
                    final List<CCUserFeatured> list = itemData.list;
                    int featureSize = list.size();
                    if (featureSize > 0) {
                        //1. delete from current users, findAdapter -> findData -> deleteData -> renote Adapter
                        CCUserFeatured featured = list.get(0);
                        CCUser ccUser = featured.getUser();
                        String followedId = followedUser.getUserId();
                        String id = "";
                        if (ccUser != null) {
                            id = ccUser.getUserId();
                        }
                        if (id.equals(followedId)) {
                            list.remove(0);
                        }

                        if (list.size() <= 0) {
                            mFeedListAdapter.getData().remove(0);
                        }
                        mFeedListAdapter.notifyDataSetChanged();
                        // The trimmed list, even when empty, is written to cache so the featured
                        // block reloads in the same state.
                        mFeedDataAccessor.updateFeatureUserCache(list);
                    }
                }
            }
        }
    }

    public void gotoAlbumPage(CCAlbum album) {
        // Opens the album page and records the jump for analytics.
        CCAlbumMainPageActivity.jumpIn(getActivity(), album);
        TCAgent.onEvent(getActivity(), getString(R.string.feed_jump_album));
    }

    public void gotoPersonCenter(CCUser user) {
        // Opens the user's personal page and records the jump for analytics.
        CCPersonalActivity.jumpIn(getActivity(), user);
        TCAgent.onEvent(getActivity(), getString(R.string.feed_jump_homepage));
    }

    @Override
    protected void showNonBlockDialog() {
        // Shows the overlay and disables pulling, so a user refresh can't start while a load is
        // already showing progress; before onCreateView both steps are skipped.
        if (mNonBlockDialog != null) {
            if (mNonBlockDialog.getVisibility() != View.VISIBLE) {
                mNonBlockDialog.setVisibility(View.VISIBLE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            }
        }
    }

    @Override
    protected void dissmissBlockDialog() {
        // Hides the overlay and turns pull-from-start back on; when the overlay isn't built yet,
        // the refresh mode is left as it is.
        if (mNonBlockDialog != null) {
            if (mNonBlockDialog.getVisibility() != View.INVISIBLE) {
                mNonBlockDialog.setVisibility(View.INVISIBLE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
            }
        }
    }

}
