/*
 * Lists the fans of one user, who is passed in as a serialized CCUser inside a Bundle extra, with
 * paging through CCFansPresenter. startMe packs the user and onCreate unpacks it, failing hard if
 * the user or its id is missing. onCreate then builds the views and hands the user to the
 * presenter before starting its lifecycle. A pull-down replaces the list and a pull-up appends the
 * next page, both through updateListView. Row clicks come back through the adapter listener and
 * are dispatched by the follower's relation code.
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

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserFollower;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.adapter.UserFansListAdapter;
import us.renbenix.cc.user.adapter.UserFollowersListAdapter;
import us.renbenix.cc.user.persenter.CCFansPresenter;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.ListEmptyViewContainer;

public class CCUserFansListActivity extends BaseActivity implements UserFollowersListAdapter.IOperationListener,
                                                                    CCFansPresenter.IView {

    /**
     * Outer key for the Bundle extra; USER_KEY names the CCUser inside it, and startMe and
     * onCreate must use the same pair.
     */
    private static final String BUNDLE_KEY = "bundle";
    private static final String USER_KEY = "user";

    private CCSwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private UserFansListAdapter mAdapter;
    private CCFansPresenter mPresenter;
    private View mNonBlockDialog;
    private ListEmptyViewContainer mEmptyCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fans_fragment);

        Intent intent = getIntent();
        Bundle bundle = null;
        if (null != intent) {
            bundle = intent.getBundleExtra(BUNDLE_KEY);
        }

        CCUser user = null;
        if (null != bundle) {
            user = (CCUser) bundle.getSerializable(USER_KEY);
        }

        if (null == user || TextUtils.isEmpty(user.getUserId())) {
            // A missing user or an empty user id crashes the launch instead of showing an empty
            // list.
            throw new RuntimeException("user is not valid");
        }

        // initView runs before mPresenter exists, which works because the refresh listeners only
        // read mPresenter when they fire.
        initView(user);
        mPresenter = new CCFansPresenter(this);
        // The user is set before create and viewCreated, so the presenter has it when its
        // lifecycle starts.
        mPresenter.setUser(user);
        mPresenter.create(CCUserFansListActivity.this);
        mPresenter.viewCreated();
    }

    private void initView(CCUser user) {

        mNonBlockDialog = findViewById(R.id.id_user_fans_non_block_dialog);
        onProgressDialogHide();

        mRefreshLayout = (CCSwipeRefreshLayout) findViewById(R.id.id_user_fans_refresh_layout);
        // BOTH enables the pull-down refresh and the pull-up listener registered below.
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);

        mListView = (ListView) findViewById(R.id.id_user_fans_list_view);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.cc_bg_main)));
        mListView.setDividerHeight(1);
        mListView.setSelector(new ColorDrawable(0));

        mEmptyCover = (ListEmptyViewContainer) findViewById(R.id.user_fans_list_empty);
        // The ListView shows this child of the cover whenever the adapter is empty.
        View emptyView = mEmptyCover.getEmptyView();
        mEmptyCover.setEmptyIcon(R.drawable.icon_fans_empty);

        mListView.setEmptyView(emptyView);

        // The footer is inflated against the list without attaching it, and added before
        // setAdapter, which older ListView versions require.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_ntf_list_footer, mListView, false);
        mListView.addFooterView(footView);

        mAdapter = new UserFansListAdapter();
        mAdapter.setOnFollowClickListener(CCUserFansListActivity.this);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true asks for a fresh first page, while the pull-up listener passes false to get
                // the next page.
                mPresenter.listFans(true, false);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                mPresenter.listFans(false, false);
            }
        });

        initToolbar(user);
    }

    private void initToolbar(CCUser user) {
        // The title depends on whether the listed user is the signed-in owner, choosing between
        // mine_fans and them_fans.
        boolean isOwner = CCUserUtil.isOwner(user);
        int titleStringRes = isOwner ? R.string.mine_fans : R.string.them_fans;
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(titleStringRes);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    public static void startMe(Context context, CCUser user) {

        Intent intent = new Intent(context, CCUserFansListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onFollowClick(CCUserFollower follower) {
            // Relation 0 or 2 sends a follow, 3 opens a private letter, and 1 requests a follow
            // only while seekStatus is 0; any other code does nothing.
            if (follower.getRelation() == 0 || 2 == follower.getRelation()) {
                mPresenter.follow(follower);
            } else if (follower.getRelation() == 3) {
                mPresenter.sendPrivateLetter(follower);
            } else if (follower.getRelation() == 1) {
                if (follower.getSeekStatus() == 0) {
                    mPresenter.seekFollow(follower);
                }
            }
    }

    @Override
    public void onUserClick(CCUser user) {
        CCPersonalActivity.jumpIn(this, user);
    }

    @Override
    public void onToastShow(String msg) {
        CCToast.show(msg, getApplicationContext());
    }

    @Override
    public void onToastShow(int msgId) {
        CCToast.show(msgId, getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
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
    public void updateListView(List<CCUserFollower> fans, boolean refresh, boolean error) {

        // On error or a null list the adapter is left untouched. A refresh replaces the rows even
        // when the list is empty, which clears the screen, while an empty page from a pull-up
        // appends nothing.
        if (!error && fans != null) {
            if (refresh) {
                mAdapter.setBeans(fans);
            } else if (fans.size() > 0) {
                mAdapter.addBeans(fans);
            }

            mAdapter.notifyDataSetChanged();
        }

        // The cover is hidden on every callback, including errors, so the ListView's own empty
        // view decides what shows.
        mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);

        // Stops the indicator that matches the kind of load: the top spinner for a refresh, the
        // bottom one for paging.
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mRefreshLayout.setPullUpRefreshing(false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
