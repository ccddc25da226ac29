/*
 * Shows the albums of a featured banner in a pull-to-refresh list. jumpIn puts the banner in the
 * launching intent. onCreate binds the views, titles the toolbar from that banner, builds the
 * adapter and view model around it, then starts the first refresh. Each load is a subscription
 * whose items go to the adapter's addData and which ends in onCompleted or onError. onCompleted
 * notifies the adapter and shows the content. onError stops the refresh indicators and may show
 * the error view. mAdapterCount carries the adapter size from subscription start to completion so
 * the right adapter notification is chosen.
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

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.data.model.FeaturedAlbumViewModel;
import us.renbenix.cc.ui.adapter.FeaturedAlbumAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

/**
 * description：精选专辑Activity，采用MVVM的结构，Android作为View层，主要负责UI
 */
public class FeaturedAlbumActivity extends BaseAppActivity<FeaturedAlbumViewModel> {

    private static final String TAG = FeaturedAlbumActivity.class.getSimpleName();
    private static final String KEY_BANNER = "banner";

    @InjectView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    private FeaturedAlbumAdapter mAdapter;
    private Banner banner;
    /**
     * Adapter size recorded when a load subscribes: zero for a refresh, the prior item count for a
     * load more. onCompleted reads it to choose between a range insert and a full change.
     */
    private int mAdapterCount;

    /**
     * jump to the featured album page
     */
    public static void jumpIn(Context context, Banner banner) {
        Intent intent = new Intent(context, FeaturedAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BANNER, banner);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * override parent's method
     */
    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * override parent's method
     */
    @Override
    protected int getProgressBg() {
        return R.color.transparent;
    }

    /**
     * override parent's method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_album);
        // Views must be bound before initView uses them. initToolBar must run before initView and
        // initViewModel because it reads the banner that the adapter and view model are built
        // from.
        ButterKnife.inject(this);
        initToolBar();
        initView();
        initViewModel();
    }

    /**
     * this method is used to reload the current page, when the page load error
     */
    @Override
    public void onClickRetry() {
        // When offline, retry only shows a toast and the current view stays as it is.
        if (NetworkUtil.isNetworkConnected(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    /**
     * init the ToolBar
     */
    private void initToolBar() {
        // Expects extras holding the banner under KEY_BANNER, as jumpIn supplies.
        banner = getIntent().getExtras().getParcelable(KEY_BANNER);
        mToolbarLayout.setLeftIcon(R.drawable.btn_back);
        mToolbarLayout.setTitle(banner.getTitle());
    }

    /**
     * init the view
     */
    private void initView() {
        mAdapter = new FeaturedAlbumAdapter(this, banner);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    /**
     * init the ViewModel
     */
    private void initViewModel() {
        // The view model is assigned before refresh runs, because refresh calls it directly.
        this.mViewModel = new FeaturedAlbumViewModel(banner);
        this.mAdapter.setViewModel(mViewModel);
        refresh();
    }

    /**
     * reload the data from the start, clearing the adapter first
     */
    final void refresh() {
        // The adapter's clear is handed to the view model. Resetting the count on subscribe makes
        // onCompleted redraw the whole list rather than insert a range.
        Observable<Album> observable = mViewModel.refresh(mAdapter::clear).doOnSubscribe(() -> mAdapterCount = 0);
        addSubscription(observable.subscribe(
                mAdapter::addData, this::onError, this::onCompleted));
    }

    /**
     * used for load more when having more data
     */
    private void loadMore() {
        // Records the current size, say 10, so that after 10 more albums arrive onCompleted calls
        // notifyItemRangeInserted(10, 10).
        Observable<Album> observable = mViewModel.loadMore().doOnSubscribe(() -> mAdapterCount = mAdapter
                .getItemCount());
        addSubscription(observable.subscribe(mAdapter::addData, this::onError, this::onCompleted));
    }

    /**
     * execute when the data load completed
     */
    final void onCompleted() {
        Logger.e(TAG, "精选专辑，数据完成" + Thread.currentThread()
                .getName());
        if (mAdapterCount > 0) {
            mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapterCount = mAdapter.getItemCount();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        showContentView();
    }

    /**
     * execute when the data load error
     */
    final void onError(Throwable throwable) {
        Logger.e(TAG, "精选专辑，数据加载失败" + Thread.currentThread()
                .getName());
        // Only an ApiException shows a toast, with its error code's message; other throwables just
        // end the loading state.
        if (throwable != null && throwable instanceof ApiException) {
            UIHelper.shortToast(((ApiException) throwable).getErrorCode()
                    .getMessage());
            throwable.printStackTrace();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        // The error view replaces the list only when the adapter holds at most one item; with
        // more, the rows already loaded stay visible after the failure.
        if (mAdapter.getItemCount() <= 1) {
            showErrorView();
        }
    }

}
