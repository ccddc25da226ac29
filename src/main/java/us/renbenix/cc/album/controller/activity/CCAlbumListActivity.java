/*
 * Screen listing one user's albums, either the viewer's own or another user's, in a two-column
 * staggered grid. It acts as the view for CCAlbumListPresenter. onCreate attaches the user passed
 * through jumpIn, and the presenter loads data and calls back onDataLoadSuccess, onDataLoadError
 * or onDataLoadEmpty. Navigation requests go through the presenter and return to the start methods
 * here. Album delete, album create and photo-upload events, received once onCreate registers with
 * EventBusManager, keep the adapter's list in step.
 */
package us.renbenix.cc.album.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.album.adapter.CCAlbumListAdapter;
import us.renbenix.cc.album.presenter.CCAlbumListPresenter;
import us.renbenix.cc.bean.event.AlbumEvent;
import us.renbenix.cc.common.event.AlbumDeleteEvent;
import us.renbenix.cc.common.event.PhotoUploadSuccessEvent;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.CircleStatistics;
import us.renbenix.cc.utils.helper.ErrorUtils;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.OnPhotoItemClickListener;

/**
 * 个人相册列表 他人相册列表
 *
 */
public class CCAlbumListActivity extends BaseActivity
        implements CCAlbumListPresenter.AlbumListView, OnPhotoItemClickListener {


    @InjectView(R.id.refresh_layout)
    public CCSwipeRefreshLayout refreshSGLayout;

    @InjectView(R.id.grid_view)
    public RecyclerView mRecyclerView;

    private CCAlbumListAdapter mAdapter;

    private CCAlbumListPresenter presenter;

    /**
     * Extras key under which jumpIn stores the CCUser and onCreate reads it back.
     */
    private static final String USER_PARAM = "ccuser";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the destroyed activity stops receiving album and
        // upload events.
        EventBusManager.register(this);
        // activity_album_list is the newer albums list's layout; this list's views are those of activity_cc_album_list
        setContentView(R.layout.activity_cc_album_list);
        // Must run before initView, which uses refreshSGLayout and mRecyclerView.
        ButterKnife.inject(this);
        presenter = new CCAlbumListPresenter();
        // Attached before initView because both the toolbar title and the adapter read
        // presenter.isOwner(). The intent must carry a CCUser under USER_PARAM, as jumpIn
        // provides.
        presenter.attach((CCUser) getIntent().getExtras().getSerializable(USER_PARAM), this);
        initView();
        // false asks for a full load, so onDataLoadSuccess replaces the adapter's list.
        presenter.loadData(false);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * Opens the list for the given user, who travels as a Serializable extra.
     */
    public static void jumpIn(Context context, CCUser ccUser) {
        Intent intent = new Intent(context, CCAlbumListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_PARAM, ccUser);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        boolean isOwner = presenter.isOwner();
        int titleRes = isOwner ? R.string.my_album_list : R.string.her_album_list;
        mToolbarLayout.setTitle(titleRes);
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        // Only the owner gets the right icon; onToolbarRightClick turns a click on it into the
        // create-album flow.
        if (isOwner)
            mToolbarLayout.setRightIcon(R.drawable.add_new_album);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CCAlbumListAdapter(presenter, this);
        mRecyclerView.setAdapter(mAdapter);
        refreshSGLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        // Pull-down passes false and reloads from scratch; the pull-up listener below passes true
        // so the result is appended.
        refreshSGLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(false);
            }
        });
        refreshSGLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                presenter.loadData(true);
            }
        });
        // The progress view stays until one of the three load callbacks calls showContentView.
        showProgressView();
    }

    @Override
    public void onToolbarRightClick(View v) {
        presenter.startCCAlbumManageActivity();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.cc_bg_main;
    }

    /**
     * refresh is true for a pull-up page and false for a full load, so true adds to the list and
     * false replaces it.
     */
    @Override
    public void onDataLoadSuccess(List<CCAlbum> albums, boolean refresh) {
        showContentView();
        if (!refresh) {
            mAdapter.setBeans(albums);
        } else {
            mAdapter.addBeans(albums);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoadError(String error) {
        showContentView();
        CCToast.show(ErrorUtils.processUserRequestError(error, CCApplication.gContext), CCApplication.gContext);
    }

    @Override
    public void onDataLoadEmpty() {
        showContentView();
    }


    @Override
    public void setRefreshing(boolean close) {
        refreshSGLayout.setRefreshing(close);
    }

    @Override
    public void setLoading(boolean close) {
        refreshSGLayout.setPullUpRefreshing(false);
    }

    @Override
    public void startCCAlbumMainPageActivity(CCAlbum ccAlbum) {
        CCAlbumMainPageActivity.jumpIn(this, ccAlbum);
    }

    @Override
    public void startCCAlbumManageActivity() {
        CircleStatistics.albumListToCreateAlbum(getApplicationContext());
        CCAlbumManageActivity.jumpIn(this, CCAlbumManageActivity.TYPE_CREATE, null);
    }

    /**
     * 删除相册回调
     *
     * @param event
     */
    public void onEventMainThread(AlbumDeleteEvent event) {
        // Removes the album by equality; the create tile's position follows from the count, so it
        // stays last.
        mAdapter.getData().remove(event.album);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A new album goes to index 0 so it shows first. When no list exists yet, a fresh one-element
     * list becomes the adapter's data.
     */
    public void onEventMainThread(AlbumEvent.AlbumCreateEvent event) {
        List<CCAlbum> ccAlbumList = mAdapter.getData();
        if (ccAlbumList != null) {
            ccAlbumList.add(0, event.getData());
        } else {
            List<CCAlbum> ccAlbumList1 = new ArrayList<CCAlbum>();
            ccAlbumList1.add(event.getData());
            mAdapter.setBeans(ccAlbumList1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoSingleTap(int position) {
        // A position equal to the album count is the owner's create tile, and with no list only
        // that tile can be tapped. With 3 albums, position 3 opens album creation and positions 0
        // to 2 open the tapped album.
        if (mAdapter.getData() == null || (mAdapter.getData() != null && position == mAdapter.getData().size())) {
            presenter.startCCAlbumManageActivity();
        } else {
            presenter.startCCAlbumMainPageActivity(mAdapter.getData().get(position));
            TCAgent.onEvent(this, getString(R.string.album_list_jump_album));
        }
    }

    @Override
    public void onPhotoDoubleTap(int position) {

    }

    /**
     * 照片上传成功，刷新列表
     *
     * @param photoUploadSuccessEvent
     */
    public void onEventMainThread(PhotoUploadSuccessEvent photoUploadSuccessEvent) {
        // Only a pid that parses as a positive decimal integer triggers a full reload of the list;
        // an empty pid is ignored.
        if (photoUploadSuccessEvent != null && !TextUtils.isEmpty(photoUploadSuccessEvent.pid)
                && Integer.parseInt(photoUploadSuccessEvent.pid) > 0) {
            presenter.loadData(false);
        }
    }

}
