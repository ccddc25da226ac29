/*
 * Binds one feed entry's avatar, names, photo, text and buttons from the inflated layout, and
 * turns taps on them into calls on a single OnUserFeedClickListener. onFinishInflate must run
 * before any other method, because every view field is looked up there and the other methods
 * dereference them. resetClickEvent routes most views to this view's onClick, which dispatches by
 * view id, while fakePhotoClick and processPraise later detach some of those handlers. Photo taps
 * arrive separately through the gesture listener set in addPhotoClick, and upload progress is
 * shown through UserFeedPhotoFakeView.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.utils.ViewUtils;

public class UserFeedItemView extends FrameLayout implements View.OnClickListener {

    private ImageView mAvatar;

    private TextView mNickname;

    private TextView mAlbumName;

    private TextView mAlbumName1;

    private TextView mAlbumName2;

    private TextView mAlbumName3;

    private TextView mTime;

    private ImageView mAttention;

    private UserFeedPhotoView mPhoto;

    private TextView mPhotoDescription;

    private TextView mPhotoLoaction;

    private Button mPraise;

    private Button mComment;

    private Button mShare;

    private View mUserClickView;

    private UserFeedPhotoFakeView mUploadPicture;

    private DynamicHeightImageView mBgLike;

    private ImageView mIvLike;

    /**
     * Receives every callback. Each dispatch checks it for null, so taps made before
     * setOnUserFeedClickListener are silently dropped.
     */
    OnUserFeedClickListener mClickListener;

    public UserFeedItemView(Context context) {
        super(context);
    }

    public UserFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFeedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Toggles only between VISIBLE and GONE, and writes visibility only when it differs, so a
     * hidden view takes no layout space and INVISIBLE is never produced here.
     */
    private void showView(View view, boolean isShow) {
        if (isShow) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * resetClickEvent does not install this gesture listener, so photo taps do nothing until this
     * is called. fakePhotoClick removes it again.
     */
    public void addPhotoClick() {//为图片增加点击事件
        mPhoto.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
            @Override
            public void onDoubleTap() {
                if (mClickListener != null) {
                    mClickListener.photoDoubleClick();
                }
            }

            @Override
            public void onSingleTap() {
                if (mClickListener != null) {
                    mClickListener.photoSingleTapClick();
                }
            }
        });
    }

    /**
     * Also clears the praise selected state and the photo gesture listener. The user area, album
     * names, attention and re-upload handlers stay wired.
     */
    public void fakePhotoClick() {//赞、评论、分享、地点、描述都不能被点击
        mPraise.setSelected(false);
        mPraise.setOnClickListener(null);
        mShare.setOnClickListener(null);
        mComment.setOnClickListener(null);
        mPhotoLoaction.setOnClickListener(null);
        mPhotoDescription.setOnClickListener(null);
        mPhoto.setGestureListener(null);
    }

    public ImageView getAvatarView() {
        return mAvatar;
    }

    public ImageView getBgLikeView() {
        return mBgLike;
    }

    public ImageView getLikeView() {
        return mIvLike;
    }

    public UserFeedPhotoView getPhotoView() {
        return mPhoto;
    }

    public View getPraiseView() {
        return mPraise;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 1200);
        // An id outside these cases triggers no callback, though the view is still passed to
        // setDelayedClickable above.
        switch (v.getId()) {
            case R.id.user_item_user:
                if (mClickListener != null) {
                    mClickListener.userClick();
                }
                break;
            // All four album-name views share one callback, so the listener cannot tell which of
            // them was tapped.
            case R.id.user_item_albumname:
            case R.id.user_item_albumname_lefttop:
            case R.id.user_item_albumname_lefttop2:
            case R.id.user_item_albumname_righttop:
                if (mClickListener != null) {
                    mClickListener.albumNameClick();
                }
                break;
            case R.id.user_item_praise:
                if (mClickListener != null) {
                    mClickListener.praiseClick();
                }
                break;
            case R.id.user_item_comment:
                if (mClickListener != null) {
                    mClickListener.commentClick();
                }
                break;
            case R.id.user_item_share:
                if (mClickListener != null) {
                    mClickListener.shareClick();
                }
                break;
            // Description and location both report photoClick, which is separate from the photo's
            // own single-tap and double-tap callbacks.
            case R.id.user_item_description:
            case R.id.user_item_location:
                if (mClickListener != null) {
                    mClickListener.photoClick();
                }
                break;
        }
    }

    /**
     * Caches the child views by id. mTime and mAttention start GONE and appear only through
     * showTimeView or showAttentionView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUserClickView = findViewById(R.id.user_item_user);
        mAvatar = (ImageView) findViewById(R.id.user_item_avatar);
        mNickname = (TextView) findViewById(R.id.user_item_nickname);
        mAlbumName = (TextView) findViewById(R.id.user_item_albumname);
        mAlbumName1 = (TextView) findViewById(R.id.user_item_albumname_lefttop);
        mAlbumName2 = (TextView) findViewById(R.id.user_item_albumname_lefttop2);
        mAlbumName3 = (TextView) findViewById(R.id.user_item_albumname_righttop);
        mTime = (TextView) findViewById(R.id.user_item_time);
        mTime.setVisibility(GONE);
        mAttention = (ImageView) findViewById(R.id.user_item_attention);
        mAttention.setVisibility(GONE);
        mPhoto = (UserFeedPhotoView) findViewById(R.id.user_item_photoview);
        mPhotoDescription = (TextView) findViewById(R.id.user_item_description);
        mPhotoLoaction = (TextView) findViewById(R.id.user_item_location);
        mPraise = (Button) findViewById(R.id.user_item_praise);
        mComment = (Button) findViewById(R.id.user_item_comment);
        mShare = (Button) findViewById(R.id.user_item_share);
        mUploadPicture = (UserFeedPhotoFakeView) findViewById(R.id.user_item_uploadpicture);
        mBgLike = (DynamicHeightImageView) findViewById(R.id.user_item_bg_like);
        mIvLike = (ImageView) findViewById(R.id.user_item_like);
    }

    /**
     * A praised item shows as selected and loses its click handler, so a second praise cannot be
     * sent. For example, processPraise(true) makes later taps do nothing, and processPraise(false)
     * reconnects onClick.
     */
    public void processPraise(boolean isPraise) {
        mPraise.setSelected(isPraise);
        if (isPraise) {
            mPraise.setClickable(false);
            mPraise.setOnClickListener(null);
        } else {
            mPraise.setClickable(true);
            mPraise.setOnClickListener(this);
        }
    }

    /**
     * Re-upload and attention use their own lambdas with a 500 ms delay rather than going through
     * onClick. Because this re-enables praise, call processPraise after it to keep a praised item
     * locked.
     */
    public void resetClickEvent() {
        mUploadPicture.setReUploadClickListener((v)->{
            ViewUtils.setDelayedClickable(v, 500);
            if(mClickListener != null){
                mClickListener.reUploadPictureClick();
            }
        });

        mAttention.setOnClickListener((v)-> {
            ViewUtils.setDelayedClickable(v,500);
            if(mClickListener != null){
                mClickListener.attentionClick();
            }
        });

        mPraise.setClickable(true);
        mPraise.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mAlbumName.setOnClickListener(this);
        mAlbumName1.setOnClickListener(this);
        mAlbumName2.setOnClickListener(this);
        mAlbumName3.setOnClickListener(this);
        mUserClickView.setOnClickListener(this);
        mPhotoDescription.setOnClickListener(this);
        mPhotoLoaction.setOnClickListener(this);
    }

    public void setAlbumName(String name) {
        mAlbumName.setText(name);
    }

    public void setCommentText(String comment) {
        mComment.setText(comment);
    }

    public void setNickname(String nickname) {
        mNickname.setText(nickname);
    }

    /**
     * Replaces any earlier listener. Passing null silences all callbacks, including those from the
     * lambdas set in resetClickEvent.
     */
    public void setOnUserFeedClickListener(OnUserFeedClickListener click) {
        mClickListener = click;
    }


    /**
     * Forwarded to the photo view, which decides whether the colour set by setPhotoDrawMaskColor
     * is painted.
     */
    public void setPhotoCanDrawMaskColor(boolean canDraw) {
        mPhoto.setCanDrawMaskColor(canDraw);
    }

    public void setPhotoDesc(String desc) {
        mPhotoDescription.setText(desc);
    }

    public void setPhotoDrawMaskColor(int color) {
        mPhoto.setDrawMaskColor(color);
    }

    public void setPhotoLocation(String loaction) {
        mPhotoLoaction.setText(loaction);
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    /**
     * Takes a View visibility constant directly, so INVISIBLE is possible here, unlike the boolean
     * show methods.
     */
    public void setUploadPictureVisible(int visible) {
        mUploadPicture.setVisibility(visible);
    }

    public void showAlbumNameView(boolean show) {
        showView(mAlbumName, show);
    }

    public void showAttentionView(boolean show) {
        showView(mAttention, show);
    }

    public void showNickNameView(boolean show) {
        showView(mNickname, show);
    }

    public void showPhotoDesc(boolean show) {
        showView(mPhotoDescription, show);
    }

    public void showPhotoLocation(boolean show) {
        showView(mPhotoLoaction, show);
    }

    public void showTimeView(boolean show) {
        showView(mTime, show);
    }

    /**
     * The fail and start states force the placeholder visible, and success hides it. See
     * UserFeedPhotoFakeView.
     */
    public void uploadPictureFail() {
        mUploadPicture.feedUploadPictureFail();
    }

    public void uploadPictureStart() {
        mUploadPicture.feedUploadPictureStart();
    }

    public void uploadPictureSuccess() {
        mUploadPicture.feedUploadPictureSuccess();
    }

    /**
     * Implemented by the host. Calls come from onClick, the photo gesture listener, and the
     * attention and re-upload lambdas.
     */
    public interface OnUserFeedClickListener {
        void attentionClick();

        void photoClick();

        void photoSingleTapClick();
        
        void photoDoubleClick();

        void userClick();

        void praiseClick();

        void shareClick();

        void commentClick();

        void reUploadPictureClick();

        void albumNameClick();
    }

}
