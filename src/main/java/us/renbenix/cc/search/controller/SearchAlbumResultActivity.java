/*
 * Shows a list of album search results for an array of ids passed in the launching intent. A
 * SearchAlbumResultPresenter is given the ids and started. It reports back through the IView
 * methods: toasts, a progress view that does not block input, the pull mode, and updateListView
 * with each batch. Pulling up asks the presenter for more, with the current item count as the
 * offset. When the first batch holds exactly one result, its album is opened after a 100 ms delay
 * through a Handler. onDestroy removes that pending jump and destroys the presenter.
 */
package us.renbenix.cc.search.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.search.adapter.SearchAlbumResultListAdapter;
import us.renbenix.cc.search.presenter.SearchAlbumResultPresenter;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.CCToast;

public class SearchAlbumResultActivity extends BaseActivity implements SearchAlbumResultListAdapter.OnAlbumClickListener, SearchAlbumResultPresenter.IView {

    private static final String PARAM_ALBUM_LIST = "album_list";
    private static final String PARAM_ALBUM_LIST_NAME = "album_list_name";

    private RecyclerView mAlbumListView;
    private View mNonBlockDialog;
    private SearchAlbumResultListAdapter mAdapter;
    private CCSwipeRefreshLayout mPullRefreshListView;
    private SearchAlbumResultPresenter mPresenter;

    private Handler mHandler;
    private Runnable mJumpRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_album_result);
        initView();

        // initView runs first, so the list, adapter and refresh layout exist before the presenter
        // receives the ids and is started.
        String[] ids = (String[]) getIntent().getSerializableExtra(PARAM_ALBUM_LIST);
        mPresenter = new SearchAlbumResultPresenter(this);
        mPresenter.setIds(ids);
        mPresenter.create(this);

        mHandler = new Handler(getMainLooper());

        mPullRefreshListView.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                // The offset is how many items are already shown. For example, after a first batch
                // of 20 the next request gets 20.
                mPresenter.loadMoreData(mAdapter.getItemCount());
            }
        });
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarOverlay() {
        return super.isToolbarOverlay();
    }

    private void initView() {
        showContentView();
        mNonBlockDialog = findViewById(R.id.search_album_result_non_block_dialog);
        // Hides the progress view from the start. The null check in onProgressDialogHide covers
        // calls made before this findViewById.
        onProgressDialogHide();
        mAlbumListView = (RecyclerView) findViewById(R.id.search_album_result_list);
        mPullRefreshListView = (CCSwipeRefreshLayout) findViewById(R.id.search_album_result_list_container);

        initToolbar();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAlbumListView.setLayoutManager(linearLayoutManager);
        mAlbumListView.setHasFixedSize(true);

        mAdapter = new SearchAlbumResultListAdapter();
        mAdapter.setOnAlbumClickListener(this);
        mAlbumListView.setAdapter(mAdapter);
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.same_album);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * Passes the id array as a Serializable extra, which onCreate reads back with
     * getSerializableExtra and casts to String[].
     */
    public static void startMe(Activity activity, String[] ids, String albumName) {
        Intent intent = new Intent(activity, SearchAlbumResultActivity.class);
        intent.putExtra(PARAM_ALBUM_LIST, ids);
        intent.putExtra(PARAM_ALBUM_LIST_NAME, albumName);
        activity.startActivity(intent);
    }

    @Override
    public void onAlbumClick(CCAlbum album) {
        CCAlbumMainPageActivity.jumpIn(SearchAlbumResultActivity.this, album);
    }

    @Override
    public void onPhotoClick(CCPhoto photo) {
        CommentActivity.launch(this, photo, 4);
    }

    @Override
    public void onUserClick(CCUser user) {
        CCPersonalActivity.jumpIn(this, user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a queued single-result jump from opening an album after this screen is gone.
        mHandler.removeCallbacks(mJumpRunnable);

        mPresenter.destroy();
    }

    @Override
    public void onToastShow(String info) {
        CCToast.show(info, getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId, getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        // Changes visibility only when it differs, and does nothing before the view has been
        // found.
        if (mNonBlockDialog!=null && mNonBlockDialog.getVisibility()!=View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressDialogHide() {
        // INVISIBLE keeps the view's layout space, so the list does not shift when the indicator
        // toggles.
        if (mNonBlockDialog!=null && mNonBlockDialog.getVisibility()!=View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPullRefreshViewMode(SwipeRefreshLayout.Mode mode) {
        mPullRefreshListView.setMode(mode);
    }

    @Override
    public void updateListView(List<SearchAlbumResultBean> list, boolean refresh) {
        // A null or empty batch leaves the adapter unchanged but still stops the spinner below.
        if (list!=null && list.size()>0) {
            // a single first result opens its album directly
            if (mAdapter.getItemCount() == 0 && list.size()==1) {
                SearchAlbumResultBean bean = list.get(0);
                mJumpRunnable = new MyRunnable(bean.getAlbum());
                mHandler.postDelayed(mJumpRunnable, 100);
            }

            // refresh replaces the list with the batch, while a pull-up load appends it to what is
            // shown.
            if (refresh) {
                mAdapter.setBeans(list);
            } else {
                mAdapter.addBeans(list);
            }

            mAdapter.notifyDataSetChanged();
        }

        // Stops whichever indicator matches the kind of load, top refresh or bottom pull-up,
        // whether or not any data came back.
        if (refresh) {
            mPullRefreshListView.setRefreshing(false);
        } else {
            mPullRefreshListView.setPullUpRefreshing(false);
        }
    }

    /**
     * Keeps the album taken from the single result so the delayed post opens that album. It is
     * stored in mJumpRunnable so onDestroy can cancel it.
     */
    private class MyRunnable implements Runnable {
        private CCAlbum mAlbum;

        public MyRunnable(CCAlbum album) {
            mAlbum = album;
        }

        @Override
        public void run() {
            CCAlbumMainPageActivity.jumpIn(SearchAlbumResultActivity.this, mAlbum);
        }
    }
}
