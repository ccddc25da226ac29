/*
 * Lists the users that a given user follows, paged through CCFollowPresenter; the user arrives as
 * a serialized CCUser inside a Bundle extra. startMe packs the user, and onCreate rejects a
 * missing user or id, builds the views, then starts the presenter with create, setUser and
 * viewCreated in that order. A pull-down asks for a fresh list and a pull-up for the next page,
 * and updateListView replaces or appends rows to match. Follow-button taps are dispatched on the
 * follower's relation code.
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
import us.renbenix.cc.user.adapter.UserFollowersListAdapter;
import us.renbenix.cc.user.persenter.CCFollowPresenter;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.ListEmptyViewContainer;

public class CCUserFollowerListActivity extends BaseActivity implements UserFollowersListAdapter.IOperationListener,
        CCFollowPresenter.IView {

    /**
     * Outer key for the Bundle extra, with USER_KEY naming the user inside it; startMe and
     * onCreate must agree on both.
     */
    private static final String BUNDLE_KEY = "bundle";
    private static final String USER_KEY = "user";

    private CCSwipeRefreshLayout mRefreshLayout;
    private ListView mListView;
    private UserFollowersListAdapter mAdapter;
    private CCFollowPresenter mPresenter;
    private View mNonBlockDialog;
    private ListEmptyViewContainer mEmptyCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_follow_fragment);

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
            // Throws when the extra is absent or has no user id, so the activity never runs
            // without a user.
            throw new RuntimeException("user is not valid");
        }

        // The views are wired before mPresenter is assigned, which is fine because the listeners
        // dereference it only when a gesture fires.
        initView(user);

        mPresenter = new CCFollowPresenter(this);
        mPresenter.create(CCUserFollowerListActivity.this);
        // Unlike the fans screen, setUser comes after create here, but it still precedes
        // viewCreated, the call that follows.
        mPresenter.setUser(user);
        mPresenter.viewCreated();
    }

    private void initView(CCUser user) {

        mNonBlockDialog = findViewById(R.id.id_user_follow_non_block_dialog);
        onProgressDialogHide();

        mRefreshLayout = (CCSwipeRefreshLayout) findViewById(R.id.id_user_follow_refresh_layout);
        // BOTH makes both the top refresh gesture and the bottom pull-up gesture live.
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);

        mListView = (ListView) findViewById(R.id.id_user_follow_list_view);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.cc_bg_main)));
        mListView.setDividerHeight(1);
        mListView.setSelector(new ColorDrawable(0));

        mEmptyCover = (ListEmptyViewContainer) findViewById(R.id.user_follow_list_empty);
        View emptyView = mEmptyCover.getEmptyView();
        mEmptyCover.setEmptyIcon(R.drawable.icon_follow_empty);

        // When the adapter has no rows, the ListView swaps in the cover's empty view.
        mListView.setEmptyView(emptyView);

        // Passing the list as parent with attachToRoot false gives the footer proper layout
        // params, and adding it before setAdapter suits older ListView versions.
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_ntf_list_footer, mListView, false);
        mListView.addFooterView(footView);

        mAdapter = new UserFollowersListAdapter();
        mAdapter.setOnFollowClickListener(CCUserFollowerListActivity.this);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first argument is true for a pull-down refresh and false for the pull-up
                // page load.
                mPresenter.listFollower(true, false);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                mPresenter.listFollower(false, false);
            }
        });

        initToolbar(user);
    }

    @Override
    protected boolean hasBaseLayout() {
        // Returns false here, where the likes screen returns true.
        return false;
    }

    private void initToolbar(CCUser user) {

        // The title switches between mine_follow and others_follow depending on whether the user
        // is the owner.
        boolean isOwner = CCUserUtil.isOwner(user);
        int titleStringRes = isOwner ? R.string.mine_follow : R.string.others_follow;
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(titleStringRes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    public static void startMe(Context context, CCUser user) {

        Intent intent = new Intent(context, CCUserFollowerListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onFollowClick(CCUserFollower follower) {

        // Relation 0 or 2 triggers follow, 3 sends a private letter, and 1 calls seekFollow only
        // while seekStatus is 0; other codes are ignored.
        if (follower.getRelation() == 0
                || 2 == follower.getRelation()) {
            mPresenter.follow(follower);
        } else if (follower.getRelation() == 3) {
            mPresenter.sendPrivateLetter(follower);
        } else if(follower.getRelation() == 1) {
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
    public void updateListView(List<CCUserFollower> follower, boolean refresh, boolean error) {

        // An error or a null list leaves the rows as they were. A refresh replaces them even with
        // an empty list, while an empty pull-up page is not appended, though the adapter is still
        // notified.
        if (!error && follower != null) {
            if (refresh) {
                mAdapter.setBeans(follower);
            } else if (follower.size() > 0) {
                mAdapter.addBeans(follower);
            }

            mAdapter.notifyDataSetChanged();
        }

        // The cover is hidden after every result, so only the ListView's empty view appears when
        // there are no rows.
        mEmptyCover.setEmptyCoverVisible(View.INVISIBLE);

        // The refresh flag picks which indicator to stop, the top spinner or the bottom loading
        // one.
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
