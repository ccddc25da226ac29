/*
 * Shows a user's subscription list, loaded page by page through SubscribeModel into a RecyclerView
 * adapter. The activity is started through launch with a user id, which onCreate resolves to a
 * User held in UserPool memory before it builds the model. The first load, pull-down and retry all
 * go through refresh, which clears the adapter and appends pages; pull-up goes through loadMore
 * while the model reports more data. Every load ends in complete, which re-enables both swipe
 * directions and picks the content or error view by the current network state, and a
 * network-change bus event can switch to the error view at any time.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.SubscribeModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.adapter.SubscribeAdapter;
import us.renbenix.cc.ui.view.EmptyRecyclerContainer;
import us.renbenix.cc.ui.view.EmptyRecyclerView;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.common.network.NetworkUtil;

public class SubscribeActivity extends BaseAppActivity<SubscribeModel> implements SubscribeAdapter.OnSubscribeItemClick {

    @InjectView(R.id.subscribe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.subscribe_recycler_view)
    public EmptyRecyclerContainer mRecyclerView;

    private static final String USER_KEY = "userid";

    private SubscribeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        // The handler is observed on the main thread because it swaps views; the event's data is
        // read as a boolean network flag.
        RxBusManager
                .register(this, "net_change", NetworkChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkChanged);

        Intent intent = getIntent();
        String usid = null;
        if (intent != null) {
            usid = intent.getStringExtra(USER_KEY);
        }

        User user = null;
        // A missing or empty extra leaves user null, and so does an id that is not cached in
        // UserPool, so the activity throws at creation in either case.
        if (!TextUtils.isEmpty(usid)) {
            user = UserPool.gUserPool.getMemoryUser(usid);
        }

        if (user == null) {
            throw new RuntimeException("use can't be null");
        }

        mViewModel = new SubscribeModel();
        mViewModel.setUser(user);
        // Injection must come before initView, which reads mRefreshLayout and mRecyclerView;
        // mViewModel is set first so that refresh can use it.
        ButterKnife.inject(this);
        initView(user);
    }

    private void initToolBar(User user) {
        int title = LoginManager.getInstance().isOwner(user) ?
                R.string.subscribe_owner : R.string.subscribe_default;

        mToolbarLayout.setLeftIcon(R.drawable.back_forward);
        mToolbarLayout.setTitle(title);
    }

    private void initView(User user) {

        // Swiping stays off until the first load reaches complete, or until the offline branch
        // below turns it on so the user can pull to try again.
        mRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);

        EmptyRecyclerView recyclerView = mRecyclerView.getListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        mAdapter = new SubscribeAdapter();
        mAdapter.setOnSubscribeItemClick(this);
        recyclerView.setAdapter(mAdapter);

        mRecyclerView.setEmptyIcon(R.drawable.subscribe_empty);

        mRefreshLayout.setOnPullUpRefreshListener(this::onPullUp);
        mRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        initToolBar(user);

        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            showProgressView();
            refresh();
        } else {
            mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
            showErrorView();
        }
    }

    // The adapter is cleared before the first page of the reload arrives.
    private void refresh() {
        // Results are observed on the main thread because addData and the view switches in
        // complete touch the UI.
        addSubscription(mViewModel.refresh(mAdapter::clear).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::addData, this::error, this::complete));
    }

    private void upRefresh() {
        addSubscription(mViewModel.loadMore().observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAdapter::addData, this::error, this::complete));
    }


    /**
     * Runs on normal completion and also through error, so a failed load while the network is up
     * still shows the content view, possibly empty.
     */
    final void complete() {
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
        if (NetworkUtil.isNetworkAvailable(this)) {
            showContentView();
        } else {
            showErrorView();
        }
    }

    /**
     * The throwable is dropped, and a failure is handled the same way as a completion.
     */
    final void error(Throwable throwable) {
        complete();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    final void onPullUp() {
        // When the model has no further pages, the pull-up spinner is stopped here because no load
        // will run to call complete.
        if (mViewModel.hasMoreData()) {
            upRefresh();
        } else {
            UIHelper.shortToast(R.string.no_more_list_tips);
            mRefreshLayout.setPullUpRefreshing(false);
        }
    }

    final void onRefreshRequested() {
        refresh();
    }

    final void onNetworkChanged(NetworkChangeEvent event) {
        boolean b = event.getData();
        // Only a loss of network reacts here; regaining it does not reload, which is left to retry
        // or pull-down.
        if (!b) showErrorView();
    }

    public static void launch(Context context, String userid) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        // The id must already be cached in UserPool, or onCreate throws.
        intent.putExtra(USER_KEY, userid);
        context.startActivity(intent);
    }

    @Override
    public void onUserClick(String userId) {
        GuestUserInfoActivity.launch(this, userId);
    }

    @Override
    public void onAlbumClick(Long albumId) {
        // The analytics event is logged before navigation.
        TCAgentHelper.onEvent(R.string.td_home_banner_photo);
        AlbumActivity.launch(this, albumId);
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            showErrorView();
        }
    }

    @Override
    public void showErrorView() {
        // Every error view also shows a toast, including the offline path at creation, each
        // lost-network event and each completion while offline.
        super.showErrorView();
        UIHelper.shortToast(R.string.network_change);
    }
}
