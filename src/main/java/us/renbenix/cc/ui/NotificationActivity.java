/*
 * Shows a paged list of notifications with pull-down refresh and pull-up paging, both feeding one
 * list adapter through the NtfModel view model. onCreate builds the model, injects views, creates
 * the adapter, subscribes to photo and album deletion events, then starts the first refresh.
 * Results arrive on the main thread and are added to the adapter; completion callbacks redraw rows
 * and reset the spinners, and onError switches between error, empty and content states by
 * exception type. Paging uses the last item's date time as its cursor and remembers the item count
 * so only the new rows are redrawn.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.lib.util.NetworkUtil;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Notification;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.NtfModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.NtfListAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.ui.widget.BaseLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * 通知消息页
 */
public class NotificationActivity extends BaseAppActivity<NtfModel> implements
        NtfListAdapter.OnNtfListItemClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.app_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.ntf_recycler_view)
    public RecyclerView mRecyclerView;

    private NtfListAdapter mNotificationAdapter;
    protected int mAdapterCount;

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected BaseLayout.Builder getLayoutBuilder() {
        return super.getLayoutBuilder().setEmptyView(R.layout.layout_ntf_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must exist before refresh and the click handlers use it.
        mViewModel = new NtfModel();
        setContentView(R.layout.activity_notification);
        ButterKnife.inject(this);
        initView();
        // Must run after initView: the bound method references read mNotificationAdapter when
        // evaluated, and a null adapter there would throw.
        initRegister();

        refresh();
    }

    private void initRegister() {
        // Photo and album deletions published elsewhere by id are applied to the adapter on the
        // main thread, since they change the list's rows.
        RxBusManager.register(this, "delete_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mNotificationAdapter::deletePhotoAndNotify,
                        Logger::e
                );

        RxBusManager.register(this, "delete_album", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mNotificationAdapter::deleteAlbumAndNotify,
                        Logger::e
                );
    }

    private void initView() {
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mNotificationAdapter = new NtfListAdapter();
        mNotificationAdapter.setNtfListItemClickListener(this);
        mRecyclerView.setAdapter(mNotificationAdapter);
        mToolbarLayout.setLeftIcon(R.drawable.back_black_btn);
        mToolbarLayout.setTitle(R.string.ntfCenter);

        // The progress view stays until a refresh finishes; refreshComplete shows content only
        // when items exist, and an empty result reaches the empty view through onError.
        showProgressView();
    }

    final void refresh() {
        // Loads the first 20 items, handing the adapter's clear to the model as well; each emitted
        // batch is appended and refreshComplete runs only on success.
        addSubscription(mViewModel.refresh(20, mNotificationAdapter::clear).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mNotificationAdapter::addData, this::onError, this::refreshComplete));
    }

    final void loadMore() {
        // "0" marks that no cursor exists, for example when the list is empty or its last item is
        // null, in which case no request is made and the spinners just stop.
        String dateTime = "0";
        if (mNotificationAdapter != null) {
            // The count is saved before loading so loadMoreComplete knows where new rows start:
            // with 20 items, item 19 supplies the cursor and mAdapterCount is 20.
            mAdapterCount = mNotificationAdapter.getItemCount();
            if (mAdapterCount > 0) {
                Notification notification = mNotificationAdapter.getData().get(mAdapterCount - 1);
                if (notification != null) {
                    dateTime = notification.getDateTime();
                }
            }
        }

        if (!dateTime.equals("0")) {
            addSubscription(
                    mViewModel.loadMore(Double.parseDouble(dateTime), 20).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mNotificationAdapter::addData, this::onError, this::loadMoreComplete));
        } else {
            mRefreshLayout.setPullUpRefreshing(false);
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void refreshComplete() {
        // Re-attaches the adapter if it has been removed, otherwise redraws every row.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mNotificationAdapter);
        } else {
            mNotificationAdapter.notifyDataSetChanged();
        }
        if (mNotificationAdapter.getItemCount() > 0) {
            showContentView();
        }
        // Restores pull-up paging, which onError turns off once a page comes back empty.
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
    }

    @Override
    public void onClickRetry() {
        // Without a network only a toast is shown and the current view stays.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    public void loadMoreComplete() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
        if (mAdapterCount > 0) {
            // Continuing the example: if 35 items now exist, 15 rows are announced as inserted
            // starting at position 20.
            mNotificationAdapter.notifyItemRangeInserted(mAdapterCount, mNotificationAdapter.getItemCount() - mAdapterCount);
        } else {
            mNotificationAdapter.notifyDataSetChanged();
        }
        mAdapterCount = mNotificationAdapter.getItemCount();
    }

    public void onError(Throwable throwable) {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
        if (throwable != null) {
            // Other exception types only stop the spinners.
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                ApiErrorCode apiErrorCode = apiException.getErrorCode();
                if (apiErrorCode != null) {
                    UIHelper.shortToast(apiErrorCode.getMessage());
                }
                // An API error keeps existing items on screen and shows the error view only when
                // the list is empty.
                if (mNotificationAdapter.getItemCount() <= 0) {
                    showErrorView();
                }
            } else if (throwable instanceof EmptyException) {
                if (mNotificationAdapter.getItemCount() <= 0) {
                    showEmptyView();
                } else {
                    // An empty page with items already listed means the end was reached, so only
                    // pull-down refresh stays enabled.
                    mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * The user is marked as followed and the list redrawn before the request returns; the progress
     * dialog closes when it returns or fails.
     */
    @Override
    public void onFollowClick(User user) {
        // Relation 1 is set on the user and stored in the shared pool so the change is visible
        // before the server replies.
        user.setRelation(1);
        UserPool.gUserPool.addUser(user);
        mNotificationAdapter.notifyDataSetChanged();
        showProgressDialog();
        addSubscription(
                mViewModel.follow(user.getUserId()).observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(this::dismissProgressDialog)
                        .subscribe((String s) -> Logger.i(s), Logger::e));
    }

    @Override
    public void onUserClick(User user) {
        // Records an event named by a string resource before opening the user's page; onPhotoClick
        // does the same for the photo's comments.
        TCAgentHelper.onEvent(R.string.active_cloud_comments_userpage);
        GuestUserInfoActivity.launch(this, user);
    }

    @Override
    public void onPhotoClick(Photo photo, User user) {
        TCAgentHelper.onEvent(R.string.active_cloud_comments_photo);
        SingleCommentActivity.launch(this, photo.getPid());
    }
}
