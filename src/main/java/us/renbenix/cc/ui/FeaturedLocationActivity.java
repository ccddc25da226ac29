/*
 * Shows a paged list of featured locations for one banner passed in through the launching intent.
 * onCreate must bind views, read the banner, build the adapter and then the view model in that
 * order, because both take the banner and the first refresh needs the adapter. Pull-down calls
 * refresh and pull-up calls loadMore; each subscribes to the view model, appends every emitted
 * item to the adapter, and ends in onCompleted or onError. mAdapterCount carries the adapter size
 * from subscription time so onCompleted can tell an append from a full reload.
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
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeaturedLocationBean;
import us.renbenix.cc.data.model.FeaturedLocationViewModel;
import us.renbenix.cc.ui.adapter.FeaturedLocationAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class FeaturedLocationActivity extends BaseAppActivity<FeaturedLocationViewModel> {

    @InjectView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @InjectView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String TAG = FeaturedLocationActivity.class.getSimpleName();

    private static final String KEY_BANNER = "banner";

    private Banner banner;

    /**
     * Adapter size captured when a load starts: zero marks a refresh, and a positive value is the
     * first position of newly appended items.
     */
    private int mAdapterCount;
    private FeaturedLocationAdapter mAdapter;

    private void initToolBar() {
        // Requires extras holding a banner under KEY_BANNER, as jumpIn supplies.
        banner = getIntent().getExtras().getParcelable(KEY_BANNER);
        mToolbarLayout.setLeftIcon(R.drawable.toolbar_back);
        mToolbarLayout.setTitle(banner.getTitle());
    }

    private void initView() {
        mAdapter = new FeaturedLocationAdapter(this, banner);
        mRecyclerView.setAdapter(mAdapter);
        LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(true, true);
        mRecyclerView.addOnScrollListener(loadMoreScrollListener);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // BOTH enables the pull-down and pull-up gestures, wired below to refresh and loadMore.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> {
            loadMore();
        });
    }

    private void initViewModel() {
        // Runs after initView because refresh immediately uses mAdapter.
        mViewModel = new FeaturedLocationViewModel(banner);
        refresh();
    }

    /**
     * Packs the banner into the intent extras under KEY_BANNER, the key initToolBar reads back.
     */
    public static void jumpIn(Context context, Banner banner) {
        Intent intent = new Intent(context, FeaturedLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BANNER, banner);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getProgressBg() {
        return R.drawable.progress_bg_black;
    }

    @Override
    public void onClickRetry() {
        // Retries only when a network is available; otherwise it just shows a short toast.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.com_error_load_failed);
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_location);
        ButterKnife.inject(this);
        initToolBar();
        initView();
        initViewModel();
    }

    final void refresh() {
        // The adapter-clearing callback is handed to the view model, which decides when it runs.
        Observable<FeaturedLocationBean> observable = mViewModel.refresh(() -> {
            mAdapter.clear();
        }).doOnSubscribe(() -> {
            // Zero makes onCompleted redraw the whole list.
            mAdapterCount = 0;
        });
        addSubscription(observable.subscribe(data -> {
            mAdapter.addData(data);
        }, throwable -> {
            onError(throwable);
        }, () -> {
            onCompleted();
        }));
    }

    final void loadMore() {
        Observable<FeaturedLocationBean> observable = mViewModel.loadMore()
                .doOnSubscribe(() -> {
                    // Records where appended items start; with 20 items already shown, new items
                    // are announced from position 20.
                    mAdapterCount = mAdapter.getItemCount();
                });
        addSubscription(observable.subscribe(data -> {
            mAdapter.addData(data);
        }, throwable -> {
            onError(throwable);
        }, () -> {
            onCompleted();
        }));
    }

    final void onError(Throwable throwable) {
        Logger.e(TAG, "精选城市，数据加载失败" + Thread.currentThread().getName());
        // Only ApiException errors show their error code's message to the user; other throwables
        // are only logged generically.
        if (throwable != null && throwable instanceof ApiException) {
            UIHelper.shortToast(((ApiException) throwable).getErrorCode().getMessage());
            throwable.printStackTrace();
        }
        // Both indicators are stopped since the failure may come from either gesture.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        // A count of 0 or 1 is treated as nothing loaded and brings up the error view; otherwise
        // the existing list stays.
        if (mAdapter.getItemCount() <= 1) {
            showErrorView();
        }
    }

    final void onCompleted() {
        Logger.e(TAG, "精选城市，数据完成" + Thread.currentThread().getName());
        // After a load-more only the appended part is announced; after a refresh the whole list is
        if (mAdapterCount > 0) {
            // Example: mAdapterCount 20 with 35 items now gives notifyItemRangeInserted(20, 15).
            mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Keeps the count in step with the adapter after each completed load.
        mAdapterCount = mAdapter.getItemCount();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        showContentView();
    }

}
