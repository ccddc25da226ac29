/*
 * Provides a shared screen that lists follow relations for one user in a pull-to-refresh recycler
 * view, and leaves it to subclasses to build the view model, set the title and fetch data.
 * onCreate reads the user from the intent, binds the views, builds the view model, sets up the
 * list and dividers, then starts a refresh. Subclasses call refreshComplete, loadMoreComplete or
 * onError as their data streams finish, and these update the adapter, the refresh spinners and the
 * content, empty or error views. Row taps come back through the adapter listener, which changes
 * the relation locally before sending the request.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.lib.util.NetworkUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserFollower;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.UserFollowersListAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;

public abstract class UserFollowFansActivity<ViewModel extends BaseModel> extends BaseAppActivity<ViewModel> implements UserFollowersListAdapter.IOperationListener {

    protected static final String USER_KEY = "userid";

    @InjectView(R.id.swipe_refresh)
    public SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    protected User mUser;
    protected UserFollowersListAdapter mAdapter;

    /**
     * Item count from before the current load-more began; loadMoreComplete uses it to notify only
     * the appended range, then stores the new total.
     */
    protected int mAdapterCount;

    /**
     * Height in pixels of the gap under each row and of the divider drawn in it; initDivider sets
     * it.
     */
    int mDividerHeight;
    Paint mDividerPaint;

    public abstract void createViewModel();

    /**
     * The relation is changed locally and the row redrawn before the request goes out, so the
     * button updates at once; the result or error is only logged, and the local value stays as
     * set.
     */
    public void follow(UserFollower userFollower, int position) {
        if (userFollower != null) {
            // 0 -> 1, 2 -> 3
            if (userFollower.getRelation() == 0) {
                userFollower.setRelation(1);
            } else if (2 == userFollower.getRelation()) {
                userFollower.setRelation(3);
            }
            mAdapter.notifyItemChanged(position);
            addSubscription(mViewModel.follow(userFollower.getUser().getUserId())
                    .subscribe(
                            s -> Logger.i(s),
                            throwable -> Logger.e(throwable)
                    ));
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    public abstract void initTitleBar();

    protected void initView() {
        // 上拉，下拉
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);

        //列表布局
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves mDividerHeight pixels below every row, which onDraw then fills.
                outRect.set(0, 0, 0, mDividerHeight);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int leftLine = parent.getPaddingLeft();
                int rightLine = parent.getMeasuredWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The divider starts just below the child's bottom margin and fills the
                    // reserved gap, running from the left padding to the right padding edge.
                    int topLine = child.getBottom() + params.bottomMargin;
                    int bottomLine = topLine + mDividerHeight;
                    c.drawRect(leftLine, topLine, rightLine, bottomLine, mDividerPaint);
                }
            }
        });

        mAdapter = new UserFollowersListAdapter();
        mAdapter.setOnFollowClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 上拉下拉事件监听
        mRefreshLayout.setOnRefreshListener(() -> refresh());
        mRefreshLayout.setOnPullUpRefreshListener(() -> loadMore());

        initTitleBar();
        showProgressView();
    }

    public abstract void loadMore();

    /**
     * With 20 rows before the load and 35 after, this notifies an insert of 15 rows starting at
     * index 20; a starting count of zero falls back to a full redraw.
     */
    public void loadMoreComplete() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
        if (mAdapterCount > 0) {
            mAdapter.notifyItemRangeInserted(mAdapterCount, mAdapter.getItemCount() - mAdapterCount);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapterCount = mAdapter.getItemCount();
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_unavailable_toast_content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_followfans_layout);

        // parseIntent runs before the views are bound, so an invalid user stops creation early;
        // refresh comes last because it needs the view model and adapter built just above.
        parseIntent();

        ButterKnife.inject(this);
        createViewModel();
        initView();
        initDivider();
        refresh();
    }

    public void onError(Throwable e) {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);

        if (e != null) {
            if (e instanceof ApiException) {
                ApiErrorCode code = ((ApiException) e).getErrorCode();
                if (code != null) {
                    UIHelper.shortToast(code.getMessageResId());
                }
                // The error view only replaces the list when no rows are shown yet; with rows
                // present, the toast is the only feedback.
                if (mAdapter.getItemCount() <= 0) {
                    showErrorView();
                }
            } else if (e instanceof EmptyException) {
                if (mAdapter.getItemCount() <= 0) {
                    showEmptyView();
                } else {
                    // With rows already loaded, an empty result keeps them and allows only pulling
                    // from the start, which turns off pull-up loading until refreshComplete sets
                    // both modes again.
                    mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                }
            } else if (mAdapter.getItemCount() <= 0) {
                showErrorView();
            }
        }

    }

    @Override
    public void onFollowClick(UserFollower userFollower, int position) {
        // Relation 0 or 2 triggers a follow, 3 opens a chat with that user, and 1 starts
        // seekFollow only while the seek status is still 0; any other combination does nothing.
        if (userFollower.getRelation() == 0 || 2 == userFollower.getRelation()) {
            follow(userFollower, position);
        } else if (userFollower.getRelation() == 3) {
            ChatActivity.launch(this, userFollower.getUser().getUserId());
        } else if (userFollower.getRelation() == 1 && userFollower.getSeekStatus() == 0) {
            seekFollow(userFollower, position);
        }
    }

    @Override
    public void onUserClick(User user) {
        GuestUserInfoActivity.launch(this, user);
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        String userId = null;
        if (intent != null) {
            userId = intent.getStringExtra(USER_KEY);
        }
        if (!TextUtils.isEmpty(userId)) {
            mUser = UserPool.gUserPool.getUser(userId);
        }
        // Throws when the extra is missing or empty, or names a user the pool does not return, so
        // the screen never runs without a user id.
        if (mUser == null || TextUtils.isEmpty(mUser.getUserId())) {
            throw new RuntimeException("user is not valid");
        }
    }

    public abstract void refresh();

    public void refreshComplete() {
        // The adapter is only attached here if it is missing; otherwise the whole list is redrawn,
        // since a refresh can replace all rows.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapter.getItemCount() > 0) {
            showContentView();
        }
        // Restores the pull-up loading that onError may have switched off.
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setPullUpRefreshing(false);
    }

    public void seekFollow(UserFollower userFollower, int position) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            UIHelper.shortToast(R.string.network_unavailable_toast_content);
        } else {
            // Marks the request as sent, so a second tap, which onFollowClick only honors at
            // status 0, does not send it again; the error handler below only logs.
            userFollower.setSeekStatus(1);
            mAdapter.notifyItemChanged(position);
            addSubscription(mViewModel.seekFollow(userFollower.getUser().getUserId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            s -> Logger.i(s),
                            throwable -> Logger.e(throwable)
                    ));
        }

    }


    private void initDivider() {
        mDividerHeight = 1;
        mDividerPaint = new Paint();
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setColor(getResources().getColor(R.color.divider_line_color));
    }

}
