/*
 * Runs user searches for the search screen and shows the results in a list. Both refresh
 * directions query SearchUserModel.searchUser on the main thread, and differ only in the flag
 * passed and in which of the base class's down or up result handlers get the result. Before each
 * query, any existing mSubscription is unsubscribed so that only one search is in flight. Tapping
 * a result opens that user's profile through GuestUserInfoActivity.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.SearchUser;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.model.SearchUserModel;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.adapter.AbsRecycleAdapter;
import us.renbenix.cc.ui.adapter.SearchUserListAdapter;
import us.renbenix.cc.ui.adapter.SearchUserListAdapter.OnSearchUserClickListener;

public class SearchUserFragment extends SearchFragment<SearchUserModel> implements OnSearchUserClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created here so it exists before either refresh method can call searchUser
        // on it.
        mViewModel = new SearchUserModel();
    }

    @Override
    public void downRefresh(String input, boolean event) {
        // Cancels the search still held in mSubscription so its late results are not delivered
        // after this newer one.
        if (mSubscription != null)
            mSubscription.unsubscribe();
        // The flag is stored in mManual before the query starts, so it is still available when the
        // down handlers run later.
        mManual = event;
        // Manual gives INVISIBLE and non-manual gives VISIBLE, so the progress view shows only for
        // searches the code starts itself.
        int showLoadingView = mManual ? View.INVISIBLE : View.VISIBLE;
        if (!mManual) {
            mRecyclerView.setEmptyCoverVisible(View.VISIBLE);
        }
        mProgressDialog.setVisibility(showLoadingView);
        // Results, errors and completion are switched to the main thread because downNext,
        // downError and downComplete touch views.
        addSubscription(mViewModel.searchUser(input, true, 10, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchUser>>() {
                    @Override
                    public void call(List<SearchUser> searchUserList) {
                        downNext(searchUserList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        downError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        downComplete();
                    }
                }));
    }

    @Override
    public void upRefresh(String input) {
        mProgressDialog.setVisibility(View.INVISIBLE);
        // As in downRefresh, an earlier pending search is cancelled so that two result streams
        // never overlap.
        if (mSubscription != null)
            mSubscription.unsubscribe();
        addSubscription(mViewModel.searchUser(input, false, 10, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchUser>>() {
                    @Override
                    public void call(List<SearchUser> searchUserList) {
                        upNext(searchUserList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        upError(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        upComplete();
                    }
                }));
    }

    @Override
    public void initEmptyView() {
        mRecyclerView.setEmptyCoverVisible(View.VISIBLE);
        mRecyclerView.setEmptyIcon(R.drawable.img_tip_recommend);
    }

    @Override
    public AbsRecycleAdapter<SearchUser, RecyclerView.ViewHolder> createAdapter() {
        // The fragment registers itself as the click listener, so onSearchUerClick receives each
        // tap on a row.
        SearchUserListAdapter adapter = new SearchUserListAdapter();
        adapter.setSearchUserClickListener(this);
        return adapter;
    }

    @Override
    public void onSearchUerClick(User user) {
        GuestUserInfoActivity.launch(getActivity(), user);
    }
}
