/*
 * Binds one CCFeedUserPublish entry to a feed row through IView and turns the row's clicks into
 * listener calls. setUserFeedData stores the entry and its list position, then redraws the whole
 * row. Each click method reads that stored entry, so setUserFeedData must have been called first.
 * Several click handlers change the photo model directly, such as the liked flag, like count, like
 * list and relation, as well as the view. A later redraw of the same entry therefore keeps those
 * changes. Entries whose photo tag marks them fake get upload-progress UI and a separate picture
 * strategy instead of the normal image.
 */
package us.renbenix.cc.feed.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.FakePictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import us.renbenix.cc.feed.adapter.FeedAndFeatureUserListAdapter;
import us.renbenix.cc.feed.view.IFeedUploadPictureView;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.ui.widget.CollecAnim;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;

public class UserFeedItemPresenter {

    private IView mView;

    private CCFeedUserPublish mData;

    private FeedAndFeatureUserListAdapter.OnFeedUserClickListener mClickListener;

    private OnPhotoItemClickListener mOnPhotoItemClickListener;

    private IAvatarShow mAvatarShow;

    private IPictureShow mPictureShow;

    private FakePictureShow mFakePictureShow;

    /**
     * List position handed to OnPhotoItemClickListener; stays -1 until setUserFeedData runs.
     */
    private int mPosition = -1;

    public UserFeedItemPresenter(IView view) {

        mView = view;

        mAvatarShow = new AvatarShow();

        mPictureShow = new NormalPictureShow();

        // Built with the screen width and used only to show fake photos in invalidateUI.
        mFakePictureShow = new FakePictureShow(AlbumUtils.SCREEN_WIDTH);
    }

    public void setUserFeedData(CCFeedUserPublish data, int positon) {

        mData = data;
        mPosition = positon;

        invalidateUI();
    }

    public void setClickListener(FeedAndFeatureUserListAdapter.OnFeedUserClickListener clickListener) {

        mClickListener = clickListener;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {

        mOnPhotoItemClickListener = listener;
    }

    public void reUploadPictureClick() {

        if (mClickListener != null) {

            mClickListener.onReUploadPictureClick(mData);
        }
    }

    /**
     * Updates the view at once and records relation 1 on the photo. invalidateUI shows the follow
     * button only when relation equals RELATION_NONE and the poster is not the current user.
     */
    public void attentionClick() {

        mView.showAttentionView(false);

        mView.showTimeView(true);

        CCPhoto photo = mData.getPhoto();
        CCUser user = mData.getUserInfo();

        photo.setRelation(1);

        if (mClickListener != null) {

            mClickListener.onAttentionBtnClick(user);
        }
    }

    public void commentClick() {

        CCPhoto ccPhoto = mData.getPhoto();

        if (mClickListener != null) {

            mClickListener.onFeedUserCommentClick(ccPhoto, null);
        }
    }

    /**
     * Hands the listener the row's photo view itself, together with the photo model.
     */
    public void shareClick() {

        CCPhoto ccPhoto = mData.getPhoto();

        CCImageLoaderView drawable = mView.getPhotoView();

        if (mClickListener != null) {

            mClickListener.onFeedUserShareClick(drawable, ccPhoto);
        }
    }

    /**
     * Marks the photo liked, adds one to its count and puts the current user at the front of the
     * like list, all before the listener is told. For example, 7 likes become 8 and the button
     * then reads 8.
     */
    public void praiseClick() {

        CCPhoto ccPhoto = mData.getPhoto();

        CCUser hostUser = CCPreferences.getInstance().getCurUser();

        View v = mView.getPraiseView();

        v.startAnimation(CollecAnim.newDefault());

        ccPhoto.setLiked(true);

        int likes = ccPhoto.getLikes();

        ccPhoto.setLikes(likes + 1);

        List<CCUser> likesUser = mData.getLikeList();

        // A null like list is replaced by a new list that holds only the current user, and that
        // list is stored back on the entry.
        if (likesUser == null) {

            likesUser = new ArrayList<>();

            likesUser.add(0, hostUser);

            mData.setLikeList(likesUser);
        } else {

            likesUser.add(0, hostUser);
        }

        // The praise view must be a Button, since its text is set to the new count next.
        v.setSelected(true);

        ((Button) v).setText(Integer.toString(ccPhoto.getLikes()));

        // Clearing the click listener stops a second tap from counting the like again until the
        // row's click handlers are set anew.
        v.setOnClickListener(null);

        if (mClickListener != null) {

            mClickListener.onFeedUserPraiseClick(mData);
        }
    }

    public void albumNameClick() {

        CCAlbum album = mData.getAlbum();

        if (mClickListener != null) {

            mClickListener.onAlbumClick(album);
        }
    }

    public void userClick() {

        CCUser user = mData.getUserInfo();

        if (mClickListener != null) {

            mClickListener.onUserInfoClick(user);
        }
    }

    /**
     * A plain photo tap behaves like the comment button.
     */
    public void photoClick() {

        commentClick();
    }

    public void photoSingleTapClick() {

        if (mOnPhotoItemClickListener != null) {

            mOnPhotoItemClickListener.onPhotoSingleTap(mPosition);
        }
    }

    /**
     * Only when a photo item listener is set does a double tap mark the photo liked, play the like
     * animation and select the praise view. Unlike praiseClick, it leaves the like count and like
     * list unchanged.
     */
    public void photoDoubleClick() {

        CCPhoto ccPhoto = mData.getPhoto();

        View praiseView = mView.getPraiseView();

        ImageView likeBg = mView.getBgLikeView();

        ImageView likeView = mView.getLikeView();

        if (mOnPhotoItemClickListener != null) {

            ccPhoto.setLiked(true);

            UIHelper.animatePhotoLike(likeBg, likeView);

            praiseView.setSelected(true);

            mOnPhotoItemClickListener.onPhotoDoubleTap(mPosition);
        }
    }

    /**
     * Redraws every part of the row from mData, and throws if setUserFeedData was given null.
     */
    private void invalidateUI() {

        if (mData == null) {
            throw new RuntimeException("user feed data can't be null");
        }

        // Adapter that routes FeedUploadPicturePresenter's upload events to this presenter's IView
        // upload methods.
        IFeedUploadPictureView iFeedUploadPictureView = new IFeedUploadPictureView() {

            @Override
            public void onFeedUploadPictureStart() {

                mView.uploadPictureStart();
            }

            @Override
            public void onFeedUploadPictureSuccess() {

                mView.uploadPictureSuccess();
            }

            @Override
            public void onFeedUploadPictureFail() {

                mView.uploadPictureFail();
            }
        };

        CCUser hostUser = CCPreferences.getInstance().getCurUser();

        CCAlbum album = mData.getAlbum();
        CCUser user = mData.getUserInfo();
        CCPhoto ccPhoto = mData.getPhoto();

        ImageLoaderView avatarView = mView.getAvatarView();

        ImageLoaderView photoView = mView.getPhotoView();

        FeedUploadPicturePresenter feedUploadPicturePresenter = new FeedUploadPicturePresenter(iFeedUploadPictureView);

        // The mask starts enabled with a semi-transparent black. When a photo is present it is
        // later switched to match the fake flag.
        mView.setPhotoCanDrawMaskColor(true);
        mView.setPhotoDrawMaskColor(Color.argb(150, 0, 0, 0));

        // A null user or album leaves those fields as they were; only a null or empty string hides
        // a field.
        if (user != null) {

            String avatar = user.getAvatar();

            mAvatarShow.showAvatar(avatar, avatarView);

            String nickname = user.getNickname();

            if (!TextUtils.isEmpty(nickname)) {

                mView.showNickNameView(true);
                mView.setNickname(nickname);
            } else {

                mView.showNickNameView(false);
            }
        }

        if (album != null) {

            String name = album.getName();

            if (!TextUtils.isEmpty(name)) {

                mView.showAlbumNameView(true);
                mView.setAlbumName(name);
            } else {

                mView.showAlbumNameView(false);
            }
        }

        boolean isFake = false;

        if (ccPhoto != null) {

            int relation = ccPhoto.getRelation();

            // The follow button shows only for another user's photo whose relation is
            // RELATION_NONE. The current user's own photos, and photos with any other relation,
            // show the time instead.
            if (hostUser.getUserId().equals(user.getUserId()) ||
                    relation != CCPhoto.RELATION_NONE) {

                mView.showTimeView(true);

                mView.showAttentionView(false);
            } else {

                mView.showTimeView(false);

                mView.showAttentionView(true);
            }

            // A missing tag counts as not fake.
            CCPhoto.ETag eTag = ccPhoto.getEtag();
            if (eTag != null) {
                isFake = eTag.isFake();
            }

            // In the fake branch the server time is used unscaled and its gap from feedTime is
            // subtracted from the device clock. For example, feedTime 1000, server time 1500 and a
            // clock of 9000 give 9000 - 500 = 8500.
            if (isFake) {

                long feedTime = mData.getFeedTime();
                long serverTime = (long) (Double.valueOf(mData.getServerTime()) * (1));
                long timeValue = System.currentTimeMillis() - (serverTime - feedTime);

                mView.setTime(TimeFormatUtils.refreshUpdatedAtValue(timeValue));
            } else {

                // Here the server time is multiplied by 1000 and only the gap is passed on. For
                // example, feedTime 4000 and server time 5 give 5000 - 4000 = 1000.
                long feedTime = mData.getFeedTime();
                long serverTime = (long) (Double.valueOf(mData.getServerTime()) * 1000);

                mView.setTime(TimeFormatUtils.refreshUpdatedAtValue(serverTime - feedTime));
            }

            // 这里开始处理上传状态
            mView.setPhotoCanDrawMaskColor(isFake);
            // Real photos hide the re-upload control and load from the tag through the normal
            // strategy. Fake photos show the control, report their upload state and load through
            // the fake strategy.
            if (!isFake) {

                mView.setUploadPictureVisible(View.GONE);

                mPictureShow.showPicture(eTag, photoView);
            } else {

                mView.setUploadPictureVisible(View.VISIBLE);

                // A value other than the three constants sends no upload callback. A successful
                // upload also switches the mask off.
                int uploadState = mData.getUploadState();

                // 0: 上传中, 1: 上传成功, 2: 上传失败
                switch (uploadState) {
                    case CCFeedUserPublish.FEED_UPLOAD_PICTURE_START:

                        feedUploadPicturePresenter.feedUploadPictureStart();
                        break;
                    case CCFeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS:

                        feedUploadPicturePresenter.feedUploadPictureSuccess();

                        mView.setPhotoCanDrawMaskColor(false);
                        break;
                    case CCFeedUserPublish.FEED_UPLOAD_PICTURE_FAIL:

                        feedUploadPicturePresenter.feedUploadPictureFail();
                        break;
                }

                mFakePictureShow.showPicture(ccPhoto, photoView);
            }

            // Without a tag, the description's visibility is left unchanged.
            if (eTag != null) {

                String photoDescription = eTag.getDesc();

                if (!TextUtils.isEmpty(photoDescription)) {

                    mView.showPhotoDesc(true);
                    mView.setPhotoDesc(photoDescription);
                } else {

                    mView.showPhotoDesc(false);
                }
            }

            String photoLocation = ccPhoto.getAddress();

            if (!TextUtils.isEmpty(photoLocation)) {

                mView.showPhotoLocation(true);

                mView.setPhotoLocation(photoLocation);
            } else {

                mView.showPhotoLocation(false);
            }

            // Counts above 99 show as 99+, and zero or less show as empty text. For example, 150
            // gives 99+ and 42 gives 42.
            int commentsNum = ccPhoto.getComments();

            if (commentsNum > 0) {

                if (commentsNum > 99) {

                    mView.setCommentText("99+");
                } else {

                    mView.setCommentText(Integer.toString(commentsNum));
                }
            } else {

                mView.setCommentText("");
            }

            // Handlers are reset here; the praise state and the photo's click behaviour for this
            // entry are then applied afresh.
            mView.resetClickEvent();

            boolean meLike = ccPhoto.getLiked();

            mView.processPraise(meLike);

            // A fake photo gets the fake click behaviour until its upload succeeds; every other
            // photo gets the normal one.
            if (isFake && mData.getUploadState() != CCFeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS) {

                mView.fakePhotoClick();
            } else {

                mView.addPhotoClick();
            }
        }
    }

    /**
     * Row view that the presenter reads widgets from and sends text, visibility and click setup
     * to.
     */
    public interface IView {

        /**
         * 获取头像View
         *
         * @return
         */
        ImageLoaderView getAvatarView();

        /**
         * 显示用户昵称
         *
         * @param show
         */
        void showNickNameView(boolean show);

        /**
         * 设置用户昵称
         *
         * @param nickname
         */
        void setNickname(String nickname);

        /**
         * 关注按钮
         *
         * @param show
         */
        void showAttentionView(boolean show);

        /**
         * 显示时间
         *
         * @param show
         */
        void showTimeView(boolean show);

        /**
         * 显示相集名
         *
         * @param show
         */
        void showAlbumNameView(boolean show);

        /**
         * 设置相集名
         *
         * @param albumName
         */
        void setAlbumName(String albumName);

        /**
         * 显示照片介绍
         *
         * @param show
         */
        void showPhotoDesc(boolean show);

        /**
         * 设置照片介绍
         *
         * @param photoDesc
         */
        void setPhotoDesc(String photoDesc);

        /**
         * 设置照片Mask
         *
         * @param color
         */
        void setPhotoDrawMaskColor(int color);

        /**
         * 设置照片是否能绘制Mask
         *
         * @param canDraw
         */
        void setPhotoCanDrawMaskColor(boolean canDraw);

        /**
         * 是否显示照片位置信息
         *
         * @param show
         */
        void showPhotoLocation(boolean show);

        /**
         * 设置照片位置信息
         *
         * @param location
         */
        void setPhotoLocation(String location);

        /**
         * 设置时间
         *
         * @param time
         */
        void setTime(String time);

        /**
         * 获取照片
         *
         * @return
         */
        CCImageLoaderView getPhotoView();

        /**
         * 设置评论数
         *
         * @param commentText
         */
        void setCommentText(String commentText);

        /**
         * 获取喜欢View
         *
         * @return
         */
        View getPraiseView();

        /**
         * 显示是否喜欢了
         *
         * @param meLike
         */
        void processPraise(boolean meLike);

        /**
         * 重置点击事件
         */
        void resetClickEvent();

        /**
         * 上传失败
         */
        void uploadPictureFail();

        /**
         * 上传成功
         */
        void uploadPictureSuccess();

        /**
         * 上传中
         */
        void uploadPictureStart();

        /**
         * Foreground and background images that UIHelper.animatePhotoLike animates on a double
         * tap.
         */
        ImageView getLikeView();

        ImageView getBgLikeView();

        /**
         * 设置是否显示重新上传
         * @param visibility
         */
        void setUploadPictureVisible(int visibility);

        /**
         * 设置未上传完成图片的点击事件
         */
        void fakePhotoClick();

        /**
         * 添加图片点击事件
         */
        void addPhotoClick();
    }
}
