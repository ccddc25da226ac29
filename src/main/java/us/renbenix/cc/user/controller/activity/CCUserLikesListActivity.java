/*
 * Shows the users who liked one photo, identified by album id and picture id, along with the like
 * count. jumpIn passes these as extras, and onCreate injects the views, wires the grid and refresh
 * gestures, then attaches CCUserLikesPresenter with the extras. The presenter loads pages and
 * calls back through UserLikesView to add rows, close indicators and update the count label.
 * Tapping a cell opens that liker's profile.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.adapter.CCUserLikesListAdapter;
import us.renbenix.cc.user.persenter.CCUserLikesPresenter;

public class CCUserLikesListActivity extends BaseActivity implements CCUserLikesPresenter.UserLikesView {

    private static final String ALBUM_ID = "aid";
    private static final String PICTURE_ID = "pid";
    private static final String PHOTO_LIKES_NUM = "likes_num";
    private CCUserLikesPresenter mCCUserLikesPresenter;

    @InjectView(R.id.photo_likes_num_tv)
    public TextView mLikesNumTv;
    @InjectView(R.id.refresh_layout)
    public CCSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.likes_grid)
    public GridView mGridView;
    private CCUserLikesListAdapter mAdapter;

    public static void jumpIn(Context context, long albumId, long picId, int likesNum) {
        Intent intent = new Intent(context , CCUserLikesListActivity.class);
        intent.putExtra(ALBUM_ID , albumId);
        intent.putExtra(PICTURE_ID , picId);
        intent.putExtra(PHOTO_LIKES_NUM , likesNum);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_user_likes);
        // Must follow setContentView so the ids exist, and must come before initView, which uses
        // the injected fields.
        ButterKnife.inject(this);
        initView();
        Intent intent = getIntent();
        mCCUserLikesPresenter = new CCUserLikesPresenter();
        // Missing extras fall back to -1 for album id, picture id and like count.
        mCCUserLikesPresenter.attach(this , intent.getLongExtra(ALBUM_ID , -1) ,
                intent.getLongExtra(PICTURE_ID , -1) ,intent.getIntExtra(PHOTO_LIKES_NUM, -1));
        mCCUserLikesPresenter.loadData(true);
        // Fills the count label from the presenter right after attach has stored the count.
        setLikesNum();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling back into this
        // activity.
        mCCUserLikesPresenter.onDetach();
        super.onDestroy();
    }

    private void initView() {
        initToolBar();
        mAdapter = new CCUserLikesListAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-down passes false and the pull-up passes true, the same value as the
                // first load in onCreate.
                mCCUserLikesPresenter.loadData(false);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                mCCUserLikesPresenter.loadData(true);
            }
        });
    }

    private void initToolBar(){
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.like_people);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.white;
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid has no header, so position indexes the adapter data directly.
            CCGuestUserInfoActivity.jumpIn(CCUserLikesListActivity.this ,
                    mAdapter.getData().get(position).getSender().getUser());
        }
    };

    @Override
    public void onDataLoadSuccess(boolean loadMore, List<CCLike> data) {
        // Both success and error switch to the content view, so the screen leaves its loading
        // state either way.
        showContentView();
        // true appends the page to the current rows, and false replaces them.
        if(loadMore) {
            mAdapter.addBeans(data);
        } else {
            mAdapter.setBeans(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoadError() {
        showContentView();
    }

    @Override
    public void setLikesNum() {
        // Formats the photo_likes_num string with the count held by the presenter.
        mLikesNumTv.setText(getResources().getString(R.string.photo_likes_num,mCCUserLikesPresenter.getLikesNum()));
    }

    @Override
    public void closeRefreshView() {
        // Stops the top pull-down spinner, while closeLoadingView stops the bottom pull-up
        // indicator.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void closeLoadingView() {
        mRefreshLayout.setPullUpRefreshing(false);
    }
}
