/*
 * Lists a user's followers in a paged list backed by UserFansModel. The title uses one of two
 * strings, chosen by whether the logged-in account owns the shown user. refresh passes the
 * adapter's clear to the model and re-adds the results, while loadMore appends the next page. Both
 * deliver items on the Android main thread.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.UserFollower;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.UserFansModel;
import us.renbenix.cc.ui.widget.BaseLayout;

public class UserFansListActivity extends UserFollowFansActivity<UserFansModel> {

    /**
     * The user id travels under "userid".
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, UserFansListActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    public void createViewModel() {
        mViewModel = new UserFansModel();
    }

    @Override
    protected BaseLayout.Builder getLayoutBuilder() {
        return super.getLayoutBuilder().setEmptyView(R.layout.ui_empty_fans);
    }

    @Override
    public void initTitleBar() {
        boolean isOwner = LoginManager.getInstance().isOwner(mUser);
        int resId = isOwner ? R.string.user_fans : R.string.user_fans_t;
        mToolbarLayout.setLeftIcon(R.drawable.ui_title_btn_back_bg);
        mToolbarLayout.setTitle(resId);
    }

    @Override
    public void loadMore() {
        Observable<UserFollower> observable = mViewModel.loadMore(mUser.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mAdapterCount = mAdapter.getItemCount());
        addSubscription(observable.subscribe(mAdapter::addData, this::onError,
                this::loadMoreComplete));
    }

    @Override
    public void refresh() {
        // The model receives the adapter's clear callback, and results are observed on the main
        // thread because they change the adapter.
        Observable<UserFollower> observable = mViewModel.refresh(mAdapter::clear, mUser.getUserId()).observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(mAdapter::addData, this::onError,
                this::refreshComplete));
    }
}
