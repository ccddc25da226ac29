/*
 * Shows one feed entry: the poster's avatar and nickname, album and topic labels, a photo with
 * description and location, praise, comment and share buttons, like views and an upload status
 * strip. It implements UserFeedItemPresenter.IView. The presenter pushes text, visibility and
 * upload state into it, and gets back the avatar, photo, praise and like views to work on
 * directly. No click reaches the presenter until resetClickEvent and addPhotoClick are called.
 * Most clicks go through one onClick that drops taps when there is no network. Re-upload,
 * attention and photo gestures skip that network check.
 */
package us.renbenix.cc.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.R;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.network.NetWorkUtils;
import us.renbenix.cc.feed.presenter.UserFeedItemPresenter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.FeedUserDownLoadImageView;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.util.ViewUtils;

public class UserFeedItemView extends FrameLayout implements View.OnClickListener, UserFeedItemPresenter.IView {

    private View mUserClickView;
    private ImageLoaderView mAvatar;
    private TextView mNickname;
    private TextView mAlbumName;
    private TextView mTime;
    private ImageView mAttention;

    private TextView mAlbumName1;  //#话题1#
    private TextView mAlbumName2;  //#话题2#
    private TextView mAlbumName3;  //#话题3#

    private FeedUserDownLoadImageView mPhoto;
    private TextView mPhotoDescription;
    private TextView mPhotoLoaction;

    private Button mPraise;
    private Button mComment;
    private Button mShare;
    private CCDynamicHeightImageView mBgLike;
    private ImageView mIvLike;
    private CCFeedUploadPictureView mUploadPicture;

    /**
     * May be null; every click and gesture handler checks it before calling.
     */
    private UserFeedItemPresenter mPresenter;

    public UserFeedItemView(Context context) {
        super(context);
    }

    public UserFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mUserClickView = findViewById(R.id.feed_user_top_parent);
        mAvatar = (ImageLoaderView)findViewById(R.id.id_feed_user_publish_avatar);
        mAvatar.displayCircle();
        mNickname = (TextView)findViewById(R.id.id_feed_user_publish_nickname);
        mAlbumName = (TextView)findViewById(R.id.id_feed_user_publish_description);
        mAlbumName1 = (TextView)findViewById(R.id.id_feed_user_publish_description1);
        mAlbumName2 = (TextView)findViewById(R.id.id_feed_user_publish_description2);
        mAlbumName3 = (TextView)findViewById(R.id.id_feed_user_publish_description3);
        mTime = (TextView)findViewById(R.id.id_feed_user_publish_time);
        // Time and attention start hidden. Only showTimeView or showAttentionView with true brings
        // them back.
        mTime.setVisibility(View.GONE);
        mAttention = (ImageView)findViewById(R.id.id_feed_user_publish_attention_btn);
        mAttention.setVisibility(View.GONE);
        mPhoto = (FeedUserDownLoadImageView)findViewById(R.id.id_feed_user_publish_photo);
        mPhotoDescription = (TextView)findViewById(R.id.id_feed_user_publish_photo_description);
        mPhotoLoaction = (TextView)findViewById(R.id.id_feed_user_publish_photo_location);
        mPraise = (Button)findViewById(R.id.id_feed_user_publish_praise_btn);
        mComment = (Button)findViewById(R.id.id_feed_user_publish_comment_btn);
        mShare = (Button)findViewById(R.id.id_feed_user_publish_share_btn);
        // The three uploadPicture methods delegate to this child's start, success and fail states.
        mUploadPicture = (CCFeedUploadPictureView)findViewById(R.id.id_feed_user_publish_upload_parent);
        mBgLike = (CCDynamicHeightImageView) findViewById(R.id.vBgLike);
        mIvLike = (ImageView) findViewById(R.id.ivLike);
    }

    public void setPresenter(UserFeedItemPresenter presenter){
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The delay is applied before the network check, so it happens even when the click is then
        // dropped.
        ViewUtils.setDelayedClickable(v, 500);
        if(NetWorkUtils.checkNetWorkStatus(v.getContext())){
            if(mPresenter != null){
                switch (v.getId()) {
                    case R.id.feed_user_top_parent:
                        mPresenter.userClick();
                        break;
                    // The main album label and the three topic labels all lead to the same
                    // albumNameClick.
                    case R.id.id_feed_user_publish_description1:
                    case R.id.id_feed_user_publish_description2:
                    case R.id.id_feed_user_publish_description:
                    case R.id.id_feed_user_publish_description3:
                        mPresenter.albumNameClick();
                        break;
                    // Taps on the description or location text count as a photo click. Taps on the
                    // photo image itself go through the gesture listener from addPhotoClick
                    // instead.
                    case R.id.id_feed_user_publish_photo_description:
                    case R.id.id_feed_user_publish_photo_location:
                        mPresenter.photoClick();
                        break;
                    case R.id.id_feed_user_publish_share_btn:
                        mPresenter.shareClick();
                        break;
                    case R.id.id_feed_user_publish_praise_btn:
                        mPresenter.praiseClick();
                        break;
                    case R.id.id_feed_user_publish_comment_btn:
                        mPresenter.commentClick();
                        break;
                }
            }
        }
    }

    @Override
    public void uploadPictureStart() {
        mUploadPicture.feedUploadPictureStart();
    }

    @Override
    public void uploadPictureSuccess() {
        mUploadPicture.feedUploadPictureSuccess();
    }

    @Override
    public void uploadPictureFail() {
        mUploadPicture.feedUploadPictureFail();
    }

    @Override
    public void setPhotoCanDrawMaskColor(boolean can) {
        mPhoto.setCanDrawMaskColor(can);
    }

    @Override
    public void setPhotoDrawMaskColor(int color) {
        mPhoto.setDrawMaskColor(color);
    }

    @Override
    public ImageLoaderView getAvatarView(){
        return mAvatar;
    }

    @Override
    public CCImageLoaderView getPhotoView(){
        return mPhoto;
    }

    @Override
    public void showNickNameView(boolean show) {
        showView(mNickname, show);
    }

    @Override
    public void setNickname(String nickname) {
        mNickname.setText(nickname);
    }

    @Override
    public void showAlbumNameView(boolean show) {
        showView(mAlbumName, show);
    }

    @Override
    public void setAlbumName(String albumName) {
        mAlbumName.setText(albumName);
    }

    @Override
    public void showTimeView(boolean show) {
        showView(mTime, show);
    }

    @Override
    public void setTime(String time) {
        mTime.setText(time);
    }

    @Override
    public void showAttentionView(boolean show) {
        showView(mAttention, show);
    }

    /**
     * Takes a raw View visibility constant, unlike the show methods, which choose only between
     * VISIBLE and GONE. It changes only the container, so the retry button and progress bar keep
     * whatever state the last start or fail call left.
     */
    @Override
    public void setUploadPictureVisible(int visible) {
        mUploadPicture.setVisibility(visible);
    }

    @Override
    public void showPhotoDesc(boolean show) {
        showView(mPhotoDescription, show);
    }

    @Override
    public void setPhotoDesc(String desc) {
        mPhotoDescription.setText(desc);
    }

    @Override
    public void showPhotoLocation(boolean show) {
        showView(mPhotoLoaction, show);
    }

    @Override
    public void setPhotoLocation(String location) {
        mPhotoLoaction.setText(location);
    }

    @Override
    public void setCommentText(String text) {
        mComment.setText(text);
    }

    @Override
    public void resetClickEvent() {
        // Unlike onClick, these two lambdas do no network check; they call the presenter whenever
        // one is set.
        mUploadPicture.setReUploadClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (mPresenter != null) {
                mPresenter.reUploadPictureClick();
            }
        });
        mAttention.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (mPresenter != null) {
                mPresenter.attentionClick();
            }
        });

        // This re-attaches the praise listener unconditionally, even if processPraise(true) or
        // fakePhotoClick had removed it. The button's selected state and clickable flag are left
        // as they were.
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

    @Override
    public void addPhotoClick() {
        // Single and double taps go to separate presenter calls, with no network check.
        mPhoto.setGestureListener(new GestureDetectorImageView.OnGestureListener() {

            @Override
            public void onSingleTap() {
                if (mPresenter != null) {
                    mPresenter.photoSingleTapClick();
                }
            }

            @Override
            public void onDoubleTap() {
                if (mPresenter != null) {
                    mPresenter.photoDoubleClick();
                }
            }
        });
    }

    @Override
    public void processPraise(boolean praised) {
        mPraise.setSelected(praised);
        if (praised) {
            mPraise.setClickable(false);
            mPraise.setOnClickListener(null);
        } else {
            mPraise.setClickable(true);
            mPraise.setOnClickListener(this);
        }
    }

    @Override
    public void fakePhotoClick() {
        mPraise.setSelected(false);
        mPraise.setClickable(false);
        mPraise.setOnClickListener(null);
        mComment.setOnClickListener(null);
        mPhoto.setGestureListener(null);
    }

    @Override
    public View getPraiseView() {
        return mPraise;
    }

    /**
     * The like background is a CCDynamicHeightImageView but is returned through the plain
     * ImageView type.
     */
    @Override
    public ImageView getBgLikeView() {
        return mBgLike;
    }

    @Override
    public ImageView getLikeView() {
        return mIvLike;
    }

    /**
     * Hiding uses GONE, so a hidden label frees its layout space. The check avoids redundant
     * setVisibility calls.
     */
    private void showView(View view, boolean show) {
        if(show) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if(view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }
}
