/*
 * Shows albums found by a search, given as an id array in the launching intent, and loads them in
 * pages of at most MAX_LOAD_ITEM_SIZE ids through SearchAlbumResultModel. The first page loads on
 * create or retry through firstLoadDatas, and later pages load on pull-up through loadMoreData.
 * mHadLoadIdIndex holds the start of the page last requested, and mHashMap records whether that
 * page succeeded, so a failed page is requested again. When a load leaves exactly one album, a
 * delayed AlbumJumpRunnable opens it, and network loss resets paging state through showErrorView.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.SearchAlbumResult;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.SearchAlbumResultModel;
import us.renbenix.cc.ui.adapter.SearchAlbumResultListAdapter;
import us.renbenix.cc.ui.adapter.SearchAlbumResultListAdapter.OnAlbumClickListener;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.UIHelper;

public class SearchAlbumResultActivity extends BaseAppActivity<SearchAlbumResultModel>
        implements OnAlbumClickListener {
    private static final String PARAM_ALBUM_LIST = "album_list";
    private static final String PARAM_ALBUM_LIST_NAME = "album_list_name";
    private static final int MAX_LOAD_ITEM_SIZE = 50;

    @InjectView(R.id.swipe_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.album_list_view)
    public RecyclerView mAlbumListView;

    private SearchAlbumResultListAdapter mAdapter;
    private Runnable mJumpRunnable;
    private WeakHandler mHandler;

    /**
     * Start index in mIds of the page most recently requested. It is set when a pull-up
     * subscription starts and reset to 0 by showErrorView.
     */
    private int mHadLoadIdIndex = 0;
    private String[] mIds;

    /**
     * Keyed by a page start index in string form: true once a result of that page arrived, false
     * after its load failed.
     */
    private HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();
    /**
     * Adapter size taken at the start of each pull-up load, so completeUp can tell whether the
     * list was empty before that page.
     */
    private int mAdapterCount = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending jump so the album screen is not opened after this activity is gone.
        mHandler.removeCallbacks(mJumpRunnable);
    }

    public static void launch(Activity ctx, String[] paramList, String name) {
        Intent intent = new Intent(ctx, SearchAlbumResultActivity.class);
        intent.putExtra(PARAM_ALBUM_LIST, paramList);
        intent.putExtra(PARAM_ALBUM_LIST_NAME, name);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_album_result);

        // A network-change event carrying false switches to the error view, which also clears the
        // list and paging state.
        RxBusManager.register(this, "net_change", NetworkChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkChangeEvent -> {
                    if (!networkChangeEvent.getData()) {
                        showErrorView();
                    }
                });

        ButterKnife.inject(this);

        mHandler = new WeakHandler();
        mViewModel = new SearchAlbumResultModel();
        // The whole id list: only its first page goes to the first load, and the rest is read by
        // loadMoreData.
        mIds = (String[]) getIntent().getSerializableExtra(PARAM_ALBUM_LIST);
        mRefreshLayout.setMode(Mode.PULL_FROM_END);
        initView();
    }

    private void initView() {
        initToolbar();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAlbumListView.setLayoutManager(manager);
        mAlbumListView.setHasFixedSize(true);
        mAdapter = new SearchAlbumResultListAdapter();
        mAdapter.setOnAlbumClickListener(this);
        mAlbumListView.setAdapter(mAdapter);

        mRefreshLayout.setOnPullUpRefreshListener(() -> loadMoreData(mAdapter.getItemCount()));

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorView();
        } else {
            showContentView();
            firstLoadDatas(getFirstLoadDataIds(mIds));
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        // Resetting the index, the size and the map makes the next retry start again from the
        // first id.
        mHadLoadIdIndex = 0;
        mAdapterCount = 0;
        mHashMap.clear();
        UIHelper.shortToast(R.string.album_info_cover_null_hint);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showContentView();
            firstLoadDatas(getFirstLoadDataIds(mIds));
        } else {
            showErrorView();
        }

    }

    private void loadMoreData(int offset) {
        // Example with 120 ids: after the first page succeeded, offset 50 loads ids 50 to 99. If
        // that page failed, index 50 is loaded again, and from 100 the else branch copies the last
        // 20.
        int needLoadFirstIndex = offset;
        mAdapterCount = mAdapter.getItemCount();
        // Reload from the last requested index unless that page loaded successfully
        if (!mHashMap.containsKey(mHadLoadIdIndex + "") || !mHashMap.get(mHadLoadIdIndex + "")) {
            needLoadFirstIndex = mHadLoadIdIndex;
        }

        String[] currentLoadString = null;
        int allDataLength = mIds.length;

        // When exactly 50 ids remain, the else branch copies them all. When none remain, the copy
        // is empty and only the refresh indicator stops.
        if (needLoadFirstIndex + MAX_LOAD_ITEM_SIZE < allDataLength) {
            currentLoadString = new String[MAX_LOAD_ITEM_SIZE];
            System.arraycopy(mIds, needLoadFirstIndex, currentLoadString, 0, MAX_LOAD_ITEM_SIZE);
        } else {
            int lastDataCount = allDataLength - needLoadFirstIndex;
            currentLoadString = new String[lastDataCount];
            System.arraycopy(mIds, needLoadFirstIndex, currentLoadString, 0, lastDataCount);
        }
        if (currentLoadString != null && currentLoadString.length > 0) {
            // The start index is stored only when the request is subscribed, so nextUp and errorUp
            // record the outcome under this page's index.
            final int index = needLoadFirstIndex;
            addSubscription(mViewModel.loadAlbumDatas(currentLoadString, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> mHadLoadIdIndex = index)
                    .subscribe(this::nextUp, this::errorUp, this::completeUp));
        } else {
            mRefreshLayout.setPullUpRefreshing(false);
        }

    }

    private void firstLoadDatas(String[] currentLoadString) {
        // Unlike loadMoreData, which passes null, the first load hands the model the adapter's
        // clear method.
        showProgressView();
        addSubscription(mViewModel.loadAlbumDatas(currentLoadString, mAdapter::clear)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::nextFirst, this::errorFirst, this::completeFirst));
    }

    void nextFirst(SearchAlbumResult result) {
        // Marks the page starting at mHadLoadIdIndex as loaded, so the next pull-up moves on past
        // it.
        mHashMap.put(mHadLoadIdIndex + "", true);
        mAdapter.addData(result);
    }

    void errorFirst(Throwable t) {
        showContentView();
        mHashMap.put(mHadLoadIdIndex + "", false);
    }

    void completeFirst() {
        int itemCount = mAdapter.getItemCount();
        // A single result jumps straight to that album after 100 ms, and the list is not refreshed
        // here in that case.
        if (itemCount == 1) {
            mJumpRunnable = new AlbumJumpRunnable(this, mAdapter.getItem(0).getAlbum());
            mHandler.postDelayed(mJumpRunnable, 100);
        } else if (itemCount > 1) {
            mAdapter.notifyDataSetChanged();
        }
        showContentView();
    }

    void errorUp(Throwable t) {
        mHashMap.put(mHadLoadIdIndex + "", false);
        // An error ends the pull-up the same way as completion, stopping the indicator and
        // refreshing the list.
        completeUp();
    }

    void nextUp(SearchAlbumResult result) {
        mHashMap.put(mHadLoadIdIndex + "", true);
        mAdapter.addData(result);
    }

    void completeUp() {
        mRefreshLayout.setPullUpRefreshing(false);
        int itemCount = mAdapter.getItemCount();
        // The jump happens only when the list was empty before this page and now holds one album.
        // The adapter is cleared so that item is not shown.
        if (mAdapterCount <= 0 && itemCount == 1) {
            mJumpRunnable = new AlbumJumpRunnable(this, mAdapter.getItem(0).getAlbum());
            mHandler.postDelayed(mJumpRunnable, 100);
            mAdapter.clear();
        }
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.top_icon_back);
        mToolbarLayout.setTitle(R.string.selection_set_title);
    }

    @Override
    public void onPhotoClick(Photo photo, int position, long... allId) {
        NormalCommentActivity.launch(this, position, allId);
    }

    @Override
    public void onAlbumClick(long aid) {
        AlbumActivity.launch(this, aid);
    }

    @Override
    public void onUserClick(String uid) {
        GuestUserInfoActivity.launch(this, uid);
    }

    private String[] getFirstLoadDataIds(String[] paramList) {
        // Returns null for a null list, the list itself when it has 50 ids or fewer, and otherwise
        // a copy of its first 50.
        String[] firstLoad = null;

        if (paramList != null) {
            if (paramList.length > MAX_LOAD_ITEM_SIZE) {
                firstLoad = new String[MAX_LOAD_ITEM_SIZE];
                System.arraycopy(paramList, 0, firstLoad, 0, MAX_LOAD_ITEM_SIZE);
            } else {
                firstLoad = paramList;
            }
        }
        return firstLoad;
    }


}
