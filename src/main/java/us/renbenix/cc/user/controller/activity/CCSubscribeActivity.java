/*
 * Shows the albums a user follows, as a list with pull-to-refresh and pull-up loading. onCreate
 * reads the user from the Bundle that startMe nests in the intent, rejects a missing user or one
 * without an id, and hands the user to a presenter. The presenter loads data and calls back
 * through IView to fill or extend the list, show toasts and toggle the progress view. The activity
 * also receives event-bus events: network changes switch content and error views while the list is
 * empty, and album deletions remove rows. Registration happens in onCreate and is undone in
 * onDestroy, along with destroying the presenter.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.common.event.AlbumDeleteEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.adapter.CCSubscribeAdapter;
import us.renbenix.cc.user.persenter.CCSubscribePresenter;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.ListEmptyViewContainer;

/**
 * 用户订阅列表
 */
public class CCSubscribeActivity extends BaseActivity implements CCSubscribePresenter.IView, CCSubscribeAdapter.onSubscribeItemClick {

    private CCSubscribeAdapter mAdapter;
    /**
     * Progress view that onProgressDialogShow and onProgressDialogHide switch between VISIBLE and
     * INVISIBLE.
     */
    private View mNonBlockDialog;
    private CCSubscribePresenter mPresenter;
    private ListView mListView;
    private CCSwipeRefreshLayout mRefreshLayout;
    private ListEmptyViewContainer mEmptyCover;

    /**
     * startMe stores the user under USER_KEY inside a Bundle put under BUNDLE_KEY; onCreate reads
     * the same two-level path, so both keys must stay in step.
     */
    private static final String USER_KEY = "user";
    private static final String BUNDLE_KEY = "bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, which is why onEvent checks mAdapter for null.
        EventBusManager.register(this);
        setContentView(R.layout.layout_subscribe_activity);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getBundleExtra(BUNDLE_KEY);
        }
        CCUser user = null;
        if (bundle != null) {
            user = (CCUser) bundle.getSerializable(USER_KEY);
        }
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            // Launching without a user that has a non-empty id crashes the activity instead of
            // showing an empty screen.
            throw new RuntimeException("user is not valid");
        }
        mPresenter = new CCSubscribePresenter(this);
        mPresenter.setUser(user);

        // Views and adapter are set up before viewCreated, so presenter callbacks triggered by it
        // find them ready.
        initView(user);

        mPresenter.viewCreated();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Unregistered first so no event reaches the activity while the presenter is being torn
        // down.
        mPresenter.destroy();
    }

    public void onEvent(NetworkChangeEvent event) {
        // Network state only changes the view while the list is empty; once rows are shown, they
        // stay visible through a disconnect.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            boolean isConnect = event.getData();
            if (isConnect) {
                showContentView();
            } else {
                showErrorView();
            }

        }
    }

    private void initView(CCUser user) {
        mNonBlockDialog = findViewById(R.id.id_user_subscribe_non_block_dialog);
        // Starts with the progress view hidden.
        onProgressDialogHide();
        mRefreshLayout = (CCSwipeRefreshLayout) findViewById(R.id.id_user_subscribe_refresh_layout);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);

        mListView = (ListView) findViewById(R.id.id_user_subscribe_list_view);
        // A fully transparent selector, so tapped rows show no highlight.
        mListView.setSelector(new ColorDrawable(0));

        mEmptyCover = (ListEmptyViewContainer) findViewById(R.id.user_subscribe_list_empty);
        View emptyView = mEmptyCover.getEmptyView();
        mEmptyCover.setEmptyIcon(R.drawable.icon_subscribe_empty);
        mListView.setEmptyView(emptyView);

        // The footer is added before setAdapter, which older ListView versions require.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_ntf_list_footer, mListView, false);
        mListView.addFooterView(footView);
        mAdapter = new CCSubscribeAdapter();
        mAdapter.setonSubscribeItemClick(this);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true for a full refresh from the top; the pull-up listener below passes false to
                // load more.
                mPresenter.listFollowedAlbum(true,false);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                mPresenter.listFollowedAlbum(false,false);
            }
        });

        initToolBar(user);
        showContentView();
    }

    @Override
    protected boolean isShowNetworkErrorPrompt() {
        return true;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    private void initToolBar(CCUser user) {
        boolean isOwner = CCUserUtil.isOwner(user);
        // The title says "mine" when the shown user is the owner and "others" otherwise.
        int titleRes = isOwner? R.string.mine_subscribe: R.string.others_subscribe;
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(titleRes);
    }

    /**
     * Entry point that packs the user the way onCreate expects to read it.
     */
    public static void startMe(Context context, CCUser user) {
        Intent intent = new Intent(context, CCSubscribeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void updateListView(List<CCAlbum> ccAlbumList,boolean isFresh) {
        // A null or empty page leaves the current rows untouched; for example, a load-more that
        // returns 0 albums keeps the list as it was.
        if (ccAlbumList != null && ccAlbumList.size() > 0) {
            if(isFresh) {
                mAdapter.setBeans(ccAlbumList);
            } else {
                mAdapter.addBeans(ccAlbumList);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs whether or not rows were added, so the refresh indicators below are always stopped.
        mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);
        // Stops only the indicator matching the request: pull-down for a refresh, pull-up for
        // loading more.
        if(isFresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mRefreshLayout.setPullUpRefreshing(false);
        }
    }

    @Override
    public void onToastShow(String message) {
        CCToast.show(message, getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId, getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        // Visibility is changed only when it differs, so repeated calls do nothing.
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressDialogHide() {
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onAlbumClick(CCAlbum album) {
        CCAlbumMainPageActivity.jumpIn(this,album);
        // Records an analytics event labelled with the string resource after opening the album.
        TCAgent.onEvent(this, getString(R.string.subscription_list_jump_album));
    }

    @Override
    public void onUserClick(CCUser user) {
        CCPersonalActivity.jumpIn(this, user);
    }

    /**
     * Delivered on the UI thread, where the list from getData() is edited and the adapter
     * refreshed. Every album whose aid matches is removed, not just the first.
     */
    public void onEventMainThread(AlbumDeleteEvent event) {
        List<CCAlbum> ccAlbumList = mAdapter.getData();
        if (ccAlbumList != null && ccAlbumList.size() > 0) {
            Iterator<CCAlbum> iterator = ccAlbumList.iterator();
            while (iterator.hasNext()) {
                CCAlbum album = iterator.next();
                int aid = album.getAid();
                // Album ids are compared as ints. Each match is removed through the iterator, and
                // the adapter is notified after each removal.
                if (aid == event.album.getAid()) {
                    iterator.remove();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
