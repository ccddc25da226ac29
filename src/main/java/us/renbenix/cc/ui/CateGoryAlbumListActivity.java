/*
 * Shows the albums of one category, passed in through jumpIn, in a two-column grid that pages by
 * pulling up at the bottom. refresh and loadMore subscribe the view model's stream of Long items
 * into the adapter and route failures to onError and the end to onCompleted. mAdapterCount holds
 * the item count from before a load, so onCompleted notifies only the rows that load added. An
 * EmptyException turns pull-up off for good, and praise events from the bus update the adapter in
 * place.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.CategoryBean;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.CategoryAlbumListModel;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.CategoryAlbumListAdapter;
import us.renbenix.cc.ui.view.ClassifyItemDecoration;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class CateGoryAlbumListActivity extends BaseAppActivity<CategoryAlbumListModel> {
    /**
     * The same key is written by jumpIn and read by initToolBar, so the two must stay equal.
     */
    private static final String CATEGORY_PARAM = "category";
    @InjectView(R.id.refresh_scroll_layout)
    public SwipeRefreshLayout refreshSGLayout;
    @InjectView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    private CategoryAlbumListAdapter mAdapter;
    private CategoryBean bean;
    /**
     * This is the adapter size at the start of the current load. onCompleted compares the new size
     * against it, and both callbacks reset it afterwards.
     */
    private int mAdapterCount;

    @Override
    protected int getProgressBg() {
        return R.drawable.progressbar_home_dialog;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // The order matters: initToolBar sets bean, which initViewModel passes to the model, and
        // initView creates mAdapter before refresh subscribes its methods.
        ButterKnife.inject(this);
        initToolBar();
        initView();
        initViewModel();
    }

    private void initToolBar() {
        // This expects the bundle that jumpIn builds; if the bundle or the bean is missing, this
        // line or the title line throws.
        bean = getIntent().getExtras().getParcelable(CATEGORY_PARAM);
        mToolbarLayout.setLeftIcon(R.drawable.ic_bar_back);
        mToolbarLayout.setTitle(bean.getName());
    }

    @Override
    public void onClickRetry() {
        // Retry only starts a request while the network is up; otherwise it shows a toast and
        // leaves the current view in place.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }

    }

    private void initViewModel() {
        mViewModel = new CategoryAlbumListModel(bean);
        refresh();
    }

    private void initView() {
        mAdapter = new CategoryAlbumListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true,true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new ClassifyItemDecoration());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Pulling at the end of the list calls loadMore; onError and onCompleted stop the spinner
        // with setPullUpRefreshing(false).
        refreshSGLayout.setMode(Mode.PULL_FROM_END);
        refreshSGLayout.setOnPullUpRefreshListener(() -> loadMore());

        // Long values posted under "praise_photo" reach the adapter on the main thread; a failure
        // is only logged.
        RxBusManager.register(this, "praise_photo", Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::onPraise,throwable -> Logger.e(throwable));

    }

    private void refresh() {
        // refresh leaves mAdapterCount as it is, so the first load compares against 0 and takes
        // the full notifyDataSetChanged path.
        Observable<Long> observable = mViewModel.refresh();
        addSubscription(observable.subscribe(mAdapter::addData,
                this::onError, this::onCompleted));
    }

    final void loadMore() {
        Observable<Long> observable = mViewModel
                .loadMore().doOnSubscribe(() -> mAdapterCount = mAdapter.getItemCount());
        addSubscription(observable.subscribe(mAdapter::addData,
                this::onError, this::onCompleted));
    }

    final void onError(Throwable e) {
        if (e != null) {
            if (e instanceof ApiException) {
                ApiErrorCode errorCode = ((ApiException) e).getErrorCode();
                if (errorCode != null) {
                    UIHelper.shortToast(errorCode.getMessage());
                }
                // The error view only replaces an empty list; with items on screen the user sees
                // just the toast.
                if (mAdapter.getItemCount() <= 0) {
                    showErrorView();
                }
                // tip: pull up error, what to show?
            } else if (e instanceof EmptyException) {
                if (mAdapter.getItemCount() <= 0) {
                    showEmptyView();
                }
                // Empty data ends paging: pull-up stays disabled, and nothing in this class turns
                // it back on.
                refreshSGLayout.setMode(Mode.DISABLED);
            }
        }
        // The error path also moves the baseline to the current size, so the next completion
        // counts only later additions.
        mAdapterCount = mAdapter.getItemCount();
        refreshSGLayout.setPullUpRefreshing(false);
    }

    final void onCompleted() {
        // For example, a baseline of 20 and 30 items now gives notifyItemRangeInserted(20, 10),
        // while 0 to 20 redraws everything. With no growth there is no notify and no switch to the
        // content view.
        if (mAdapter.getItemCount() > mAdapterCount) {
            showContentView();
            if (mAdapterCount > 0) {
                mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        mAdapterCount = mAdapter.getItemCount();
        refreshSGLayout.setPullUpRefreshing(false);
    }

    public static void jumpIn(Context context, CategoryBean bean) {
        Intent intent = new Intent(context, CateGoryAlbumListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CATEGORY_PARAM, bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
