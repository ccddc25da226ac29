/*
 * Shows the photos of a Banner passed in the launching intent, in a two-column staggered grid with
 * pull-down refresh and pull-up load-more. onCreate reads the banner first, then builds the
 * adapter, then the view model, whose creation starts the first refresh. refresh and loadMore
 * subscribe to the model's observables, feed each result to the adapter's addData, and end in
 * onError or onCompleted. Those two reset both swipe indicators. onCompleted uses mAdapterCount,
 * recorded when a load starts, to choose between a range insert and a full redraw.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.functions.Action0;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.FeaturedPhotosModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.FeaturedPhotosRecyclerAdapter;
import us.renbenix.cc.ui.adapter.OnPhotoListItemClickListener;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class FeaturedPhotosActivity extends BaseAppActivity<FeaturedPhotosModel> implements OnPhotoListItemClickListener {

    private static final String KEY_BANNER = "banner";
    private static final String TAG = FeaturedPhotosActivity.class.getSimpleName();

    @InjectView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Item count before the current load began; zero marks a refresh, so onCompleted redraws
     * everything instead of notifying an inserted range.
     */
    private int mAdapterCount;
    private FeaturedPhotosRecyclerAdapter mAdapter;

    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_photos);
        ButterKnife.inject(this);

        // Order matters: initToolBar sets banner, which initView and initViewModel both pass on,
        // so calling them first would hand them null.
        initToolBar();
        initView();
        initViewModel();
    }

    private void initToolBar() {
        // Needs the extras written by jumpIn under KEY_BANNER; without them getExtras() returns
        // null and this line throws.
        banner = getIntent().getExtras().getParcelable(KEY_BANNER);
        mToolbarLayout.setLeftIcon(R.drawable.btn_bar_back);
        mToolbarLayout.setTitle(banner.getTitle());
    }

    private void initView() {
        mAdapter = new FeaturedPhotosRecyclerAdapter(this, banner, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the grid move items between the two columns to close gaps left as items of
        // different heights arrive.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setMode(Mode.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(() -> this.refresh());
        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> this.loadMore());
    }

    private void initViewModel() {
        mViewModel = new FeaturedPhotosModel(banner);
        refresh();
    }

    /**
     * Launch helper that writes the banner under the same key initToolBar reads.
     */
    public static void jumpIn(Context context, Banner banner) {
        Intent intent = new Intent(context, FeaturedPhotosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BANNER, banner);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.main_bg;
    }

    @Override
    public void onClickRetry() {
        // Reloads only when a network is available; otherwise a toast is shown and the current
        // view stays as it is.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.load_data_fail);
        }
    }

    final void loadMore() {
        // Runs when the subscription starts, so onCompleted knows the index where the new items
        // begin.
        Action0 preAction = () -> mAdapterCount = mAdapter.getItemCount();

        addSubscription(mViewModel.loadMore().doOnSubscribe(preAction).subscribe(mAdapter::addData, this::onError, this::onCompleted));
    }

    final void refresh() {
        Action0 preAction = () -> mAdapterCount = 0;

        // Clearing the adapter is handed to the model's refresh rather than done here.
        Action0 preToDoAction = mAdapter::clear;

        addSubscription(mViewModel.refresh(preToDoAction).doOnSubscribe(preAction).subscribe(mAdapter::addData, this::onError, this::onCompleted));
    }

    final void onError(Throwable e) {
        Logger.e(TAG, "专题照片，数据加载失败" + Thread.currentThread().getName());
        // Only an ApiException shows a toast. Any error may show the error view.
        if (e != null && e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            UIHelper.shortToast(apiException.getErrorCode().getMessage());
            apiException.printStackTrace();
        }

        // An adapter holding one item or fewer counts as having no photos, so the error view
        // replaces the empty list.
        if (mAdapter.getItemCount() <= 1) showErrorView();

        // Both indicators are reset, since the failure may come from either a refresh or a
        // load-more.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
    }

    final void onCompleted() {
        Logger.e(TAG, "专题照片，数据完成" + Thread.currentThread().getName());
        // Example: 20 items before load-more, 30 after, so 10 items are reported as inserted
        // starting at position 20.
        if (mAdapterCount > 0) {
            mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Keeps the count in step with the adapter for the next load.
        mAdapterCount = mAdapter.getItemCount();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setPullUpRefreshing(false);

        showContentView();
    }

    @Override
    public void onPhotoDoubleTap(int position, Photo photo) {
        // Only the first double-tap counts: it raises the like count, stores the like locally,
        // adds the photo to the front of the pool, bumps the album's likes if the album is cached,
        // sends the praise request (its result or error is only logged), and posts a bus event.
        if (!photo.getLiked()) {
            photo.setLikes(photo.getLikes() + 1);
            photo.setLiked(true);

            TDPhoto.updateLike(photo.getPid());
            PhotoPool.gPhotoPool.addPhotoInFront(photo);
            long artwork_id = photo.getAid();
            Album artwork = AlbumPool.gAlbumPool.getAlbum(artwork_id);
            if (artwork != null) {
                artwork.setLikes(artwork.getLikes() + 1);
            }
            mViewModel.photoPraise(photo.getPid(), photo.getOid()).subscribe(s -> Logger.e(s), e -> Logger.e(e));
            RxBusManager.post("praise_photo", photo.getPid());
        }
    }

    @Override
    public void onPhotoSingleTap(int position, List<Long> photoIds) {
        // A single tap opens the comment screen at the tapped position with the ids of the photos.
        NormalCommentActivity.launch(this, position, photoIds);
    }
}
