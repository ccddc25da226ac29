/*
 * Shows search results for one search type, users or albums, chosen by the argument that
 * newInstance stores and onCreate reads back. The host screen supplies the shared EditText through
 * setInputTextView and forwards its text-watcher events here. Those events go on to
 * SearchPresenter, and pull gestures are enabled only while the input has text. Pull-down and
 * pull-up call the presenter's refresh and pullUpRefresh with the current text, and the presenter
 * answers through the IView callbacks, mainly updateListView, which replaces or appends rows and
 * stops the matching spinner. Item clicks open an album result screen or a user's personal screen.
 */
package us.renbenix.cc.search.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.search.CCSearchAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.SystemUtils;
import us.renbenix.cc.search.adapter.CCSearchAlbumListAdapter;
import us.renbenix.cc.search.adapter.CCSearchUserListAdapter;
import us.renbenix.cc.search.presenter.SearchPresenter;
import us.renbenix.cc.ui.fragment.BaseFragment;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.AbsListAdapter;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.ListEmptyViewContainer;

public class SearchFragment extends BaseFragment implements SearchPresenter.IView,
        CCSearchUserListAdapter.OnSearchUserClickListener,
        CCSearchAlbumListAdapter.OnSearchAlbumItemClickListener {

    /**
     * Argument key for the search type, written by newInstance and read in onCreate.
     */
    private static final String SEARCH_TYPE = "search_type";

    /**
     * Chosen in initView from mType and shared by updateListView and resetAdapterData.
     */
    private AbsListAdapter mCurrentAdapter;

    /**
     * Set from outside through setInputTextView; both refresh listeners and onSearchTabClick read
     * it, so it must be set before any of them runs.
     */
    private EditText mInput;
    private View mNonBlockDialog;
    private CCSwipeRefreshLayout mPullRefreshListView;
    private ListView mActualListView;
    private ListEmptyViewContainer mEmptyCover;

    private SearchPresenter mPresenter;

    private int mType = SearchPresenter.SEARCH_TYPE_USER;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance; a missing key falls back to user search.
        mType = getArguments().getInt(SEARCH_TYPE, SearchPresenter.SEARCH_TYPE_USER);
        mPresenter = new SearchPresenter(this, mType);
        mPresenter.setSearchType(SearchPresenter.SEARCH_TYPE_USER);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_search, container, false);
    }

    @Override
    public void initView(View view) {
        mNonBlockDialog = view.findViewById(R.id.id_search_non_block_dialog);
        onProgressDialogHide();

        mPullRefreshListView = (CCSwipeRefreshLayout) view.findViewById(R.id.id_search_list_container);
        // Pulling stays disabled until afterTextChanged sees non-empty text.
        mPullRefreshListView.setMode(SwipeRefreshLayout.Mode.DISABLED);
        mPullRefreshListView.setOnRefreshListener(() -> {
            // Without network the spinner is stopped here, because no request is started that
            // would end it.
            if (!SystemUtils.hasNet(getActivity())) {
                UIHelper.shortToast(R.string.network_error);
                mPullRefreshListView.setRefreshing(false);
                return;
            }

            String text = mInput.getText().toString();
            // An empty query sends no request, so the spinner is stopped directly instead of
            // waiting for updateListView.
            if (!TextUtils.isEmpty(text)) {
                // Hides the non-blocking progress view so that the pull spinner is the only
                // progress shown.
                onProgressDialogHide();
                mPresenter.refresh(text);
            } else {
                mPullRefreshListView.setRefreshing(false);
            }
        });

        // Same checks as the pull-down listener, but it loads the next page and stops the pull-up
        // indicator instead.
        mPullRefreshListView.setOnPullUpRefreshListener(() -> {
            if (!SystemUtils.hasNet(getActivity())) {
                UIHelper.shortToast(R.string.network_error);
                mPullRefreshListView.setPullUpRefreshing(false);
                return;
            }

            String text = mInput.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                onProgressDialogHide();
                mPresenter.pullUpRefresh(text);
            } else {
                mPullRefreshListView.setPullUpRefreshing(false);
            }
        });

        mActualListView = (ListView) view.findViewById(R.id.id_search_list);
        mEmptyCover = (ListEmptyViewContainer) view.findViewById(R.id.search_list_empty);
        View emptyView = mEmptyCover.getEmptyView();
        // type 1 searches albums, type 0 searches users
        if (mType == SearchPresenter.SEARCH_TYPE_ALBUM) {
            mEmptyCover.setEmptyIcon(R.drawable.icon_search_album_empty);
        } else if (mType == SearchPresenter.SEARCH_TYPE_USER) {
            mEmptyCover.setEmptyIcon(R.drawable.icon_search_user_empty);
        }

        // The ListView shows emptyView by itself whenever the adapter has no rows.
        mActualListView.setEmptyView(emptyView);
        mActualListView.setFastScrollEnabled(false);
        mActualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Only the album and user types get an adapter.
        if (mType == SearchPresenter.SEARCH_TYPE_ALBUM) {
            CCSearchAlbumListAdapter adapter = new CCSearchAlbumListAdapter();
            adapter.setSearchAlbumItemClickListener(this);
            mCurrentAdapter = adapter;
        } else if (mType == SearchPresenter.SEARCH_TYPE_USER) {
            CCSearchUserListAdapter adapter = new CCSearchUserListAdapter();
            adapter.setSearchUserClickListener(this);
            mCurrentAdapter = adapter;
        }

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ntf_list_footer, mActualListView, false);
        // The footer is added before setAdapter because older Android versions throw if
        // addFooterView follows setAdapter.
        mActualListView.addFooterView(footView);
        mActualListView.setAdapter(mCurrentAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only once the view exists, so its first callbacks find the list and
        // adapter ready.
        mPresenter.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T extends CCBean> void updateListView(List<T> datas, boolean manual, boolean isRefresh) {
        AbsListAdapter absListAdapter = mCurrentAdapter;
        if (datas != null && datas.size() > 0) {
            if (isRefresh) {
                absListAdapter.setBeans(datas);
            } else {
                absListAdapter.addBeans(datas);
            }
            absListAdapter.notifyDataSetChanged();
        } else {
            if (isRefresh) {
                absListAdapter.setBeans(null);
            }
            absListAdapter.notifyDataSetChanged();
        }

        if (manual) {
            if (isRefresh) {
                mPullRefreshListView.setRefreshing(false);
            } else {
                mPullRefreshListView.setPullUpRefreshing(false);
            }
        }
    }

    @Override
    public void showEmptyCoverView(boolean show) {
        // Hiding uses INVISIBLE, so the cover keeps its layout space.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mEmptyCover.setEmptyCoverVisible(visibility);
    }

    public void resetAdapterData() {
        // The pending request is cancelled before the rows are cleared and the empty cover is
        // shown.
        mPresenter.cancelRequest();
        mEmptyCover.setEmptyCoverVisible(View.VISIBLE);
        mCurrentAdapter.setBeans(null);
        mCurrentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onToastShow(String message) {
        // The fragment must be attached, since getActivity supplies the application context for
        // the toast.
        CCToast.show(message, getActivity().getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId, getActivity().getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        // The null check covers calls made before initView has found the view.
        if (mNonBlockDialog == null) {
            return;
        }

        // Visibility is set only when it differs from the current value.
        if (mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressDialogHide() {
        if (mNonBlockDialog == null) {
            return;
        }

        if (mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }

    public void onSearchTabClick(int tabIndex) {
        // tabIndex is used directly as a search type constant, so the tab order must match those
        // constants.
        mPresenter.setSearchType(tabIndex);
        String text = mInput.getText().toString();

        if (tabIndex == SearchPresenter.SEARCH_TYPE_ALBUM) {
            // The text may be empty here; the presenter decides what to do with it.
            mPresenter.searchAlbumClick(text);
        } else if (tabIndex == SearchPresenter.SEARCH_TYPE_USER) {
            mPresenter.searchUserClick(text);
        }
    }

    @Override
    public void onSearchAlbumItemClick(CCSearchAlbum searchAlbum) {
        String[] ids = searchAlbum.getIds();
        String name = searchAlbum.getName();
        SearchAlbumResultActivity.startMe(getActivity(), ids, name);
    }

    @Override
    public void onSearchUerClick(CCUser ccUser) {
        CCPersonalActivity.jumpIn(this.getActivity(), ccUser);
    }

    /**
     * The fragment never creates its own input; the host owns this EditText.
     */
    public void setInputTextView(EditText inputText) {
        mInput = inputText;
    }

    /**
     * Text-watcher events are forwarded by the host and passed on unchanged to the presenter.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPresenter.beforeTextChanged(s, start, count, after);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mPresenter.onTextChanged(s, start, before, count);
    }

    public void afterTextChanged(Editable s) {
        mPresenter.afterTextChanged(s);
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            // Both pull directions are enabled only while there is text, which matches the
            // empty-text checks in the refresh listeners.
            mPullRefreshListView.setMode(SwipeRefreshLayout.Mode.BOTH);
        } else {
            mPullRefreshListView.setMode(SwipeRefreshLayout.Mode.DISABLED);
        }
    }

    /**
     * Stores the type in the arguments so that onCreate can read it again after the fragment is
     * recreated.
     */
    public static SearchFragment newInstance(int type) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SearchFragment.SEARCH_TYPE, type);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }
}
