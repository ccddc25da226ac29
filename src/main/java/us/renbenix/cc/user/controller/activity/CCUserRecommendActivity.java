/*
 * Loads a list of recommended users from the user API into a RecyclerView, with pull-to-refresh,
 * the retry button and the auto-reloader all going through sendRequest. onCreate registers with
 * the event bus, finds the views, attaches the adapter and then sends the first request. onDestroy
 * unregisters and cancels the requests tagged with TAG. The adapter's item count decides how
 * failures are shown: a toast when rows are already on screen, the full error view when there are
 * none. Event handlers switch between content and error views on connectivity changes and drop a
 * deleted photo from the adapter's data in place.
 */
package us.renbenix.cc.user.controller.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.Iterator;
import java.util.List;

import renbenix.us.push.utils.SystemUtil;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.event.CommentEvent;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUserActiveList;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.adapter.CCUserRecommendAdapter;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.CCToast;

/**
 * Desc: 推荐用户列表
 */
public class CCUserRecommendActivity extends BaseActivity {
    /**
     * Doubles as the request tag set in sendRequest, so onDestroy can cancel every pending request
     * from this screen with cancelAll(TAG).
     */
    private static final String TAG = CCUserRecommendActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private CCUserRecommendAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLvLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_recommend);
        // Paired with the unregister in onDestroy, and needed for onEvent and onEventMainThread to
        // receive events.
        EventBusManager.register(this);
        initView();
        // setUp has to follow initView because it uses mRecyclerView, and sendRequest comes last
        // because its callbacks use mAdapter and mRefreshLvLayout.
        setUp();
        sendRequest();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.cc_bg_main;
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        HttpRequestQueue.getInstance().cancelAll(TAG);
        mRefreshLvLayout = null;
        super.onDestroy();
    }

    @Override
    public void reloadByAutoReloader() {
        sendRequest();
    }

    @Override
    protected boolean isShowNetworkErrorPrompt() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // With no connection, only a toast is shown and the current view stays as it is, so no
        // progress view is left waiting on a request that was never sent.
        if (SystemUtil.hasNet(this)) {
            showProgressView();
            sendRequest();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    private void initView() {
        mRefreshLvLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mRecyclerView = (RecyclerView) findViewById(R.id.user_recommend_list);

        mRefreshLvLayout.setOnRefreshListener(() -> sendRequest());

        initToolBar();
    }

    private void setUp() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CCUserRecommendAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.recommand_user);
    }

    /**
     * On success the content view is always shown and the spinner stopped, but only a non-empty
     * list replaces the adapter data, so a null or empty response keeps whatever rows were there
     * before.
     */
    void sendRequest() {
        CCUserApi.activeList(new CCApiCallback<List<CCUserActiveList>>() {
            @Override
            public void onResponse(List<CCUserActiveList> data, Object... params) {
                showContentView();
                mRefreshLvLayout.setRefreshing(false);
                if (data != null && data.size() > 0) {
                    mAdapter.setBeans(data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                // For example, a failed pull-to-refresh with 10 rows on screen shows a toast and
                // keeps the rows, while a failed first load with 0 rows shows the error view.
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    CCToast.show(ErrorUtils.processUserRequestError(error, CCApplication
                                    .gContext),
                            CCApplication.gContext);
                } else {
                    showErrorView();
                }
                mRefreshLvLayout.setRefreshing(false);
            }
        }).setTag(TAG);
    }

    /**
     * Walks each user entry's photo list, skipping entries whose list is null, and removes through
     * the iterator because that is the way List iteration allows removal while the loop is
     * running.
     */
    private void deleteDataByPid(List<CCUserActiveList> ccUserActiveLists, int
            deletePhotoId) {
        for (CCUserActiveList ccUserActiveList : ccUserActiveLists) {
            List<CCPhoto> ccPhotoList = ccUserActiveList.getPicList();
            if (ccPhotoList == null) {
                continue;
            }
            Iterator<CCPhoto> iterator = ccPhotoList.iterator();
            while (iterator.hasNext()) {
                CCPhoto ccPhoto = iterator.next();
                int pid = ccPhoto.getPid();
                if (pid == deletePhotoId) {
                    iterator.remove();
                    // This method runs on the UI thread, so the adapter is refreshed directly.
                    mAdapter.notifyDataSetChanged();
                    // Only the first matching photo is removed
                    return;
                }
            }
        }
    }

    /**
     * Changes the view only when it helps: reconnecting shows content only if rows exist, and
     * disconnecting shows the error view only if there are none; in the other cases the current
     * view is left alone.
     */
    public void onEvent(NetworkChangeEvent event) {
        boolean isConnect = event.getData().booleanValue();
        if (isConnect) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                showContentView();
            }
        } else {
            if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                showErrorView();
            }
        }
    }

    /**
     * The event carries the deleted photo's id, and nothing happens if the adapter or its data is
     * still null.
     */
    public void onEventMainThread(CommentEvent.DeletePicture event) {
        int photoId = event.getData().intValue();
        if (mAdapter != null) {
            List<CCUserActiveList> data = mAdapter.getData();
            if (data != null) {
                deleteDataByPid(data, photoId);
            }
        }
    }
}
