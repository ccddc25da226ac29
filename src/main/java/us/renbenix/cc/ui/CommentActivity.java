/*
 * Runs a paged photo screen where each page is a CommentFragment, with one shared input bar that
 * sends either a comment on the current photo or a reply to a chosen comment. Subclasses supply
 * the pages, photos and intent parsing; this class wires up the pager, the text limit, the send
 * button and the overflow menu. A sent comment is shown before the server answers: the counts go
 * up, and the comment is posted on the event bus as "comment_photo". This activity's own bus
 * subscription then routes it to the fragment whose pid matches. Deletions and saves also travel
 * as bus events, and mCommentType together with mComment decides whether the next send is a
 * comment or a reply.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import us.renbenix.cc.exception.ApiException;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.common.util.NetworkUtil;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.CommentContent;
import us.renbenix.cc.bean.LocalPhoto;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.CommentsModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.ui.adapter.TextWatcherAdapter;
import us.renbenix.cc.ui.adapter.VPOnPageChangeAdapter;
import us.renbenix.cc.ui.fragment.CommentFragment;
import us.renbenix.cc.ui.view.ControlScrollViewPager;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public abstract class CommentActivity extends BaseAppActivity<CommentsModel> implements View.OnClickListener {

    /**
     * The comments of a photo of the older screens, which open them by CCPhoto; the type is the
     * older screens' own.
     */
    public static void launch(Context context, CCPhoto photo, int type) {
        // Only the photo's pid is forwarded; type is not used.
        SingleCommentActivity.launch(context, photo.getPid());
    }

    /**
     * As above, from a message about one of the photo's comments.
     */
    public static void launch(Context context, CCPhoto photo, String commentId, int type) {
        // Neither commentId nor type is forwarded, so this opens the same screen as the overload
        // above.
        SingleCommentActivity.launch(context, photo.getPid());
    }

    /**
     * Upper bound on the comment text, checked by mTextWatcher after each edit.
     */
    private static final int MAX_TEXT_LENGTH = 140;

    protected int mCurrentIndex = 0;

    /**
     * Pid of the photo being commented on; onClick sets it from the current page's photo just
     * before addComment, and onNetError posts it as deleted.
     */
    protected long mPid;

    /**
     * Read once when the activity is constructed; it becomes the sender of new comments and is
     * compared with page owners in showOverFlow.
     */
    protected User mLoginUser;

    /**
     * COMMENT sends to the photo owner; REPLY, set by replyComment, answers mComment. It falls
     * back to COMMENT after a send or a back press.
     */
    protected CommentType mCommentType = CommentType.COMMENT;

    /**
     * The comment being replied to; it is only read while mCommentType is REPLY.
     */
    protected Comment mComment;

    protected ViewPager.OnPageChangeListener mOnPageChangeListener;

    protected TextWatcher mTextWatcher;

    /**
     * These three views are assigned by CommentActivity$$ViewInjector when onCreate calls
     * ButterKnife.inject, so they are null before that.
     */
    @InjectView(R.id.view_pager)
    public ControlScrollViewPager mViewPager;

    @InjectView(R.id.tv_comment)
    public EditText mCommentEditText;

    @InjectView(R.id.tv_send)
    public TextView mCommentSend;

    /**
     * Both listeners are created here but only attached in initView. They read mCommentEditText,
     * which exists only after injection, so they must not fire earlier.
     */
    public CommentActivity() {
        mHandler = new WeakHandler();
        mLoginUser = LoginManager.getInstance().getLoginUser();
        mTextWatcher = new TextWatcherAdapter() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it stood before the edit, for the length check below.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mCommentEditText.getSelectionStart();
                editEnd = mCommentEditText.getSelectionEnd();

                // 限制文本内不能超过140字
                if (temp.length() > MAX_TEXT_LENGTH) {
                    UIHelper.shortToast(R.string.comment_large_limit);
                    // Over the limit, the one character before the cursor is removed, the text is
                    // set back on the view and the cursor goes to the start position read above;
                    // setting the text runs the text watchers again.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mCommentEditText.setText(s);
                    mCommentEditText.setSelection(tempSelection);
                }
            }
        };

        mOnPageChangeListener = new VPOnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Before initialization, a page change only updates the menu and paging; after it,
                // any unsent text and any reply hint are dropped.
                if (mIsInitialized) {
                    UIHelper.hideSoftInput(mCommentEditText);
                    mCommentEditText.setText("");
                    mCommentEditText.setHint(R.string.publish_comment);
                }
                // The overflow menu depends on who owns the newly selected photo.
                showOverFlow(position);
                loadMoreOnScroll(position);
            }
        };
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIHelper.hideSoftInput(mCommentEditText);
    }

    @Override
    protected boolean onPopMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_publish_delete) {
            Photo photo = currentPhoto();
            // currentPhoto() is used here without a null check. The bus post also reaches this
            // activity's own "delete_photo" subscription, which calls deletePhoto, while the model
            // removal is requested separately.
            RxBusManager.post("delete_photo", photo.getPid());
            mViewModel.removePhotos(photo.getPid());
            TCAgentHelper.onEvent(R.string.tc_event_Delete_photo);
        } else if (item.getItemId() == R.id.menu_publish_report) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // The success toast is shown before the report request is made, not after it
                // answers.
                UIHelper.shortToast(R.string.report_success);
                Photo photo = currentPhoto();
                if (photo != null) {
                    mViewModel.reportPhoto(photo.getPid());
                }
            } else {
                UIHelper.shortToast(R.string.net_error_general);
            }
            TCAgentHelper.onEvent(R.string.tc_event_Report_photo);
        } else if (item.getItemId() == R.id.menu_comment_post_download || item.getItemId() == R.id.menu_share_download) {
            // Saves whichever page the pager is showing now.
            onDownloadPhoto(mViewPager.getCurrentItem());
            TCAgentHelper.onEvent(R.string.tc_event_Save_photo);
        }
        // The base class still sees every item, including those handled above.
        return super.onPopMenuItemClick(item);
    }

    @Override
    protected void onSwipeEdgeTouch(int downX) {
        super.onSwipeEdgeTouch(downX);
        UIHelper.hideSoftInput(mCommentEditText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent runs before the layout is set, and the views are injected before initView
        // and initRegister use them; moving inject after initView would leave the view fields null
        // there.
        parseIntent(getIntent());
        setContentView(R.layout.activity_comment);
        initToolbar();
        ButterKnife.inject(this);
        mViewModel = new CommentsModel();
        initView();
        initRegister();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        parseIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the send view gets this listener in initView, so any click here means send.
        Editable editable = mCommentEditText.getText();
        if (editable != null) {
            String message = editable.toString();
            // Whitespace-only input is refused, but the untrimmed message is what gets sent.
            if (!TextUtils.isEmpty(message.trim())) {
                Photo photo = currentPhoto();
                // mPid is overwritten with the current page's photo before the checks; a pid of 0
                // ends here with no message.
                mPid = photo.getPid();
                if (mPid != 0) {
                    if (photo.getOwner() != null) {
                        addComment(photo, message);
                        // After any send the bar returns to plain comment mode, even if the send
                        // was a reply.
                        mCommentType = CommentType.COMMENT;
                        mCommentEditText.setHint(R.string.publish_comment);
                        mCommentEditText.setText("");
                        UIHelper.hideSoftInput(mCommentEditText);
                    } else {
                        UIHelper.shortToast(R.string.comment_post_owner);
                    }
                }
            } else {
                UIHelper.shortToast(R.string.please_input_comment);
            }
        }
    }

    @Override
    public void onClickRetry() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            UIHelper.shortToast(R.string.net_error_general);
        } else {
            // onLazyLoad reloads through the base class, behind the progress view.
            showProgressView();
            onLazyLoad();
        }
    }

    private void addComment(Photo photo, String message) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The comment is built locally so it can be shown before the server answers. Its time
            // is in seconds with the milliseconds as a fraction, e.g. 1500 ms gives "1.5". Its
            // photoId is mPid as a decimal string, which refreshComment later parses back.
            final Comment comment = new Comment();
            // 评论时间(秒)
            comment.setCreateTime(System.currentTimeMillis() / 1000.0 + "");
            // 评论者信息
            comment.setSender(mLoginUser);

            // 为回复或评论添加帖子ID
            comment.setPhotoId(mPid + "");
            CommentContent commentContent = new CommentContent();
            commentContent.setText(message);
            comment.setContent(commentContent);
            // A top-level comment goes to the photo owner with type "0"; a reply goes to the
            // sender of mComment with type "1" and that comment's id as replyId.
            if (mCommentType == CommentType.COMMENT) {
                comment.setReceiver(photo.getOwner());
                comment.setType("0");
            } else {
                User userReceiver = mComment.getSender();
                comment.setReceiver(userReceiver);
                comment.setType("1");
                comment.setReplyId(mComment.getId());
            }

            Observable<ApiResponse<Comment>> commentObservable;
            if (mCommentType == CommentType.COMMENT) {
                // The two publicComment overloads follow the same split: the owner's user id for a
                // comment, the whole replied-to comment for a reply.
                commentObservable = mViewModel.publicComment(mPid, photo.getOwner().getUserId(), message);
            } else {
                commentObservable = mViewModel.publicComment(mPid, mComment, message);
            }

            // No scheduler is given. The counts below and the bus post run at once, before any
            // response arrives; a failure takes them back as a deletion does and says so.
            commentObservable.subscribe(response -> onCommentNext(response), throwable -> {
                Logger.e(throwable);
                UIHelper.shortToast(R.string.comment_failed);
                photo.setComments(photo.getComments() - 1);
                Album failedAlbum = AlbumPool.gAlbumPool.getAlbum(photo.getAid());
                if (failedAlbum != null) {
                    failedAlbum.setComments(failedAlbum.getComments() - 1);
                }
                RxBusManager.post("delete_comment", comment);
            });
            photo.setComments(photo.getComments() + 1);
            Album album = AlbumPool.gAlbumPool.getAlbum(photo.getAid());
            if (album != null) {
                album.setComments(album.getComments() + 1);
            }
            // This activity's own "comment_photo" subscription passes the local comment to
            // refreshComment, so it appears on the page at once; a successful response later goes
            // through refreshComment again via onCommentNext.
            RxBusManager.post("comment_photo", comment);
        } else {
            UIHelper.shortToast(R.string.net_error_general);
        }
    }

    protected void onCommentNext(ApiResponse<Comment> response) {
        // Status 10627 only shows the failure toast and refreshes nothing; any other status passes
        // response.data to refreshComment.
        if (10627 == response.status) {
            UIHelper.shortToast(R.string.comment_failed);
        } else {
            refreshComment(response.data);
        }
    }

    protected void onNetError(Throwable throwable) {
        // Only an ApiException shows its message and may close the screen; any throwable, null
        // included, still shows the error view when the device is offline.
        if (throwable != null && throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            UIHelper.shortToast(exception.getErrorCode().getMessage());
            throwable.printStackTrace();
            // 图片已不存在时通知删除并关闭界面
            if (10659 == exception.getErrorCode().getCode() || 10658 == exception.getErrorCode().getCode()) {
                RxBusManager.post("delete_photo", mPid);
                finish();
            }
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorView();
        }
    }

    private void initToolbar() {
        mToolbarLayout.setLeftIcon(R.drawable.v2_back_selector);
        mToolbarLayout.setTitle(R.string.album_detail);
    }

    protected void initView() {
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mCommentEditText.setHint(R.string.publish_comment);
        mCommentSend.setOnClickListener(this);
        mCommentEditText.addTextChangedListener(mTextWatcher);
    }

    protected void initRegister() {
        // Each subscription is keyed to this activity and delivers on the main thread, because the
        // handlers touch views; errors are only logged.
        RxBusManager.register(this, "comment_photo", Comment.class).observeOn(AndroidSchedulers.mainThread()).subscribe(comment -> {
            refreshComment(comment);
        }, throwable -> Logger.e(throwable));

        RxBusManager.register(this, "delete_album", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(pid -> {
            deleteAlbum(pid);
        }, throwable -> Logger.e(throwable));

        // This also receives the events that this activity posts itself, from the delete menu item
        // and from onNetError.
        RxBusManager.register(this, "delete_photo", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(pid -> {
            deletePhoto(pid);
        }, throwable -> Logger.e(throwable));
    }

    protected void refreshComment(Comment comment) {
        // Every page the adapter reports is scanned, not only the visible one, and the comment is
        // added to each fragment whose pid equals its photo id; e.g. photoId "42" reaches the
        // fragment with pid 42. A null comment, an empty id, or an id with non-digits such as "-5"
        // changes nothing.
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CommentFragment fragment = getCommentFragment(i);
            if (fragment != null) {
                Long pid = fragment.getPid();
                if (comment != null) {
                    String pidStr = comment.getPhotoId();
                    if (!TextUtils.isEmpty(pidStr) && TextUtils.isDigitsOnly(pidStr)) {
                        long pidLong = Long.valueOf(pidStr);
                        if (pid == pidLong) {
                            fragment.addComment(comment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with each Long from a "delete_album" bus event, on the main thread.
     */
    protected abstract void deleteAlbum(long pid);

    protected void onDownloadPhoto(int index) {
        CommentFragment fragment = getCommentFragment(index);
        if (fragment != null) {
            String path = fragment.getPhotoPath();
            File photoFile = path == null ? null : new File(path);
            // The source file must exist and be at least 100 bytes long; otherwise a toast is
            // shown and nothing is copied.
            if (TextUtils.isEmpty(path) || !photoFile.exists() || photoFile.length() < 100) {
                UIHelper.shortToast(R.string.tc_event_Save_photo);
                return;
            }

            // The copy runs on the io scheduler, and the result toast runs on the main thread.
            Observable.create(subscriber -> {
                try {
                    File pathFile = FileUtil.getPathFile(path);
                    // A target file already over 100 bytes counts as saved and is neither copied
                    // again nor rescanned.
                    if (pathFile.exists() && pathFile.length() > 100) {
                        subscriber.onNext(true);
                        return;
                    }
                    boolean copy = FileUtil.copy(photoFile, pathFile);
                    if (copy) {
                        // Only a successful copy is handed to the media scanner, as image/jpeg,
                        // with mScanCompletedListener to receive the result.
                        MediaScannerConnection.scanFile(CCApplication.gContext, new String[]{pathFile.getAbsolutePath()}, new String[]{"image/jpeg"}, mScanCompletedListener);
                        subscriber.onNext(true);
                    } else {
                        subscriber.onNext(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // true shows save_success and false shows save_failed; an exception only reaches
                // the log, with no toast.
                boolean download = (boolean) o;
                UIHelper.shortToast(download ? R.string.save_success : R.string.save_failed);
            }, throwable -> {
                Logger.e(throwable);
            });
        }
    }

    /**
     * 图片保存通知返回
     */
    private MediaScannerConnection.OnScanCompletedListener mScanCompletedListener = (path, uri) -> {
        // A null uri posts nothing. The uri's last path segment is taken as the code: a uri ending
        // in "/123" gives code 123, which goes out with the saved path in a "download_photo"
        // event. A segment containing non-digits posts nothing.
        String uriStr = uri == null ? "" : uri.toString();
        if (!TextUtils.isEmpty(uriStr)) {
            String code = uriStr.substring(uriStr.lastIndexOf('/') + 1);
            if (TextUtils.isDigitsOnly(code)) {
                Integer id = Integer.valueOf(code);
                LocalPhoto photo = new LocalPhoto();
                photo.setCode(id);
                photo.setPath(path);
                RxBusManager.post("download_photo", photo);
            }
        }
    };

    /**
     * 翻页时调用,子类可在此加载更多数据
     *
     * @param position 当前选中的位置
     */
    protected void loadMoreOnScroll(int position) {
    }

    /**
     * May return null for an index; every caller here skips null.
     */
    protected abstract CommentFragment getCommentFragment(int index);

    public void replyComment(Comment comment) {
        // The next send becomes a reply to this comment at once; the hint, focus and keyboard
        // follow 100 ms later through mHandler. The comment's sender must not be null.
        mCommentType = CommentType.REPLY;
        mComment = comment;
        final String hintText = String.format(getString(R.string.reply_comment_hint), comment.getSender().getNickname());
        mHandler.postDelayed(() -> {
            mCommentEditText.setHint(hintText);
            mCommentEditText.requestFocus();
            UIHelper.showSoftInput(mCommentEditText);
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // In reply mode, back only leaves reply mode and keeps the screen open, so a second back
        // is needed to close it; mComment is kept but goes unread until the next replyComment.
        if (mCommentType == CommentType.REPLY) {
            mCommentType = CommentType.COMMENT;
            mHandler.postDelayed(() -> {
                mCommentEditText.setHint(R.string.publish_comment);
                UIHelper.hideSoftInput(mCommentEditText);
            }, 100);
        } else {
            super.onBackPressed();
        }
    }

    protected void showOverFlow(int position) {
        String ownerId = currentPhotoOwnerId(position);
        // A null owner id never equals the login user's id, so photos with no known owner get the
        // report menu; mLoginUser and its id must not be null.
        if (mLoginUser.getUserId().equals(ownerId)) {
            inflatMenu(R.menu.menu_publish);
        } else {
            inflatMenu(R.menu.menu_publish_report);
        }
    }

    protected abstract Photo getPhoto(int index);

    /**
     * Tries the photo's oid, then its owner's user id, then the owner's nested user info id,
     * stopping at the first non-empty one; if all of them fail, the last value read is returned,
     * which may be empty or null.
     */
    protected String currentPhotoOwnerId(int index) {
        String ownerId;
        User owner;
        Photo photo = getPhoto(index);
        if (photo != null) {
            ownerId = photo.getOid();
            if (TextUtils.isEmpty(ownerId)) {
                owner = photo.getOwner();
                if (owner != null) {
                    ownerId = owner.getUserId();
                    if (TextUtils.isEmpty(ownerId)) {
                        User.UserInfo user = owner.getUser();
                        if (user != null) {
                            ownerId = user.getUserId();
                        }
                    }
                }
            }
        } else {
            ownerId = null;
        }
        return ownerId;
    }

    /**
     * Called in onCreate before the layout exists and again from onNewIntent, so it cannot rely on
     * the views.
     */
    protected abstract void parseIntent(Intent intent);

    /**
     * onClick and the delete menu branch use the result without a null check, while the report
     * branch allows null.
     */
    protected abstract Photo currentPhoto();

    /**
     * Reached through every "delete_photo" bus event, including those this activity posts.
     */
    public abstract void deletePhoto(long pid);

    /**
     * Selects the receiver, the type code and the server call in addComment.
     */
    public enum CommentType {
        COMMENT,
        REPLY
    }

}
