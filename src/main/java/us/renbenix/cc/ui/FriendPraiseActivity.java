/*
 * Shows the list of friends' likes for the user's feed. onCreate sets the layout, creates the view
 * model and injects the views. initView then shows the progress view and sets up the refresh
 * listener, the list layout and the adapter. The initial load runs only after this, because every
 * callback uses mAdapter and mRefreshLayout. Each load subscribes to the model's like list on the
 * main thread and fills the adapter. The error and completion paths stop the refresh spinner and
 * pick the error or empty view only when the adapter holds nothing. User and photo taps coming
 * back from the adapter open other screens.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.FeedLikeListModel;
import us.renbenix.cc.ui.adapter.FriendPraiseAdapter;
import us.renbenix.cc.ui.adapter.FriendPraiseAdapter.OnFriendPraiseListener;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class FriendPraiseActivity extends BaseAppActivity<FeedLikeListModel> implements OnFriendPraiseListener {

    @InjectView(R.id.cc_ui_sr_list)
    public SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.cc_ui_recycler_list)
    public RecyclerView mListContainer;

    private FriendPraiseAdapter mAdapter;

    private void getFeedLikeList() {
        // The result is observed on the main thread, so adapter updates, view switches and toasts
        // all run on the UI thread; the subscription is handed to addSubscription.
        addSubscription(mViewModel.getFeedLikeList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(likes -> {
                // If the result fails validation, the adapter and the current view are left
                // unchanged here; completion shows the empty view when nothing is loaded.
                if (ValidateUtil.isValidate(likes)) {
                    mAdapter.setData(likes);
                    mAdapter.notifyDataSetChanged();

                    showContentView();
                }
            }, throwable -> {
                // Resetting the mode and stopping the spinner lets the user pull again after a
                // failed refresh.
                mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                mRefreshLayout.setRefreshing(false);

                if(throwable != null) {
                    // An ApiException shows its error code's message as a toast; any other failure
                    // is only printed, with no message to the user.
                    if(throwable instanceof ApiException) {
                        //显示错误信息
                        UIHelper.shortToast(((ApiException) throwable).getErrorCode().getMessage());
                    }else{
                        throwable.printStackTrace();
                    }
                }

                // Rows loaded earlier stay visible after a failed refresh; the error view replaces
                // the list only when nothing has loaded.
                if(mAdapter.getItemCount() <= 0){
                    showErrorView();
                }
            }, () -> {
                mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
                mRefreshLayout.setRefreshing(false);
                // Nothing loaded yet: the empty view replaces the progress view.
                if (mAdapter.getItemCount() <= 0) {
                    showEmptyView();
                }
            }));
    }

    private void initView(){
        showProgressView();
        mToolbarLayout.setTitle(R.string.friend_praise);
        mRefreshLayout.setOnRefreshListener(() -> {
            // With no network the spinner is simply stopped and no request is sent; unlike retry,
            // no toast is shown here.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                mRefreshLayout.setRefreshing(false);
            }else{
                getFeedLikeList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListContainer.setLayoutManager(manager);
        mListContainer.setHasFixedSize(true);
        mListContainer.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Every row gets a 10dp bottom offset, and only the first row also gets a 10dp top
                // offset. Row 0 gets top 10, bottom 10; row 3 gets top 0, bottom 10. This leaves
                // an even 10dp gap above the first row and between rows.
                outRect.set(0, position == 0 ? (int)PixelUtil.dp2px(10) : 0, 0, (int)PixelUtil.dp2px(10));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

        });

        mAdapter = new FriendPraiseAdapter();
        // The listener is attached before the adapter goes on the list, so rows bound from then on
        // can report clicks.
        mAdapter.setOnFriendPraiseListener(this);
        mListContainer.setAdapter(mAdapter);
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, FriendPraiseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // Retry switches back to the progress view before reloading; the error or empty view then
        // returns only if the load again ends with an empty adapter.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            getFeedLikeList();
        }else {
            UIHelper.shortToast(R.string.network_broken);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_ui_activity_friend_praise);

        // The model must exist before the getFeedLikeList call at the end of onCreate, which reads
        // mViewModel.
        mViewModel = new FeedLikeListModel();

        // Injection comes after setContentView so the views can be found, and before initView,
        // which uses the injected fields.
        ButterKnife.inject(this);

        initView();

        // 获取点赞列表
        getFeedLikeList();
    }

    @Override
    public void onUserClick(User user) {
        GuestUserInfoActivity.launch(this,user.getUserId());
    }

    @Override
    public void onPhotoClick(Photo photo, int width, long... ids) {
        // Only the width and the ids are passed to the comment screen.
        NormalCommentActivity.launch(this, width, ids);
    }
}
