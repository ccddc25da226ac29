/*
 * Shows the users who liked a picture in a grid that loads more on pull-up. onCreate binds the
 * views, then initView builds the adapter and listeners, then initViewModel reads the picture id
 * and like count and starts the first load. Each load subscribes to the model's request, drops
 * items that fail ValidateUtil.isValidate and appends the rest to the adapter. Completion redraws
 * the grid and stops the pull-up spinner, and errors are logged and also stop the spinner.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.data.model.UserLikesModel;
import us.renbenix.cc.ui.adapter.UserLikesAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class UserLikesActivity extends BaseAppActivity<UserLikesModel> {

    private static final String PICTURE_ID = "pid";
    private static final String PHOTO_LIKES_NUM = "likes_num";

    @InjectView(R.id.pull_to_refresh)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.ug_like_us_gr)
    public GridView mGridView;
    @InjectView(R.id.txt_likes_number)
    TextView mLikesNumTv;

    UserLikesAdapter mAdapter;
    AdapterView.OnItemClickListener onItemClickListener;

    public UserLikesActivity() {
        // The listener reads mAdapter on each tap, so it relies on initView having run.
        onItemClickListener = new UserLikesItemClickListener(this);
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.cc_back_icon);
        mToolbarLayout.setTitle(R.string.user_like_us);
    }

    private void initView() {
        mAdapter = new UserLikesAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);

        // Pulling at the end of the grid calls loadData again; the adapter is only appended to and
        // never cleared here.
        mSwipeRefreshLayout.setMode(Mode.PULL_FROM_END);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadData);
    }

    private void initViewModel() {
        // Missing extras default to -1, so the label shows -1 and the model gets pid -1.
        int firstNum = this.getIntent().getIntExtra(PHOTO_LIKES_NUM, -1);
        long pid = this.getIntent().getLongExtra(PICTURE_ID, -1);
        mViewModel = new UserLikesModel(pid);

        String str = getString(R.string.pc_like, firstNum);
        mLikesNumTv.setText(str);

        // Runs last in onCreate because loadData needs mAdapter and its callbacks need
        // mSwipeRefreshLayout.
        loadData();
    }

    public static void launch(Context context, long pid, int likeNum) {
        Intent intent = new Intent(context,UserLikesActivity.class);
        intent.putExtra(PICTURE_ID, pid);
        intent.putExtra(PHOTO_LIKES_NUM, likeNum);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasBaseLayout(){
        return false;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_likes);
        ButterKnife.inject(this);
        initToolBar();
        initView();
        initViewModel();
    }

    final void loadData(){
        // The subscription is passed to addSubscription. addData runs once per valid item, and the
        // grid is redrawn only in onComplete.
        addSubscription(mViewModel.request().filter(ValidateUtil::isValidate)
                .subscribe(mAdapter::addData, this::onError, this::onComplete));
    }

    final void onComplete(){
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setPullUpRefreshing(false);
    }

    /**
     * Items added before the error stay in the adapter; only onComplete tells the grid to redraw.
     */
    final void onError(Throwable e){
        Logger.e(e);
        mSwipeRefreshLayout.setPullUpRefreshing(false);
    }
}
