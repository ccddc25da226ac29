/*
 * Runs a search list screen whose adapter, empty view and refresh requests come from subclasses.
 * Typing calls textChanged, which posts a delayed message to a main-looper handler; each new edit
 * removes the pending one, so only the last text before a pause reaches downRefresh. Pull-down
 * results replace the adapter data, and pull-up results append to it. Both completion paths pick
 * the content or error view from current network state. mSearchText holds the query and gates both
 * gestures, and a network-change bus event switches to the error view when connectivity drops.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.event.NetworkChangeEvent;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.ui.adapter.AbsRecycleAdapter;
import us.renbenix.cc.ui.view.EmptyRecyclerContainer;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.helper.UIHelper;

public abstract class SearchFragment<ViewModel> extends BaseFragment<ViewModel> {
    /**
     * Used as a millisecond delay: typing "ab" then "abc" 300 ms later removes the first message
     * and searches "abc" 500 ms after the last edit.
     */
    protected static final int SEARCH_EDIT_TEXT_STOP_INPUT = 500; // 用户停止编辑框中输入的时间为阈值
    /**
     * The only what value TextChangeHandler acts on, and the key removeMessages uses to drop a
     * pending search.
     */
    protected static final int SEARCH_MESSAGE = 0;

    @InjectView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;          // 上拉、下拉刷新控件

    @InjectView(R.id.anchor_list)
    public EmptyRecyclerContainer mRecyclerView;       // 列表容器

    @InjectView(R.id.fl_progress)
    public View mProgressDialog;                       // 用户输入后的刷新状态

    /**
     * Latest text from the edit box or a tab click; the refresh listeners and onClickRetry search
     * only when it is non-empty.
     */
    protected String mSearchText = null;
    protected AbsRecycleAdapter mAdapter;
    /**
     * Set by a subclass's downRefresh, as SearchAlbumFragment does; true when the pull-down
     * gesture started the search.
     */
    protected boolean mManual;
    protected TextChangeHandler mHandler;

    /**
     * Enables both pull gestures only for non-empty text; clearing the box disables them and
     * cancels the running request, while any queued debounce message is removed by
     * createSearchMessage.
     */
    public void afterTextChanged(Editable s) {
        mSearchText = s.toString();
        if (!TextUtils.isEmpty(mSearchText)) {
            mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        } else {
            mRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);

            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
        }
    }

    public void beforeTextChanged(CharSequence s) {
        mProgressDialog.setVisibility(View.INVISIBLE);
    }

    public abstract <T> AbsRecycleAdapter<T, RecyclerView.ViewHolder> createAdapter();

    protected void createSearchMessage(String s) {
        // Blank or whitespace-only input removes the pending message and returns, so an
        // already queued search does not run.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
            mHandler.removeMessages(SEARCH_MESSAGE);
            return;
        }
        // 重置搜索
        // 先删除定时器,在其指定的时间发送message
        mHandler.removeMessages(SEARCH_MESSAGE);

        // The query travels in a Bundle under "q", which handleMessage reads back.
        Message msg = mHandler.obtainMessage();
        msg.what = SEARCH_MESSAGE;

        Bundle b = new Bundle();
        b.putString("q", s);

        msg.setData(b);
        mHandler.sendMessageDelayed(msg, SEARCH_EDIT_TEXT_STOP_INPUT);   //定时器和设定时间
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_base, container, false);
    }

    /**
     * Shared end of a pull-down search, also reached on error and from onClickRetry with no query.
     * The content or error view is chosen from current network state, not from whether the request
     * failed.
     */
    public void downComplete() {
        mRecyclerView.setEmptyCoverVisible(View.INVISIBLE);
        mRefreshLayout.setRefreshing(false);
        mProgressDialog.setVisibility(View.INVISIBLE);
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            showContentView();
        } else {
            showErrorView();
        }
    }

    /**
     * The throwable is not shown; the same cleanup as a normal finish runs.
     */
    public void downError(Throwable throwable) {
        downComplete();
    }

    public <T> void downNext(List<T> list) {
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    public abstract void downRefresh(String key, boolean manual);

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    public abstract void initEmptyView();

    @Override
    public void initView(View anchor) {
        // Injection must come first, since every later step uses the injected views; gestures
        // start disabled until a non-empty query exists.
        ButterKnife.inject(this, anchor);
        mProgressDialog.setVisibility(View.INVISIBLE);

        //初始化下拉控件
        mRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
        mRefreshLayout.setOnRefreshListener(() -> {
            if (!TextUtils.isEmpty(mSearchText)) {
                downRefresh(mSearchText, true);
            } else {
                // With no query there is nothing to search, so the spinner is stopped at once
                // instead of waiting for a completion callback.
                mRefreshLayout.setRefreshing(false);
            }
        });

        mRefreshLayout.setOnPullUpRefreshListener(() -> {
            if (!TextUtils.isEmpty(mSearchText)) {
                upRefresh(mSearchText);
            } else {
                mRefreshLayout.setPullUpRefreshing(false);
            }
        });

        initEmptyView();

        RecyclerView recyclerView = mRecyclerView.getListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Kept in mAdapter so the next and complete callbacks can update the list the RecyclerView
        // shows.
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);

        //首次打开进来，要展示内容：1.需要判断网络是否可用
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onClickRetry() {
        // Retry re-runs only a non-empty query; with none, downComplete clears the indicators and
        // picks a view again.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            showContentView();
            if(!TextUtils.isEmpty(mSearchText)) {
               downRefresh(mSearchText, false);
            } else {
                downComplete();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Main looper means debounced downRefresh calls run on the UI thread and may touch views.
        mHandler = new TextChangeHandler(Looper.getMainLooper());
        RxBusManager.register(this, "net_change", NetworkChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    NetworkChangeEvent changeEvent = event;
                    // Only a lost connection changes the view; regaining it leaves the error view
                    // until a retry or tab click.
                    if (!changeEvent.getData()) {
                        showErrorView();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels the running request, shows the empty cover and empties the list, leaving mSearchText
     * and any queued debounce message as they are.
     */
    public void resetSearchPage() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mRecyclerView.setEmptyCoverVisible(View.VISIBLE);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void searchTabClick(String key) {
        mSearchText = key;
        // Unlike afterTextChanged, an empty key does not disable the gestures here.
        if (!TextUtils.isEmpty(mSearchText)) {
            mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        }

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            showContentView();
            // The debounced search is queued only when the network is available.
            createSearchMessage(key);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Besides the base error view, a failure toast is shown and the list is emptied so stale
        // results are not kept behind the error.
        UIHelper.shortToast(R.string.search_result_failed);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void textChanged(CharSequence s) {
        createSearchMessage(s.toString());
    }

    public void upComplete() {
        // Pull-up counterpart of downComplete: it stops only the pull-up indicator and leaves the
        // empty cover and progress view as they are.
        mRefreshLayout.setPullUpRefreshing(false);
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            showContentView();
        } else {
            showErrorView();
        }
    }

    public void upError(Throwable throwable) {
        upComplete();
    }

    public <T> void upNext(List<T> list) {
        // Appends the next page to the current list instead of replacing it.
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    public abstract void upRefresh(String key);

    public class TextChangeHandler extends Handler {

        public TextChangeHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored; the bundled query starts a
            // non-manual pull-down search.
            switch (msg.what) {
                case SEARCH_MESSAGE:
                    String searchKey = msg.getData().getString("q");
                    downRefresh(searchKey, false);
                    break;
            }
        }
    }
}
