/*
 * Shows the discover screen: a banner plus a two-column staggered grid of photos, with pull-down
 * refresh and pull-up paging. initView injects the views, builds the adapter and then calls
 * initViewModel. If banners or photo ids are cached, it shows them at once and refreshes.
 * Otherwise it loads the data source first and refreshes once that load completes. Every photo
 * load records the adapter size in mAdapterCount when it is subscribed, so onCompleted can tell a
 * full reload from an append. Most subscriptions go through addSubscription.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.manager.MainDataManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.DiscoverModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.NormalCommentActivity;
import us.renbenix.cc.ui.adapter.DiscoverRecyclerAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoListItemClickListener;
import us.renbenix.cc.ui.view.LoopViewPager.OnViewPagerTouchListener;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment<DiscoverModel> implements OnPhotoListItemClickListener {
    private static final String TAG = DiscoverFragment.class.getSimpleName();
    /**
     * Adapter item count taken when a photo load is subscribed: 0 for initial or refresh loads,
     * the current count for loadMore. onCompleted compares it with the new count to pick a notify
     * call.
     */
    private int mAdapterCount;
    @InjectView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.id_recycler_view)
    public RecyclerView mRecyclerView;
    private DiscoverRecyclerAdapter mAdapter;
    /**
     * Passed to the adapter for the banner pager. While a finger is down, it stops both refresh
     * indicators and disables swiping, so dragging the banner cannot start a refresh. Touch up
     * turns both directions back on.
     */
    private OnViewPagerTouchListener mOnViewPagerTouchListener = new OnViewPagerTouchListener() {
        @Override
        public void onTouchDown() {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setPullUpRefreshing(false);
            mSwipeRefreshLayout.setMode(Mode.DISABLED);
        }

        @Override
        public void onTouchUp() {
            mSwipeRefreshLayout.setMode(Mode.BOTH);
        }
    };

    /**
     * 请求banner数据
     */
    final void bannerRefresh() {
        // Banner errors are only logged, so a failed banner never reaches onError or stops the
        // refresh indicators.
        addSubscription(mViewModel.bannerRequest().subscribe(this::onBannerCacheLoadNext, Logger::e));
    }

    /**
     * Needs mAdapter and the injected views to exist already, because it writes cached data into
     * the adapter and may call onCompleted.
     */
    private void initViewModel() {
        mViewModel = new DiscoverModel();
        boolean isCache = false;//是否有缓存
        //首先从缓存拿出banner
        List<Banner> discoverBanners = MainDataManager.getInstance().getBanners();
        if (ValidateUtil.isValidate(discoverBanners)) {
            isCache = true;
            mAdapter.setBannerData(discoverBanners);
        }

        List<Long> data = MainDataManager.getInstance().getDiscoverPhotos();
        if (ValidateUtil.isValidate(data)) {
            isCache = true;
            mAdapter.addData(data);
            // mAdapterCount is still 0 here, so onCompleted calls notifyDataSetChanged for the
            // cached items.
            onCompleted();//缓存的数据立刻显示
        }
        //没有缓存时先加载数据源，加载完成后再刷新；否则直接刷新
        if (!isCache) {
            // Only banner lists that pass isValidate reach the adapter. A fresh banner request is
            // made only when this load completes; an error does not trigger it.
            Subscription DiscoverBannerSub = mViewModel.loadBannerSource()
                    .filter(list -> ValidateUtil.isValidate(list))
                    .subscribe(this::onBannerCacheLoadNext, Logger::e, this::bannerRefresh);
            // The clear callback is posted to the UI thread because it may run off it. Completion
            // goes to onCacheDataLoadCompleted, which shows the loaded items and then starts
            // photoRefresh.
            Subscription DiscoverAdapterSub = mViewModel.loadDataSource(() -> mActivity.runOnUiThread(mAdapter::clear))
                    .doOnSubscribe(() -> mAdapterCount = 0)
                    .subscribe(mAdapter::addData, this::onError, this::onCacheDataLoadCompleted);
            addSubscription(DiscoverBannerSub);
            addSubscription(DiscoverAdapterSub);
        } else {
            refresh();
        }

    }

    final void loadMore() {
        // Starting from the current size means onCompleted notifies only the appended rows. For
        // example, with 20 items and 10 added, it calls notifyItemRangeInserted(20, 10).
        Subscription DiscoverAdapterSub = mViewModel.loadMore()
                .doOnSubscribe(() -> mAdapterCount = mAdapter.getItemCount())
                .subscribe(mAdapter::addData, this::onError, this::onCompleted);
        addSubscription(DiscoverAdapterSub);
    }

    final void onBannerCacheLoadNext(List<Banner> banner) {
        Logger.e(TAG, "发现界面，banner数据完成" + Thread.currentThread().getName());
        mAdapter.setBannerData(banner);
    }

    final void onCacheDataLoadCompleted() {
        onCompleted();
        photoRefresh();
    }

    final void onCompleted() {
        Logger.e(TAG, "发现界面，数据完成" + Thread.currentThread().getName());
        // A count of 0 means the list was cleared or rebuilt, so a range insert would be wrong and
        // the whole data set is refreshed instead.
        if (mAdapterCount > 0) {
            mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Keeps the count in step with the adapter after every successful load.
        mAdapterCount = mAdapter.getItemCount();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
    }

    final void onError(Throwable error) {
        Logger.e(TAG, "发现界面，数据加载失败" + Thread.currentThread().getName());
        // Only an ApiException with a non-null code shows a toast. FAIL404 with fewer than 2 items
        // shows the code's message. FAIL404 with 2 or more items shows the network-unconnected
        // string. Any other code shows its own message. Every error, of any type, stops both
        // refresh indicators.
        if (error != null && error instanceof ApiException) {
            ApiException err = (ApiException) error;
            ApiErrorCode er = err.getErrorCode();
            if (er != null) {
                if(er == ApiErrorCode.FAIL404 && mAdapter.getItemCount() < 2) {
                    UIHelper.shortToast(((ApiException) error).getErrorCode().getMessage());
                } else if(er != ApiErrorCode.FAIL404){
                    UIHelper.shortToast(((ApiException) error).getErrorCode().getMessage());
                } else {
                    UIHelper.shortToast(R.string.network_unconnected);
                }
            }
            err.printStackTrace();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
    }

    /**
      * 点赞
      * @param photo 要点赞的图片
      */
    private void onLikeClick(Photo photo) {
        // Count and liked flag change locally before the request and only for an unliked photo, so
        // repeated double taps send one request. A failed request rolls the local change back.
        if (!photo.getLiked()) {
            photo.setLikes(photo.getLikes() + 1);
            photo.setLiked(true);
            PhotoPool.gPhotoPool.addPhotoInFront(photo);
            mViewModel.photoPraise(photo.getPid(), photo.getOid()).subscribe(
                    result -> Logger.e(result), throwable -> {
                        Logger.e(throwable);
                        photo.setLikes(photo.getLikes() - 1);
                        photo.setLiked(false);
                    });
        }
    }

    /**
     * 刷新图片列表
     */
    private void photoRefresh() {
        // Works like the uncached initial load, but completion goes straight to onCompleted and no
        // further refresh follows.
        Subscription DiscoverAdapterSub = mViewModel.refresh(() -> mActivity.runOnUiThread(mAdapter::clear))
                .doOnSubscribe(() -> mAdapterCount = 0)//刷新时重置计数
                .subscribe(mAdapter::addData, this::onError, this::onCompleted);
        addSubscription(DiscoverAdapterSub);
    }

    /**
     * 发现界面的刷新
     */
    final void refresh() {
        // Requests banners and photos independently. Pull-down calls this, and so does
        // initViewModel when cached data exists.
        Logger.e(TAG, "发现界面，刷新开始" + Thread.currentThread().getName());
        bannerRefresh();
        photoRefresh();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void initView(View rootView) {
        // Must run before initViewModel, which may call onCompleted and touch mSwipeRefreshLayout.
        ButterKnife.inject(this, rootView);
        mAdapter = new DiscoverRecyclerAdapter(getActivity(), this, getActivity().getSupportFragmentManager(), mOnViewPagerTouchListener);
        initViewModel();
        // Two vertical columns. The gap strategy lets items move between spans, so columns stay
        // even as items are inserted or deleted.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        mSwipeRefreshLayout.setMode(Mode.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);

        // Photo ids posted under "delete_photo" are observed on the main thread, because the
        // adapter notifies its views when it removes them.
        RxBusManager.register(this, "delete_photo", Long.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(mAdapter::deletePhotoAndNotify, Logger::e);
    }

    @Override
    protected void onLazyLoad() {
        //进来的时候就加载引导界面
        if (!PreferenceUtil.getBoolean("has_show_guide")) {
            View rootView = mRecyclerView.getRootView();
            ViewGroup parent = (ViewGroup) rootView.findViewById(android.R.id.content);
            View guideView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dsicover_guide, null, false);
            View heartView = guideView.findViewById(R.id.id_iv_heart);
            View hintView = guideView.findViewById(R.id.id_ll_hint);
            // 190 of 255 gives a partly see-through background.
            guideView.getBackground().setAlpha(190);
            // Consumes touches on the hint area, so they do not reach the guide's click target or
            // the views beneath.
            hintView.setOnTouchListener((view, motionEvent) -> true);
            // Tapping the guide item stops the heart animation, hides the overlay and stores the
            // flag, so the guide is not shown again.
            guideView.findViewById(R.id.id_ll_item_guide).setOnClickListener(view -> {
                heartView.clearAnimation();
                guideView.setVisibility(View.GONE);
                PreferenceUtil.putBoolean("has_show_guide", true);
            });
            parent.addView(guideView);
            UIHelper.animateHeart(heartView);
        }
    }

    @Override
    public void onPhotoDoubleTap(int position, Photo photo) {
        // A double tap only likes a photo that is not already liked, but the analytics event is
        // recorded on every double tap.
        onLikeClick(photo);
        TCAgentHelper.onEvent(R.string.talking_data_home_double_click);
    }

    @Override
    public void onPhotoSingleTap(int position, List<Long> photoIds) {
        NormalCommentActivity.launch(mActivity, position - 1, photoIds);
        TCAgentHelper.onEvent(R.string.talking_data_home_single_click);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible again, both refresh directions are re-enabled and the
        // listeners reattached. This also undoes a DISABLED mode left by a banner touch.
        if(isVisibleToUser) {
            mSwipeRefreshLayout.setMode(Mode.BOTH);
            mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
            mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        }
    }
}
