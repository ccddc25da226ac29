/*
 * Shows the follower list for the user whose id comes in the intent, using UserFollowModel for
 * paging and a dedicated empty view.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.UserFollowModel;
import us.renbenix.cc.ui.widget.BaseLayout;

public class UserFollowerListActivity extends UserFollowFansActivity<UserFollowModel> {

    /**
     * Stores the id under USER_KEY, which the base class's parseIntent reads and rejects if no
     * matching user exists.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, UserFollowerListActivity.class);
        intent.putExtra(USER_KEY, userId);
        context.startActivity(intent);
    }

    @Override
    public void createViewModel() {
        mViewModel = new UserFollowModel();
    }

    @Override
    protected BaseLayout.Builder getLayoutBuilder() {
        return super.getLayoutBuilder().setEmptyView(R.layout.user_noone_stand_empty_view);
    }

    @Override
    public void initTitleBar() {
        // Picks one title when LoginManager reports the viewed user as the owner, and another
        // title otherwise.
        int titleResId = LoginManager.getInstance().isOwner(mUser) ? R.string.me_my_follower : R.string.personal_center_follower;
        mToolbarLayout.setLeftIcon(R.drawable.back_icon);
        mToolbarLayout.setTitle(titleResId);
    }

    @Override
    public void loadMore() {
        addSubscription(mViewModel.loadMore(mUser.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mAdapterCount = mAdapter.getItemCount())
                .subscribe(
                        userFollower -> mAdapter.addData(userFollower),
                        throwable -> onError(throwable),
                        () -> loadMoreComplete()
                ));
    }

    @Override
    public void refresh() {
        // Each emitted follower is appended on the main thread, and completion or failure goes to
        // refreshComplete or onError in the base class; mAdapter::clear is handed to the model.
        addSubscription(mViewModel.refresh(mAdapter::clear, mUser.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userFollower -> mAdapter.addData(userFollower),
                        throwable -> onError(throwable),
                        () -> refreshComplete()
                ));
    }

}
