/*
 * Shows one tab's categories in a three-column grid and loads them page by page through
 * WaterPlazaModel. onAttach reads the tab argument and sets the cache key mCateId and whether to
 * fetch recents or a category. onViewCreated then either restores the list and paging cursor from
 * WaterPlazaDataManager or starts a first load behind the progress overlay. Pulling down reloads
 * from cursor "0" and replaces the list, while pulling up sends the stored cursor mSp and appends.
 * Both paths write the result back to the shared data manager, and item clicks are forwarded to
 * the host activity.
 */
package us.renbenix.cc.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.WaterCategroyPage;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.bean.WaterPalzaTab;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.WaterPlazaDataManager;
import us.renbenix.cc.data.model.WaterPlazaModel;
import us.renbenix.cc.ui.adapter.WaterPlazaCateAdapter;
import us.renbenix.cc.ui.adapter.WaterPlazaCateAdapter.WaterPalzaItemClickListener;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class WaterPlazaFragment extends BaseFragment<WaterPlazaModel> implements WaterPalzaItemClickListener {

    /**
     * Used in place of an empty category id, so the recents tab gets its own entry in the
     * WaterPlazaDataManager cache.
     */
    private static final String COMMON_CATE_ID = "common_cate_id";

    private RecyclerView mRecyclerView;
    private WaterPlazaCateAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    private View mProgressDialog;
    private String mCateId;
    /**
     * Paging cursor returned with each page and sent with the next pull-up request; it is restored
     * from the cache when cached data is shown.
     */
    private String mSp;
    /**
     * True when the tab has no category id; it selects getMyRecents instead of getWaterCategroy in
     * both refresh paths.
     */
    private boolean mIsCommon = false;
    private WaterPalzaTab mTabs;
    /**
     * Host activity, cast in onAttach; clicks from the adapter are passed on to it.
     */
    private WaterPalzaItemClickListener mWaterPlazaItemClick;

    /**
     * Unsubscribes the pending request in mSubscription, if any, so its callbacks stop reaching
     * this fragment's views; every refresh entry point and onDestroy call it first.
     */
    private void cancelTask() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Besides stopping the spinner, switches the layout to BOTH; initView starts it as DISABLED,
     * so pull gestures unlock only once the first load ends or fails.
     */
    final void downComplete() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        hideDialog();
    }

    /**
     * The throwable is not inspected; failure gets the same cleanup as completion.
     */
    final void downError(Throwable e) {
        downComplete();
    }

    /**
     * Loads the first page: cursor "0" and page size 36. The result of getLoginUser is
     * dereferenced directly, so a logged-in user is required.
     */
    private void downRefresh() {
        String userId = LoginManager.getInstance().getLoginUser().getUserId();
        if (!mIsCommon) {
            addSubscription(mViewModel.getWaterCategroy(userId, mCateId, 36, Integer.toString(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WaterCategroyPage>() {
                        @Override
                        public void call(WaterCategroyPage waterCategroyPage) {
                            downSuccess(waterCategroyPage);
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
        } else {
            addSubscription(mViewModel.getMyRecents(userId, 36, Integer.toString(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WaterCategroyPage>() {
                        @Override
                        public void call(WaterCategroyPage waterCategroyPage) {
                            downSuccess(waterCategroyPage);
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
    }

    /**
     * Replaces both the cached list and the adapter content, and stores the new cursor so the next
     * pull-up continues after this page.
     */
    final void downSuccess(WaterCategroyPage waterCategroyPage) {
        mSp = waterCategroyPage.getSp();
        List<WaterPalzaCategroy> list = waterCategroyPage.getList();
        WaterPlazaDataManager.getInstance().setSp(mCateId, mSp);
        WaterPlazaDataManager.getInstance().setData(mCateId, list);
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 构建一个WaterPlazaFragment的实例
     *
     * @param tab 一个水印广场分类
     * @return 返回一个WaterPlazaFragment的实例
     */
    public static WaterPlazaFragment getInstance(WaterPalzaTab tab) {
        // The tab travels as a parcelable under "tab", which onAttach reads back; a fragment
        // created without this factory has no arguments to read.
        WaterPlazaFragment fragment = new WaterPlazaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void hideDialog() {
        mProgressDialog.setVisibility(View.INVISIBLE);
    }

    /**
     * 顶部刷新
     */
    final void handleRefresh() {
        // Cancelling first keeps a late pull-up response from appending onto the list this reload
        // replaces.
        cancelTask();
        mRefreshLayout.setPullUpRefreshing(false);
        hideDialog();
        // When offline, only the spinner is stopped and the current list is kept.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            mRefreshLayout.setRefreshing(false);
        } else {
            downRefresh();
        }
    }

    /**
     * 底部刷新
     */
    final void handlePullUpRefresh() {
        // Mirrors handleRefresh: stops any pending request and the pull-down spinner before
        // paging.
        cancelTask();
        mRefreshLayout.setRefreshing(false);
        hideDialog();
        // When offline, only the pull-up spinner is stopped; mSp is unchanged, so the same page is
        // requested next time.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            upRefresh();
        } else {
            mRefreshLayout.setPullUpRefreshing(false);
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        mProgressDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Does not change the mode, because a pull-up is only reachable after downComplete or the
     * cached path has set BOTH.
     */
    final void upComplete() {
        mRefreshLayout.setPullUpRefreshing(false);
        hideDialog();
    }

    final void upError(Throwable e) {
        upComplete();
    }


    /**
     * Requests the page after the stored cursor, using the same size, 36, as downRefresh.
     */
    private void upRefresh() {
        String userId = LoginManager.getInstance().getLoginUser().getUserId();
        // Captures the cursor when the request is made; upSuccess overwrites mSp with the cursor
        // that comes back.
        String sp = mSp;
        if (mIsCommon) {
            addSubscription(mViewModel.getMyRecents(userId, 36, sp)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WaterCategroyPage>() {
                        @Override
                        public void call(WaterCategroyPage waterCategroyPage) {
                            upSuccess(waterCategroyPage);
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
        } else {
            addSubscription(mViewModel.getWaterCategroy(userId, mCateId, 36, sp)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WaterCategroyPage>() {
                        @Override
                        public void call(WaterCategroyPage waterCategroyPage) {
                            upSuccess(waterCategroyPage);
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
    }

    /**
     * Appends instead of replacing, both in the shared cache and in the adapter, and then saves
     * the advanced cursor.
     */
    final void upSuccess(WaterCategroyPage waterCategroyPage) {
        mSp = waterCategroyPage.getSp();
        List<WaterPalzaCategroy> list = waterCategroyPage.getList();
        WaterPlazaDataManager.getInstance().addData(mCateId, list);
        WaterPlazaDataManager.getInstance().setSp(mCateId, mSp);
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal and vertical spacing in pixels, read from dimension resources in onAttach, before
     * initView builds the decoration that uses them.
     */
    int mItemHGap;
    int mItemVGap;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_plaza, container, false);
    }

    @Override
    public void initView(View rootView) {
        mProgressDialog = rootView.findViewById(R.id.transparent_progressDialog);
        mProgressDialog.setVisibility(View.INVISIBLE);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.waterPlaza_swipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.waterPlaza_recyclerView);

        mRefreshLayout.setMode(SwipeRefresh.Mode.DISABLED);
        mRefreshLayout.setOnRefreshListener(new SwipeRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WaterPlazaFragment.this.handleRefresh();
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new SwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                WaterPlazaFragment.this.handlePullUpRefresh();
            }
        });

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mAdapter = new WaterPlazaCateAdapter();
        mAdapter.setWaterPalzaItemClickListener(this);
        mRecyclerView.setVerticalScrollBarEnabled(false);// 不显示垂直方向的 ScrollBar
        mRecyclerView.setLayoutManager(manager);
        // Spreads the gaps so each column's horizontal offsets add up to 2h (h = mItemHGap): 0+2h,
        // h+h, 2h+0. Columns therefore stay equally wide, with 3h between neighbours. Only the
        // first row gets top space, and every row gets mItemVGap below it. Example: position 4
        // gives 4 % 3 = 1 and is not below 3, so it gets (h, 0, h, mItemVGap).
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Returns RecyclerView.NO_POSITION (-1) for a view without an adapter position; -1
                // % 3 is -1 in Java, so no branch matches and no offsets are set.
                int posi = parent.getChildAdapterPosition(view);
                // The column count; it is compared with the position to detect the first row.
                int columns = 3;
                if (posi % 3 == 0) {
                    if (posi < columns) {
                        outRect.set(0, mItemVGap, mItemHGap * 2, mItemVGap);
                    } else {
                        outRect.set(0, 0, mItemHGap * 2, mItemVGap);
                    }
                } else if (posi % 3 == 1) {
                    if (posi < columns) {
                        outRect.set(mItemHGap, mItemVGap, mItemHGap, mItemVGap);
                    } else {
                        outRect.set(mItemHGap, 0, mItemHGap, mItemVGap);
                    }
                } else if (posi % 3 == 2) {
                    if (posi < columns) {
                        outRect.set(2 * mItemHGap, mItemVGap, 0, mItemVGap);
                    } else {
                        outRect.set(2 * mItemHGap, 0, 0, mItemVGap);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // WaterPalzaItemClickListener.
        mWaterPlazaItemClick = (WaterPalzaItemClickListener) activity;
        mItemHGap = (int) getResources().getDimension(R.dimen.auth_margin_medium);
        mItemVGap = (int) getResources().getDimension(R.dimen.auth_margin_ms);
        // Expects the arguments set by getInstance; without them getArguments() is null and this
        // line fails.
        mTabs = getArguments().getParcelable("tab");
        mCateId = mTabs.getCateId();
        // An empty or null category id marks the recents tab, which is then cached under
        // COMMON_CATE_ID.
        if (!TextUtils.isEmpty(mCateId)) {
            mIsCommon = false;
        } else {
            mCateId = COMMON_CATE_ID;
            mIsCommon = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model exists from onCreate onward; the first request that uses it starts in
        // onViewCreated.
        mViewModel = new WaterPlazaModel();
    }

    @Override
    public void onDestroy() {
        // Stops a pending request so its callbacks do not touch views after the fragment is
        // destroyed.
        cancelTask();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<WaterPalzaCategroy> list = WaterPlazaDataManager.getInstance().getData(mCateId);
        // With nothing cached, loads the first page behind the overlay; the pull mode stays
        // DISABLED until downComplete.
        if (list == null || list.size() <= 0) {
            cancelTask();
            showDialog();
            downRefresh();
        } else {
            // With cached data, pulls are enabled at once and the cursor is restored, so pull-up
            // continues from where the earlier load stopped.
            mRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
            mSp = WaterPlazaDataManager.getInstance().getSp(mCateId);
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWaterItemClick(WaterPalzaCategroy waterPalzaCategroy) {
        // Guards the forward in case no host listener has been attached.
        if (mWaterPlazaItemClick != null) {
            mWaterPlazaItemClick.onWaterItemClick(waterPalzaCategroy);
        }
    }
}
