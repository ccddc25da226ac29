/*
 * Shows the comments for one photo, given by a pid extra, reusing NormalCommentActivity's pager,
 * comment box and model. parseIntent reads the pid and an optional Comment and finishes when the
 * pid is absent or zero. initView fetches the photo through the model when PhotoPool lacks it,
 * then initViewPager shows the content and wires the page listener, hint, send button and text
 * watcher. onLazyLoad fills the pager with this single pid, and showSoftKeyBoard opens a reply to
 * the passed comment.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.CommentsModel;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.adapter.CommentViewPagerAdapter;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.UIHelper;

public class SingleCommentActivity extends NormalCommentActivity {
    /**
     * Set once content is shown, by initViewPager or showSoftKeyBoard, so showSoftKeyBoard skips a
     * second showContentView.
     */
    private boolean mHasInitilize;

    public static void launch(Context context, long pid) {
        Intent i = new Intent(context, SingleCommentActivity.class);
        i.putExtra("pid", pid);
        context.startActivity(i);
    }

    /**
     * This form also passes a Comment, which parseIntent reads back so showSoftKeyBoard can reply
     * to it.
     */
    public static void launch(Context context, long pid, Comment mComment) {
        Intent i = new Intent(context, SingleCommentActivity.class);
        i.putExtra("pid", pid);
        i.putExtra("comment", mComment);
        context.startActivity(i);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected Photo getPhoto(int position) {
        Photo photo = null;
        if (mViewPagerAdapter.getCount() > 0) {
            int currentItem = mViewPager.getCurrentItem();
            Long pid = mViewPagerAdapter.getPhotos().get(currentItem);
            photo = PhotoPool.gPhotoPool.getPhoto(pid);

        }
        return photo;
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            mPid = intent.getLongExtra("pid", 0);
            mComment = intent.getParcelableExtra("comment");
            // getLongExtra yields 0 when no pid was passed, so 0 counts as missing; finish() does
            // not stop this method from returning normally.
            if (mPid == 0) finish();
        } else {
            finish();
        }
    }


    @Override
    protected void onLazyLoad() {
        mViewPagerAdapter = new CommentViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addPhotoId(mPid);
        mViewPager.setAdapter(mViewPagerAdapter);
        showOverFlow(View.VISIBLE);
    }


    @Override
    protected void initView() {
        // When the photo is not pooled, a progress view covers the screen while the model fetches
        // it; an error logs and closes the screen.
        if (PhotoPool.gPhotoPool.getPhoto(mPid) == null) {
            showProgressView();
            mViewModel.getPhotoAdded(mPid).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                initViewPager();
            }, throwable -> {
                Logger.e(throwable);
                finish();
            });
        } else {
            initViewPager();
        }

    }

    private void initViewPager() {
        // Checks the pool again so a fetch that ends without the photo in PhotoPool shows a toast
        // and closes instead of leaving the progress view up.
        if (PhotoPool.gPhotoPool.getPhoto(mPid) == null) {
            UIHelper.shortToast(R.string.photo_is_not_exist);
            finish();
        } else {
            showContentView();
            mHasInitilize = true;
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            mCommentEditText.setHint(R.string.reply_hint_text);
            mCommentSend.setOnClickListener(this);
            mCommentEditText.addTextChangedListener(mTextWatcher);
        }
    }


    public void showSoftKeyBoard() {
        if (!mHasInitilize) {
            showContentView();
            mHasInitilize = true;
        }
        // Opens a reply only when a Comment came in the intent; otherwise it just makes sure
        // content is shown.
        if (this.mComment != null) {
            replyComment(mComment);
        }
    }
}
