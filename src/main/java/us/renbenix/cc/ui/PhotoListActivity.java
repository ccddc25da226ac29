/*
 * Base screen for photo lists shown in a two-column staggered grid with pull-down refresh and
 * pull-up paging. onCreate fixes the order: toolbar (which calls getTitleName), view injection,
 * recycler and swipe setup, then the subclass's initView, then a first refresh. Subclasses run the
 * loads and report back through onCompleted or onError, which stop both spinners and switch
 * between content, empty and error views. mAdapterCount, the item count before a load, lets
 * onCompleted choose between a range insert and a full redraw.
 */
package us.renbenix.cc.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.AbsRecycleAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.NetworkUtils;
import us.renbenix.loader.core.listener.PauseOnScrollListener;

public abstract class PhotoListActivity<ViewModel, Adapter extends AbsRecycleAdapter> extends BaseActivity<ViewModel> {
    @InjectView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Item count before the current load; 0 marks a refresh, so the next completion redraws the
     * whole list.
     */
    protected int mAdapterCount;

    protected Adapter mRecyclerAdapter;

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolist);
        initToolbar();
        showProgressView();
        ButterKnife.inject(this);
        initRecyclerView();
        initSwipeRefreshLayout();
        initView();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo pool's second cache is cleared only when at most one activity remains in the
        // application's list, so other open screens keep their cached photos.
        if (CCApplication.getActivities().size() <= 1) {
            PhotoPool.gPhotoPool.clearSecondCache();
        }
    }

    @Override
    public void onClickRetry() {
        // With no network, retry only shows a toast and leaves the current view in place.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.icon_back);
        mToolbarLayout.setTitle(getTitleName());
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new PauseOnScrollListener(true, true));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int dp8 = (int) PixelUtil.dp2px(8);
                // the first row (two columns) also gets a top margin
                outRect.set(0, (childAdapterPosition == 0 || childAdapterPosition == 1) ? dp8 : 0, 0, dp8);
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setMode(Mode.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once and no load starts.
                if (!NetworkUtils.isNetworkAvailable(PhotoListActivity.this)) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                refresh();
            }
        });
        mSwipeRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                if (!NetworkUtils.isNetworkAvailable(PhotoListActivity.this)) {
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                    return;
                }
                // Saving the count before loadMore marks this as a page load, so onCompleted
                // inserts only the new range.
                mAdapterCount = mRecyclerAdapter.getItemCount();
                loadMore();
            }
        });
    }

    /**
     * Called when a load stream completes; both spinners stop whichever gesture started the load.
     */
    protected void onCompleted() {
        showContentView();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        if (mRecyclerAdapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            // The adapter is attached only on the first non-empty result, so the list is never
            // bound while it is empty.
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(mRecyclerAdapter);
            } else {
                if (mAdapterCount > 0) {
                    // Every item the page added is signalled, from the old count on.
                    mRecyclerAdapter.notifyItemRangeInserted(mAdapterCount, mRecyclerAdapter.getItemCount() - mAdapterCount);
                } else {
                    // Reached when mAdapterCount is 0 after a refresh, so all data is redrawn.
                    mRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * API errors show their error code's message as a toast, while other throwables only print a
     * stack trace. The error view replaces the list only when nothing is loaded, so a failed page
     * load keeps the items already shown.
     */
    protected void onError(Throwable throwable) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
        if (throwable != null) {
            if (throwable instanceof ApiException) {
                UIHelper.shortToast(((ApiException) throwable).getErrorCode().getMessage());
            } else {
                throwable.printStackTrace();
            }
        }
        if (mRecyclerAdapter.getItemCount() <= 0) {
            showErrorView();
        }
    }

    /**
     * Must create mRecyclerAdapter and mViewModel; runs after the views are injected and before
     * the first refresh.
     */
    protected abstract void initView();

    protected abstract void refresh();

    protected abstract void loadMore();

    /**
     * Called from initToolbar, before initView, so subclasses may read their launch arguments
     * here.
     */
    protected abstract String getTitleName();

}
