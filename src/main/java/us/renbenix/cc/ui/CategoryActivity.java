/*
 * Lists all categories in a two-column grid, loaded by a single request with no paging. refresh
 * passes the emitted list to the adapter, any failure shows the error view, and completion shows
 * the content and redraws the whole grid.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.CategoryBean;
import us.renbenix.cc.data.model.CategoryViewModel;
import us.renbenix.cc.ui.adapter.CategoryAdapter;
import us.renbenix.cc.ui.view.ClassifyItemDecoration;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.core.listener.LoadMoreScrollListener;

public class CategoryActivity extends BaseAppActivity<CategoryViewModel> {
    private static final String TAG = CategoryActivity.class.getSimpleName();
    @InjectView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    private CategoryAdapter mAdapter;

    @Override
    protected int getProgressBg() {
        return R.drawable.progressbar_home_dialog;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_home);
        ButterKnife.inject(this);
        initToolBar();
        initView();
        initViewModel();
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.ic_bar_back);
        mToolbarLayout.setTitle(R.string.all_category);
    }

    @Override
    public void onClickRetry() {
        // Retry repeats refresh only while the network is available; otherwise it shows a toast.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            UIHelper.shortToast(R.string.network_error);
        }
    }

    private void initViewModel() {
        // The adapter must exist first, because refresh subscribes mAdapter::addData.
        mViewModel = new CategoryViewModel();
        refresh();
    }

    private void initView() {
        mAdapter = new CategoryAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(true, true));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new ClassifyItemDecoration());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);

    }

    private void refresh() {
        Observable<List<CategoryBean>> observable = mViewModel.request();
        addSubscription(observable.subscribe(mAdapter::addData,
                throwable -> showErrorView(), this::onCompleted));
    }

    final void onCompleted() {
        showContentView();
        // The whole list arrives in one batch, so a full data-set redraw is used instead of ranged
        // inserts.
        mAdapter.notifyDataSetChanged();
    }

    public static void jumpIn(Context context) {
        // No extras are needed; the activity always loads the complete category list.
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }
}
