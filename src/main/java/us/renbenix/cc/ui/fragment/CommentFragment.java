/*
 * Shows the comments of one photo in a list, with a header view above them and a load-more footer
 * below, and lets the user reply to comments or delete them. The photo id comes from the "pid"
 * argument written by newInstance, or from setPhotoId. onCreate builds the model, and initView
 * builds the header, footer and adapter and subscribes to "delete_comment" bus events. onLazyLoad
 * fetches every comment and then refreshes the header and footer, while loadMore, started from the
 * footer or from an idle scroll, appends further pages. Deleting posts "delete_comment", and
 * deleteComment consumes that event to drop the row when it belongs to this photo.
 */
package us.renbenix.cc.ui.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.lib.util.NetworkUtils;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.CommentModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.ui.SingleCommentActivity;
import us.renbenix.cc.ui.adapter.CommentAdapter;
import us.renbenix.cc.ui.view.CommentHeaderView;
import us.renbenix.cc.ui.view.ControlScrollListView;
import us.renbenix.cc.ui.view.LoadMoreFooterView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class CommentFragment extends BaseFragment<CommentModel> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Bound by ButterKnife.inject in createView, so it is null until createView has run.
     */
    @InjectView(R.id.comments_listview)
    public ControlScrollListView mCommentListView;

    private User mLoginUser;
    CommentAdapter mCommentAdapter;
    LoadMoreFooterView mFooterView;
    private CommentHeaderView mHeaderView;
    /**
     * Stays 0 when neither the "pid" argument nor setPhotoId supplied a value, since
     * Bundle.getLong defaults to 0.
     */
    private long mPid;

    private WeakHandler mHandler;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_comment, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }


    /**
     * Delegates to the header, which is null before initView and after onDestroy.
     */
    public String getPhotoPath() {
        return mHeaderView.getPhotoPath();
    }

    public Long getPid() {
        return mPid;
    }

    @Override
    public void initView(View view) {
        // A view made anew loads its comments again.
        mIsInitialized = false;
        mLoginUser = LoginManager.getInstance().getLoginUser();
        showProgressView();
        initUI();
        register();
    }

    public void lockListView() {
        mCommentListView.setScrollable(false);
    }

    @Override
    public void onClickRetry() {
        // Only shows the progress view; no request is started here.
        showProgressView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new WeakHandler();
        mViewModel = new CommentModel();
        Bundle args = getArguments();
        if (args != null) {
            mPid = args.getLong("pid");
        }
    }

    @Override
    public void onDestroy() {
        // The header is unregistered from the bus before the reference is dropped, because once it
        // is nulled nothing can name it for unregistering.
        RxBusManager.unregister(mHeaderView);
        super.onDestroy();
        mHeaderView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is the header, so adapter index is position - 1, and positions past the
        // count are the footer; with 3 comments, positions 1..3 map to items 0..2 and position 4
        // is ignored.
        if (position > 0 && position <= mCommentAdapter.getCount()) {
            Comment comment = (Comment) mCommentAdapter.getItem(position - 1);
            User loginUser = LoginManager.getInstance().getLoginUser();
            // A user's own comment is refused with a toast; other comments are forwarded for reply
            // only when the host is a CommentActivity.
            if (comment.getSender().equals(loginUser)) {
                UIHelper.shortToast(ResHelper.getString(R.string.comment_disallow_reply));
            } else {
                if (mActivity instanceof CommentActivity) {
                    ((CommentActivity) mActivity).replyComment(comment);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= 0 || position > mCommentAdapter.getCount()) {
            return false;
        }

        // The photo is needed only to test whether the logged-in user owns it.
        Photo p = PhotoPool.gPhotoPool.getPhoto(mPid);
        String loginUserId = LoginManager.getInstance().getLoginUser().getUserId();
        Comment comment = (Comment) mCommentAdapter.getItem(position - 1);
        String senderId = comment.getSender().getUserId();
        // When the sender's own id is empty, the id of its nested user is used instead.
        senderId = TextUtils.isEmpty(senderId) ? comment.getSender().getUser().getUserId() : senderId;

        // The menu depends on the user's role: own comment gives delete and cache, photo owner on
        // another's comment gives reply, delete and cache, anyone else gets reply and cache;
        // `which` indexes these items, so picking the cache item only dismisses the dialog.
        DialogHelper builder = DialogHelper.create(DialogHelper.TYPE_LIST);
        if (loginUserId.equals(senderId)) { // my comment -- delete
            builder.listContent(inflate(R.layout.dialog_delete), inflate(R.layout.dialog_cache))
                    .onItemClickListener((scrollView, which, view1) -> {
                        scrollView.dismiss();
                        if (which == 0) {
                            doDelete(position);
                        }
                    }).show();
        } else if (loginUserId.equals(p.getOid())) { // my photo commented by others -- reply, delete
            builder.listContent(inflate(R.layout.dialog_reply), inflate(R.layout.dialog_delete), inflate(R.layout.dialog_cache)).onItemClickListener((scrollView, which, view1) -> {
                scrollView.dismiss();
                if (which == 0) {
                    doReply(position);
                } else if (1 == which) {
                    doDelete(position);
                }
            }).show();
        } else { // other comment
            builder.listContent(inflate(R.layout.dialog_reply), inflate(R.layout.dialog_cache))
                    .onItemClickListener((scrollView, which, view1) -> {
                        scrollView.dismiss();
                        if (which == 0) {
                            doReply(position);
                        }
                    }).show();
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onLazyLoad() {
        // The adapter's clear is handed to the model as a callback; each emitted comment is added,
        // failures go to onError and completion goes to onRefreshComplete.
        addSubscription(mViewModel.getAll(mPid, mCommentAdapter::clear).subscribe(mCommentAdapter::addComment, CommentFragment.this::onError, CommentFragment.this::onRefreshComplete));
    }

    /**
     * When the fragment has arguments, onCreate overwrites this with the "pid" argument, so a call
     * made before onCreate does not last.
     */
    public void setPhotoId(long pid) {
        mPid = pid;
    }

    public void unLockListView() {
        mCommentListView.setScrollable(true);
    }

    public void addComment(Comment comment) {
        // The adapter reports whether it took the comment, and the list is refreshed only in that
        // case.
        if(mCommentAdapter.addComment(comment)){
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles failures of the full load: a 404 code is silent, any other code is toasted, and the
     * two codes tested below additionally post "delete_photo" with this photo id. An ApiException
     * without a code leaves the footer as it is, an EmptyException shows the blank footer, and
     * anything else is reported as missing network.
     */
    final void onError(Throwable throwable) {
        if (throwable == null) return;
        if (throwable instanceof ApiException) {
            ApiErrorCode errorCode = ((ApiException) throwable).getErrorCode();
            if (errorCode != null) {
                if (404 != errorCode.getCode()) {
                    UIHelper.shortToast(errorCode.getMessage());
                    if (10658 == errorCode.getCode() || 10659 == errorCode.getCode()) {
                        RxBusManager.post("delete_photo", mPid);
                    }
                }
                // Rows that are already shown keep the load-more footer so the user can retry;
                // with no rows, the footer is blank.
                if (mCommentAdapter.getCount() > 0) {
                    mFooterView.showLoadMore();
                } else {
                    mFooterView.showBlank(false);
                }
            }
            throwable.printStackTrace();
        } else if (throwable instanceof EmptyException) {
            mFooterView.showBlank(true);
        } else {
            UIHelper.shortToast(R.string.network_is_unavailable);
            if (mCommentAdapter.getCount() > 0) {
                mFooterView.showLoadMore();
            } else {
                mFooterView.showBlank(false);
            }
            throwable.printStackTrace();
        }
    }

    /**
     * Handles failures of a page append: an empty result shows the blank footer, and every other
     * error restores the load-more footer so the next page can be retried.
     */
    final void onLoadMoreError(Throwable throwable) {
        if (throwable == null) return;
        if (throwable instanceof ApiException) {
            ApiErrorCode errorCode = ((ApiException) throwable).getErrorCode();
            if (errorCode != null) {
                UIHelper.shortToast(errorCode.getMessage());
            }
            mFooterView.showLoadMore();
            throwable.printStackTrace();
        } else if (throwable instanceof EmptyException) {
            mFooterView.showBlank(true);
        } else {
            mFooterView.showLoadMore();
            throwable.printStackTrace();
        }
    }

    /**
     * The header is refreshed only after the full load has finished, before the footer state is
     * chosen.
     */
    final void onRefreshComplete() {
        mHeaderView.updateUI(mPid);
        onComplete();
        if (mActivity instanceof SingleCommentActivity) {
            ((SingleCommentActivity) mActivity).showSoftKeyBoard();
        }
    }

    final void onComplete() {
        // The adapter is attached if the list lost it, and otherwise the list is told the data
        // changed.
        if (mCommentListView.getAdapter() == null) {
            mCommentListView.setAdapter(mCommentAdapter);
        } else {
            mCommentAdapter.notifyDataSetChanged();
        }
        int count = mCommentAdapter.getCount();

        // a full page of 20 means more comments may follow
        if (count > 0 && count % 20 == 0) {
            mFooterView.showLoadMore();
        } else {
            mFooterView.showBlank(mCommentAdapter.getCount() > 0);
        }
    }

    final void deleteComment(Comment comment) {
        if (comment == null) {
            return;
        }
        String pid = comment.getPhotoId();
        // The photo id must be a non-empty digit string; otherwise the event is ignored.
        if (TextUtils.isEmpty(pid) || !TextUtils.isDigitsOnly(pid)) {
            return;
        }

        long photoId = Long.valueOf(pid);
        // Events for other photos are ignored, so several open fragments can share the bus.
        if (mPid == photoId && mCommentAdapter.deleteComment(comment)) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    private View inflate(@LayoutRes int resource) {
        // Inflated without a parent, so the root's layout params are not applied.
        return LayoutInflater.from(getActivity()).inflate(resource, null);
    }

    private void doDelete(int position) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Object obj = mCommentAdapter.getItem(position - 1);
            if (obj != null) {
                Comment comment = (Comment) obj;
                // The row is removed through the "delete_comment" event, which is posted right
                // after the request is handed to the model, not when the server answers.
                mViewModel.deleteComm(comment.getId(), mPid);
                RxBusManager.post("delete_comment", comment);
            }
            // Logged whenever the network is available, even if the item was null.
            TCAgentHelper.onEvent(R.string.TD_DISCOVER_SINGLEPHOTO_DELETECOMMENT);
        } else {
            UIHelper.shortToast(R.string.network_is_unavailable);
        }
    }

    private void doReply(int position) {
        // Same own-comment check as onItemClick; the analytics event fires for any comment not
        // sent by the user, whatever the host activity.
        Object obj = mCommentAdapter.getItem(position -1);
        if (obj != null) {
            Comment comment = (Comment) obj;
            User loginUser = LoginManager.getInstance().getLoginUser();
            if (comment.getSender().equals(loginUser)) {
                UIHelper.shortToast(ResHelper.getString(R.string.comment_disallow_reply));
            } else {
                if (mActivity instanceof CommentActivity) {
                    ((CommentActivity) mActivity).replyComment(comment);
                }
                TCAgentHelper.onEvent(R.string.TD_DISCOVER_SINGLEPHOTO_REPLYCOMMENT);
            }
        }
    }

    private void initHeaderView() {
        // A new header is made for each view, but it is added only to a list that has no header
        // yet.
        mHeaderView = new CommentHeaderView(mActivity, mViewModel, mPid);
        mHeaderView.updateUI(mPid);
        if (mCommentListView.getHeaderViewsCount() <= 0) {
            mCommentListView.addHeaderView(mHeaderView);
        }
        // The footer is created and added once per list view, so a rebuilt view gets its own.
        if (mCommentListView.getFooterViewsCount() <= 0) {
            mFooterView = new LoadMoreFooterView(getActivity());
            // Tapping the footer text fetches the next page.
            mFooterView.setOnTextClickListener(view -> CommentFragment.this.loadMore());
            mCommentListView.addFooterView(mFooterView);
            mFooterView.showBlank(false);
        }
    }

    private void initUI() {
        initHeaderView();
        mCommentAdapter = new CommentAdapter(mActivity);
        // Each new view gets a fresh, empty adapter, so its rows come from the next load.
        mCommentListView.setAdapter(mCommentAdapter);
        mCommentListView.setOnItemClickListener(this);
        mCommentListView.setOnItemLongClickListener(this);
        mCommentListView.setOnScrollListener(mOnScrollListener);
    }

    final void loadMore() {
        mFooterView.showLoading();
        // Completion goes to onComplete rather than onRefreshComplete, so the header is not
        // refreshed after a page is appended.
        addSubscription(mViewModel.loadMore(mPid).subscribe(mCommentAdapter::addComment, this::onLoadMoreError, CommentFragment.this::onComplete));
    }

    private void register() {
        // Events are delivered on the main thread because deleteComment changes the adapter; bus
        // errors are only logged.
        RxBusManager.register(this, "delete_comment", Comment.class).observeOn(AndroidSchedulers.mainThread()).subscribe(val -> deleteComment(val), Logger::e);
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // The header takes position 0, so position count + 1 is the footer; with 20
                // comments, the next page loads once position 21 is visible and the footer reports
                // its load state.
                if (view.getLastVisiblePosition() >= mCommentAdapter.getCount() + 1) {
                    if (mCommentAdapter.getCount() > 0 && mFooterView.isLoadStatus()) {
                        loadMore();
                    }
                }
            }
        }
    };

    /**
     * The id is stored in the arguments, where onCreate reads it back.
     */
    public static CommentFragment newInstance(long pid) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putLong("pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

}
