/*
 * Shows one user's albums in a two-column staggered grid with pull-down refresh and pull-up
 * paging. onCreate runs a fixed order: it binds views, builds the model from the user id in the
 * launching intent, sets up the adapter and listeners, registers bus subscriptions, then starts
 * the first refresh. Refresh and loadMore both push emitted values into the adapter and end in
 * onCompleted or onError. Those stop the spinners and choose the content, error or empty view and
 * the allowed swipe directions. Bus events for praised, deleted and created albums update the
 * adapter on the main thread.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.lib.util.NetworkUtil;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.AlbumListModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.AlbumListAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoItemClickListener;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class AlbumListActivity extends BaseAppActivity<AlbumListModel> implements OnPhotoItemClickListener {
    private static final String USER_PARAM = "userid";
    private String mUserId;

    private AlbumListAdapter mAdapter;

    @InjectView(R.id.sgl_refresh)
    public SwipeRefreshLayout refreshSGLayout;
    @InjectView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album_list);
        // Binding must precede initView, which uses both views; initViewModel must precede
        // initView, which reads isOwner; register needs the adapter that initView creates.
        ButterKnife.inject(this);
        initViewModel();
        initView();
        register();
        refresh();
    }

    private void initViewModel() {
        mUserId = getIntent().getStringExtra(USER_PARAM);
        User user = null;
        if (!TextUtils.isEmpty(mUserId)) {
            user = UserPool.gUserPool.getUser(mUserId);
        }
        // The intent must carry a non-empty user id that UserPool already holds; a missing extra
        // or an unknown id both throw here.
        if (user == null) {
            throw new RuntimeException("user is null");
        }
        mViewModel = new AlbumListModel(user);
    }

    private void initView() {
        final boolean isOwner = mViewModel.isOwner();
        int strResId = isOwner ? R.string.my_album : R.string.friend_album;
        mToolbarLayout.setTitle(strResId);
        mToolbarLayout.setLeftIcon(R.drawable.selector_back);
        // Only the owner gets the right-hand toolbar action, which opens album creation.
        if (isOwner) {
            mToolbarLayout.setRightIcon(R.drawable.selector_top_add_comment);
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AlbumListAdapter(isOwner, this);
        mRecyclerView.setAdapter(mAdapter);

        // BOTH allows pull-down refresh and pull-up paging; onError may narrow this and
        // onCompleted restores it.
        refreshSGLayout.setMode(SwipeRefresh.Mode.BOTH);
        refreshSGLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                loadMore();
            }
        });
        refreshSGLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        RxBusManager.register(this, "praise_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::onPraise, Logger::e);
    }

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra(USER_PARAM, userId);
        context.startActivity(intent);
    }

    @Override
    public void onPhotoSingleTap(int position, Photo photo) {
        // Any tap while data is null, or at an index equal to the data size (for example position
        // 5 with 5 albums), opens album creation; other taps open the album at that index.
        if (mAdapter.getData() == null || (mAdapter.getData() != null && position == mAdapter.getData().size())) {
            launchAlbumCreateActivity();
            return;
        }
        AlbumActivity.launch(this, mAdapter.getData().get(position));
        TCAgentHelper.onEvent(R.string.album_item_click);
    }

    @Override
    public void onPhotoDoubleTap(int position, Photo photo) {
    }

    @Override
    public void onClickRetry() {
        // Shows progress and reloads only when the network is up; otherwise it only toasts.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_unavailable);
        }
    }

    void refresh() {
        // The model is given the adapter's clear to call instead of clearing here; each emitted
        // value is appended.
        addSubscription(mViewModel.refresh(mAdapter::clear).subscribe(mAdapter::addData, this::onError, this::onCompleted));
    }

    private void register() {
        RxBusManager.register(this, "delete_album", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    mAdapter.remove(value);
                    mAdapter.notifyDataSetChanged();
                }, Logger::e);

        RxBusManager.register(this, "create_album", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::addDataFirst, Logger::e);
    }

    /**
     * Runs after every successful load and resets the mode to BOTH, undoing any narrowing from an
     * earlier EmptyException.
     */
    void onCompleted() {
        showContentView();
        refreshSGLayout.setRefreshing(false);
        refreshSGLayout.setPullUpRefreshing(false);
        mAdapter.notifyDataSetChanged();
        refreshSGLayout.setMode(SwipeRefresh.Mode.BOTH);
    }

    void onError(Throwable throwable) {
        refreshSGLayout.setRefreshing(false);
        refreshSGLayout.setPullUpRefreshing(false);
        // Spinners stop for every error; a null or an unhandled type leaves the current view
        // unchanged.
        if (throwable == null) {
            return;
        }
        if (throwable instanceof ApiException) {
            ApiErrorCode code = ((ApiException) throwable).getErrorCode();
            if (code != null) {
                UIHelper.shortToast(code.getMessage());
            }
            throwable.printStackTrace();

            // With at most one item the error view replaces the list; with two or more, the loaded
            // content stays visible.
            if (mAdapter.getItemCount() <= 1) {
                showErrorView();
            } else {
                showContentView();
            }
        } else if (throwable instanceof EmptyException) {
            showContentView();
            // EmptyException means no more data. For the logged-in owner with more than one item,
            // paging is switched off. For another user, zero items shows the empty view and
            // disables swiping; otherwise only pull-down remains.
            if (mUserId.equals(LoginManager.getInstance().getUid())) {
                if (mAdapter.getItemCount() > 1) {
                    refreshSGLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                }
            } else {
                if (mAdapter.getItemCount() <= 0) {
                    showEmptyView();
                    refreshSGLayout.setMode(SwipeRefresh.Mode.DISABLED);
                } else {
                    refreshSGLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                }
            }

        }
    }

    void loadMore() {
        Observable<Long> loadMore = mViewModel.loadMore();
        // Same handlers as refresh, but no clear callback is passed, so results are appended after
        // existing items.
        addSubscription(loadMore.subscribe(mAdapter::addData, this::onError, this::onCompleted));
    }

    @Override
    public void onToolbarRightClick(View view) {
        launchAlbumCreateActivity();
    }

    /**
     * Shared by the toolbar action and the grid's creation tap, so both log the same event.
     */
    private void launchAlbumCreateActivity() {
        TCAgentHelper.onEvent(R.string.add_album);
        AlbumCreateActivity.launch(this);
    }

    @Override
    protected int getProgressBg() {
        return R.color.ui_main_bg;
    }
}
