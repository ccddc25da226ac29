/*
 * Shows a pull-to-refresh, vertically scrolling list of recommended users backed by a
 * UserRecommendModel. onCreate inflates the layout, binds the views, wires up the list and the
 * refresh gesture, then creates the model and starts the first load. Every load goes through
 * refresh(), which appends the results to the adapter. onError and onCompleted then decide which
 * of the base class's progress, error or content views is shown, and stop the refresh indicators.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.UserActiveList;
import us.renbenix.cc.data.model.UserRecommendModel;
import us.renbenix.cc.ui.adapter.UserRecommendAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefresh.OnRefreshListener;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class UserRecommendActivity extends BaseAppActivity<UserRecommendModel> {

    @InjectView(R.id.swipe_layout)
    public SwipeRefreshLayout mRefreshLvLayout;
    @InjectView(R.id.lv_user)
    public RecyclerView mRecyclerView;

    private UserRecommendAdapter mAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_recommend);
        // Binding must come after setContentView, because the injected views are looked up in the
        // inflated layout.
        ButterKnife.inject(this);
        initView();
        // Runs after initView because it hands the model to mAdapter, which initView creates;
        // swapping the two calls would leave mAdapter null here.
        initViewModel();
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.nav_button_cancel);
        mToolbarLayout.setTitle(R.string.me_page_new_user);
    }

    private void initView() {
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new UserRecommendAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLvLayout.setMode(Mode.PULL_FROM_START);
        mRefreshLvLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        initToolBar();
    }

    private void initViewModel() {
        mViewModel = new UserRecommendModel();
        mAdapter.setViewModel(mViewModel);
        refresh();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    /**
     * Retry reloads only when a network is available; otherwise it keeps the current view and
     * shows a short toast.
     */
    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_not_available);
        }
    }

    /**
     * Gives the model a callback that clears the adapter, appends each UserActiveList it emits,
     * and sends failure and completion to onError and onCompleted; the subscription is registered
     * through addSubscription.
     */
    final void refresh() {
        addSubscription(mViewModel.refresh(new Action0() {
            @Override
            public void call() {
                mAdapter.clear();
            }
        }).subscribe(new Action1<UserActiveList>() {
            @Override
            public void call(UserActiveList userList) {
                mAdapter.addData(userList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                onCompleted();
            }
        }));
    }

    /**
     * The error view replaces the list only when nothing is loaded, so a failed pull-to-refresh
     * keeps the earlier rows on screen; the refresh spinner is stopped in both cases.
     */
    public void onError(Throwable throwable) {
        if (mAdapter.getItemCount() <= 0) {
            showErrorView();
        }
        mRefreshLvLayout.setRefreshing(false);
    }

    /**
     * Appended data is announced to the RecyclerView only here, with a single
     * notifyDataSetChanged, and both the pull-down and pull-up indicators are reset.
     */
    final void onCompleted() {
        showContentView();
        mAdapter.notifyDataSetChanged();
        mRefreshLvLayout.setRefreshing(false);
        mRefreshLvLayout.setPullUpRefreshing(false);
    }

    @Override
    protected int getProgressBg() {
        return R.color.c18;
    }
}
