/*
 * Specializes the generic search screen for album results. It builds the album list adapter with
 * itself as the click listener, and creates its SearchAlbumModel in onCreate. It turns the base
 * class's pull-down and pull-up requests into searchAlbum calls. Each request first unsubscribes
 * mSubscription, then observes results on the main thread. Pull-down results replace the list
 * through downNext, and pull-up results are appended through upNext.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.SearchAlbum;
import us.renbenix.cc.data.model.SearchAlbumModel;
import us.renbenix.cc.ui.SearchAlbumResultActivity;
import us.renbenix.cc.ui.adapter.AbsRecycleAdapter;
import us.renbenix.cc.ui.adapter.SearchAlbumListAdapter;

public class SearchAlbumFragment extends SearchFragment<SearchAlbumModel> implements SearchAlbumListAdapter.OnSearchAlbumItemClickListener {

    @Override
    public AbsRecycleAdapter<SearchAlbum, RecyclerView.ViewHolder> createAdapter() {
        SearchAlbumListAdapter adapter = new SearchAlbumListAdapter();
        adapter.setSearchAlbumItemClickListener(this);
        return adapter;
    }

    @Override
    public void downRefresh(final String key, boolean manual) {
        // 新的搜索需要先取消之前的操作
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mManual = manual;
        // A manual pull-down already shows the swipe spinner, so the centered progress view stays
        // hidden; an automatic search (manual false, from the debounce handler or retry) shows it
        // along with the empty cover.
        int progressVisibility = mManual ? View.INVISIBLE : View.VISIBLE;
        if(!mManual) {
            mRecyclerView.setEmptyCoverVisible(View.VISIBLE);
        }
        mProgressDialog.setVisibility(progressVisibility);

        // upRefresh sends the same key and numbers but false instead of true; results here go to
        // downNext, which replaces the adapter data rather than appending.
        addSubscription(mViewModel.searchAlbum(key, true, 10, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::downNext,
                        this::downError,
                        this::downComplete
                ));
    }

    @Override
    public void initEmptyView() {
        mRecyclerView.setEmptyCoverVisible(View.VISIBLE);
        mRecyclerView.setEmptyIcon(R.drawable.empty_search_result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new SearchAlbumModel();
    }

    @Override
    public void onSearchAlbumItemClick(SearchAlbum item) {
        String[] ids = item.getIds();
        String name = item.getName();
        // Opens the result screen from this fragment's activity with the clicked album's id array
        // and name.
        SearchAlbumResultActivity.launch(getActivity(), ids, name);
    }

    @Override
    public void upRefresh(String key) {
        // The pull-up indicator of mRefreshLayout takes the place of the centered progress view,
        // which is hidden here; upComplete later clears that indicator.
        mProgressDialog.setVisibility(View.INVISIBLE);

        // 新的搜索需要先取消之前的操作
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }

        addSubscription(mViewModel.searchAlbum(key, false, 10, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::upNext,
                        this::upError,
                        this::upComplete
                ));
    }
}
