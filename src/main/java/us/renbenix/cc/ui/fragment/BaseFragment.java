package us.renbenix.cc.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.ui.widget.BaseLayout;

/**
 * Base of the pages: createView makes the content, which hasBaseLayout puts inside a BaseLayout,
 * then initView sets it up. onLazyLoad runs once the page is both created and visible to the
 * user, and again after its view is made anew when initView clears mIsInitialized.
 */
public abstract class BaseFragment<ViewModel> extends Fragment implements BaseLayout.OnBaseLayoutClickListener {

    protected ViewModel mViewModel;

    protected Activity mActivity;

    /**
     * True once onLazyLoad has run for the current view.
     */
    protected boolean mIsInitialized;

    private BaseLayout mBaseLayout;

    private boolean mIsViewCreated;

    private CompositeSubscription mCompositeSubscription;

    /**
     * The subscription added last, so a page can cancel its latest request.
     */
    protected Subscription mSubscription;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View contentView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createView(inflater, container, savedInstanceState);
        View root = contentView;
        if (hasBaseLayout()) {
            mBaseLayout = getLayoutBuilder().setContentView(contentView).build();
            root = mBaseLayout;
        }
        initView(contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (mIsViewCreated && getUserVisibleHint() && !mIsInitialized) {
            mIsInitialized = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        RxBusManager.unregister(this);
    }

    /**
     * Runs when the page is first shown to the user.
     */
    protected void onLazyLoad() {
    }

    protected boolean hasBaseLayout() {
        return false;
    }

    protected BaseLayout.Builder getLayoutBuilder() {
        return new BaseLayout.Builder(getActivity()).setOnBaseLayoutClickListener(this);
    }

    /**
     * Subscriptions added here are unsubscribed when the page is destroyed.
     */
    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        mSubscription = subscription;
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void showContentView() {
        if (mBaseLayout != null) {
            mBaseLayout.showContentView();
        }
    }

    public void showProgressView() {
        if (mBaseLayout != null) {
            mBaseLayout.showProgressView();
        }
    }

    public void showEmptyView() {
        if (mBaseLayout != null) {
            mBaseLayout.showEmptyView();
        }
    }

    public void showErrorView() {
        if (mBaseLayout != null) {
            mBaseLayout.showErrorView();
        }
    }

    @Override
    public void onClickRetry() {
    }
}
