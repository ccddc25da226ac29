/*
 * Shows the users of a featured banner in a list. jumpIn puts the banner in the intent as a
 * parcelable, and initToolBar reads it back to set the title. The adapter and the view model are
 * built from that banner. refresh subscribes to the model's request stream and appends each user
 * to the adapter as it arrives. On completion it shows the content and redraws the list; on error
 * it shows the error view, and onClickRetry reruns refresh from there when the network is
 * available.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.Observable;

import us.renbenix.cc.R;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.FeaturedUserModel;
import us.renbenix.cc.ui.adapter.FeaturedUserAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class FeaturedUserActivity extends BaseAppActivity<FeaturedUserModel> {

    private static final String TAG = FeaturedUserActivity.class.getSimpleName();

    @InjectView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @InjectView(R.id.layout_swip_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private FeaturedUserAdapter mAdapter;

    private Banner banner;

    /**
     * jumpIn writes the banner under this key and initToolBar reads it back.
     */
    private static final String KEY_BANNER = "banner";

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_users);
        ButterKnife.inject(this);
        // initToolBar must run before initView and initViewModel, because it sets the banner field
        // that the adapter and the model are built from; any other order would hand them null.
        initToolBar();
        initView();
        initViewModel();
    }

    @Override
    protected int getProgressBg() {
        return R.color.view_bg;
    }

    private void initToolBar() {
        banner = getIntent().getExtras().getParcelable(KEY_BANNER);
        mToolbarLayout.setLeftIcon(R.drawable.ic_title_back);
        mToolbarLayout.setTitle(banner.getTitle());
    }


    private void initView() {
        mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
        // Pulling does not call refresh or reload the list; the indicator is simply cleared one
        // second (1000 ms) later.
        mRefreshLayout.setOnRefreshListener(() -> {
            // Only hides the refresh indicator after a delay
            new Handler().postDelayed(() -> {
                mRefreshLayout.setRefreshing(false);
            }, 1000);
        });

        mAdapter = new FeaturedUserAdapter(this, banner);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));

        // The list's size does not change with its contents, so RecyclerView can skip relayouts
        // when items change.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

    }

    private void initViewModel() {
        mViewModel = new FeaturedUserModel(banner);
        mAdapter.setViewModel(mViewModel);
        // This first load runs under whatever progress view the base activity shows, and
        // onCompleted or showErrorView replaces it.
        refresh();
    }

    public static void jumpIn(Context context, Banner banner) {
        Intent intent = new Intent(context, FeaturedUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BANNER, banner);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * This runs once, after every user has been passed to addData, so the list is redrawn a single
     * time and not once per item.
     */
    final void onCompleted() {
        showContentView();
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        Observable<User> observable = mViewModel.handleRequest();
        // Each emitted user is appended to the adapter. Any error switches to the error view, and
        // completion calls onCompleted.
        addSubscription(observable.subscribe(mAdapter::addData, throwable -> {
            showErrorView();
        }, this::onCompleted));
    }

    @Override
    public void onClickRetry() {
        // With no network, only a toast is shown and the error view stays in place.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.no_net_work);
        }
    }
}
