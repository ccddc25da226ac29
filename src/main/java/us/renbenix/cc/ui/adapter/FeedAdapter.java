/*
 * Binds a mixed feed list into four row layouts: recommended users to follow, a user's published
 * photo, friends' likes, and a block of interest photos. getView asks getItemViewType for each
 * row's kind and hands off to one builder, which reuses convertView unless it is null or a
 * NoneView, and returns a NoneView when the row lacks the data it needs. Follow and like taps
 * update the row's objects and the view at once, then send the request through FeedModel; the
 * Subscription is handed to the hosting BaseActivity when the context is one. The public methods
 * remove or refresh rows after a like, a comment deletion, or an album or photo deletion
 * elsewhere, and end with notifyDataSetChanged.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.FeatureUser;
import us.renbenix.cc.bean.Feed;
import us.renbenix.cc.bean.FeedAndFeature;
import us.renbenix.cc.bean.FeedInterestPhoto;
import us.renbenix.cc.bean.FeedLike;
import us.renbenix.cc.bean.FeedUserPublish;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.share.SharePictureProvider;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.FeedModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.FriendPraiseActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.RecPictureActivity;
import us.renbenix.cc.ui.UserCommentActivity;
import us.renbenix.cc.ui.UserRecommendActivity;
import us.renbenix.cc.ui.anim.CollectAnim;
import us.renbenix.cc.ui.view.FeatureUserView;
import us.renbenix.cc.ui.view.FeedInterestPhotoItemView;
import us.renbenix.cc.ui.view.FeedLikeItemView;
import us.renbenix.cc.ui.view.GridLayout;
import us.renbenix.cc.ui.view.LinearHoriScrollView;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.ui.view.UserFeedItemView;
import us.renbenix.cc.ui.view.UserFeedPhotoView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.wxapi.WXEntryActivity;
import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.core.assist.MutableImageSize;

/**
 * The data holds FeedAndFeature items. Rows are drawn from pooled User, Photo and Album objects
 * looked up by id, so a refresh shows changes made to those pooled objects.
 */
public class FeedAdapter extends AbsListAdapter<FeedAndFeature> {
    /**
     * Row kinds returned by getItemViewType. They must stay in the range 0 to ITEM_TYPE_COUNT - 1,
     * as ListView requires, and each maps to one builder in getView.
     */
    private static final int ITEM_TYPE_FEATURE_USER = 0;
    private static final int ITEM_TYPE_FEED_USER_PUBLISH = 1;
    private static final int ITEM_TYPE_FEED_LIKE = 2;
    private static final int ITEM_TYPE_FEED_INTEREST_PHOTO = 3;
    /**
     * Used for null items and unknown feed types; getView renders it as an empty NoneView.
     */
    private static final int ITEM_TYPE_UNKOWN = 4;

    private static final int ITEM_TYPE_COUNT = 5;

    /**
     * Context given at construction, used to launch activities and to register subscriptions.
     * Layouts are inflated with the parent's context instead.
     */
    Context mContext;
    /**
     * Source of the follow and praise requests and of local updates via insertFeature and
     * updateFeed.
     */
    FeedModel mViewModel;
    /**
     * Receives single and double taps on published photos; may be null, in which case those taps
     * do nothing beyond the local like animation.
     */
    OnPhotoItemClickListener mOnPhotoItemClickListener;


    public FeedAdapter(Context context, FeedModel viewModel) {
        mViewModel = viewModel;
        mContext = context;
    }

    /**
     * Called when the follow button on the recommended-user row is tapped. It removes the user
     * from the row's list, and when the list becomes empty it drops data item 0, which this code
     * treats as the recommended-user row. It saves the remaining list, then sends the follow
     * request. Nothing happens unless ValidateUtil.isValidate accepts the list.
     */
    final void featureUserAttention(List<FeatureUser> featureUsers, FeatureUser featureUser){
        if (ValidateUtil.isValidate(featureUsers)) {
            featureUsers.remove(featureUser);
            if (featureUsers.size() <= 0) {
                getData().remove(0);
            }
            // Refreshing right away makes the next bind show the following candidate, or no row at
            // all once the list is empty.
            notifyDataSetChanged();

            /** 更新本地数据库 Feature表中 **/
            mViewModel.insertFeature(featureUsers);

            final User user = featureUser.getUser();
            /** 关注用户  网络请求  **/
            Subscription subscription = mViewModel.follow(user.getUserId()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        Logger.i(s);
                    }, threath -> {
                        Logger.e(threath);
                    });
            // Only a BaseActivity can take the subscription; with any other context the request
            // still runs but is not registered anywhere.
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).addSubscription(subscription);
            }

        }
    }

    /**
     * Shows only the first remaining candidate. The pruning below edits the row's own list, so the
     * candidate shown on screen is the list's first element, which is also what
     * featureUserAttention removes.
     */
    private View getFeatureUserView(Context context, View convertView, int position, ViewGroup parent) {
        View tempView = null;
        /** 添加关注 **/
        final List<FeatureUser> featureUsers = getItem(position).getFeatureUsers();


        // With no candidates, an empty NoneView is returned, and getView hands it to the list as
        // the row.
        if (featureUsers == null || featureUsers.size() == 0) {
            return new NoneView(context);
        }

        // Drop leading users until one with relation 0 or 2 is found
        Iterator<FeatureUser> iterator = featureUsers.iterator();
        while (iterator.hasNext()) {
            FeatureUser featureUser = iterator.next();
            // Relation is read from the pooled user, or from the FeatureUser's own user when the
            // pool has none. Removal edits the row's
            // data in place, so skipped users stay gone on later binds.
            User user = UserPool.gUserPool.getUser(featureUser.getUser().getUserId());
            int relation = user != null ? user.getRelation() : featureUser.getUser().getRelation();
            if (relation != 0 &&
                    relation != 2) {
                iterator.remove();
            } else {
                break;
            }
        }

        // Pruning can empty the list, for example when every candidate has relation 1, so the
        // empty case is checked again.
        if (featureUsers == null || featureUsers.size() == 0) {
            tempView = new NoneView(context);
            return tempView;
        }

        // A recycled NoneView is not the inflated layout, so it is replaced rather than cast.
        if (convertView == null || convertView instanceof NoneView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_feed_item_feature_user, parent, false);
        }
        tempView = convertView;

        // The relation of this user is 0 or 2, since the loop above stopped on it.
        final FeatureUser featureUser = featureUsers.get(0);

        final User poolUser = UserPool.gUserPool.getUser(featureUser.getUser().getUserId());
        final FeatureUserView featureUserView = (FeatureUserView) tempView;
        ImageView avatarView = featureUserView.getAvatarView();

        // Avatar, nickname and description are set only when the pool holds the user. An empty
        // nickname or description hides its row.
        if (poolUser != null) {
            String avatarUrl = poolUser.getAvatar();
            String nickName = poolUser.getNickname();
            String userDesc = poolUser.getDescription();
            ViewUtils.showCirCleAvatar(avatarView, avatarUrl);
            if (!TextUtils.isEmpty(nickName)) {
                featureUserView.showNickNameView(true);
                featureUserView.setNickname(nickName);
            } else {
                featureUserView.showNickNameView(false);
            }
            if (!TextUtils.isEmpty(userDesc)) {
                featureUserView.showUserDesc(true);
                featureUserView.setUserDesc(userDesc);
            } else {
                featureUserView.showUserDesc(false);
            }
        }

        // Clears the handlers left by the previous bind before the handlers for this row's user
        // are set.
        featureUserView.resetClickEvent();
        featureUserView.setFeatureUserClickListener(new FeatureUserView.FeatureUserClickListener() {
            @Override
            public void onAttentionClick() {
                // Uses the list and user captured at bind time, so the tapped candidate is the one
                // removed and followed.
                featureUserAttention(featureUsers, featureUser);
            }

            @Override
            public void onTitleClick() {
                TCAgentHelper.onEvent(R.string.stat_feed_click_page_recommend);
                UserRecommendActivity.launch(mContext);
            }

            @Override
            public void onUserClick() {
                TCAgentHelper.onEvent(R.string.stat_feature_user_click);
                GuestUserInfoActivity.launch(mContext, poolUser);
            }
        });

        return tempView;
    }

    /**
     * Binds one published photo: author, album name, time, follow button, image, description,
     * location, comment count and the tap handlers. Photos with a fake etag come from this device
     * and show upload state instead of a network image.
     */
    private View getFeedUserPublishView(Context context, View convertView, int position, ViewGroup parent) {
        View tempView = null;
        // Starts at 0x0 and is filled only when the network image is sized. shareClick reads it to
        // find the cached file, so sharing looks for the same size that was loaded.
        final MutableImageSize feedViewSize = new MutableImageSize(0, 0);
        // The cast relies on getItemViewType having classified this row as user_publish.
        final FeedUserPublish feedUserPublish = (FeedUserPublish) getItem(position).getFeed();

        if (convertView == null || convertView instanceof NoneView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_feed_item_user_publish, parent, false);
        }
        tempView = convertView;
        final UserFeedItemView userFeedItemView = (UserFeedItemView) tempView;

        User loginUser = LoginManager.getInstance().getLoginUser();
        // Any of these pool lookups may return null; each block below checks its own object before
        // use.
        Album album = AlbumPool.gAlbumPool.getAlbum(feedUserPublish.getAlbum().getAid());
        final User user = UserPool.gUserPool.getUser(feedUserPublish.getUserInfo().getUserId());
        final Photo photo = PhotoPool.gPhotoPool.getPhoto(feedUserPublish.getPhoto().getPid());

        ImageView avatarView = userFeedItemView.getAvatarView();
        UserFeedPhotoView photoView = userFeedItemView.getPhotoView();

        // Mask is on by default and is set again from needFade once the photo is known.
        userFeedItemView.setPhotoCanDrawMaskColor(true);
        userFeedItemView.setPhotoDrawMaskColor(Color.argb(150, 0, 0, 0));

        if (user != null) {
            ViewUtils.showCirCleAvatar(avatarView, user.getAvatar());
            String nickName = user.getNickname();

            if (!TextUtils.isEmpty(nickName)) {
                userFeedItemView.showNickNameView(true);
                userFeedItemView.setNickname(nickName);
            } else {
                userFeedItemView.showNickNameView(false);
            }
        }

        if (album != null) {
            String albumName = album.getName();

            // A name made only of spaces is treated as empty, and the album row is hidden.
            if (!TextUtils.isEmpty(albumName) && !TextUtils.isEmpty(albumName.trim())) {
                userFeedItemView.showAlbumNameView(true);
                userFeedItemView.setAlbumName(albumName);
            } else {
                userFeedItemView.showAlbumNameView(false);
            }
        }

        // Everything from the follow button to the click wiring depends on the pooled photo; with
        // no photo these views keep what they had.
        if (photo != null) {
            int relation = photo.getRelation();

            // The time is hidden and the follow button shown only for another user's photo whose
            // relation is 0. Both the login user and the pooled user must be known for that.
            if (loginUser != null && user != null &&
                    !loginUser.getUserId().equals(user.getUserId()) &&
                    relation == 0) {
                userFeedItemView.showTimeView(false);
                userFeedItemView.showAttentionView(true);
            } else {
                userFeedItemView.showTimeView(true);
                userFeedItemView.showAttentionView(false);
            }

            Photo.ETag etag = photo.getEtag();
            // A missing etag counts as not fake.
            boolean needFade = etag != null ? etag.isFake() : false;

            // A fake photo has no server time yet, so its age is measured against the device
            // clock.
            if (needFade) {
                long clientTime = feedUserPublish.getFeedTime();
                long serverTime = System.currentTimeMillis();
                userFeedItemView.setTime(TimeUtil.refreshUpdatedAtValue(serverTime - clientTime));
            } else {
                long clientTime = feedUserPublish.getFeedTime();
                // The server time is a decimal string in seconds; "12.5" becomes 12500 ms before
                // the feed time is subtracted.
                long serverTime = (long) (Double.valueOf(feedUserPublish.getServerTime()) * 1000);
                userFeedItemView.setTime(TimeUtil.refreshUpdatedAtValue(serverTime - clientTime));
            }

            userFeedItemView.setPhotoCanDrawMaskColor(needFade);

            if (!needFade) {
                userFeedItemView.setUploadPictureVisible(View.GONE);
            }
            // Height is scaled to the screen width while keeping the etag's aspect ratio: a
            // 1000x1500 image on a 1080 px screen gives 1080 / 1000 * 1500 = 1620. OR-ing
            // 0xff000000 makes the placeholder color fully opaque.
            if (!needFade && etag != null) {
                photoView.setImageSize(etag.getWidth(), etag.getHeight());
                int realWidth = ResHelper.getScreenWidth();
                int realHeight = (int) ((realWidth * 1.0F) / etag.getWidth() * etag.getHeight());
                feedViewSize.setWidth(realWidth);
                feedViewSize.setHeight(realHeight);
                ViewUtils.showImage(photoView, etag.getPicUrl(), 1,
                        new ColorDrawable(etag.getColor() | 0xff000000), realWidth, realHeight);
            } else if (needFade) {
                userFeedItemView.setUploadPictureVisible(View.VISIBLE);

                // Upload states other than these three change nothing here. Only success also
                // removes the mask.
                switch (feedUserPublish.getUploadState()) {
                    case FeedUserPublish.FEED_UPLOAD_PICTURE_START:
                        userFeedItemView.uploadPictureStart();
                        break;
                    case FeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS:
                        userFeedItemView.uploadPictureSuccess();
                        userFeedItemView.setPhotoCanDrawMaskColor(false);
                        break;
                    case FeedUserPublish.FEED_UPLOAD_PICTURE_FAIL:
                        userFeedItemView.uploadPictureFail();
                        break;
                }

                // inJustDecodeBounds reads only the image dimensions into outWidth and outHeight
                // without loading pixels. If the file can't be decoded, BitmapFactory sets them to
                // -1.
                String picPath = photo.getPath();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;

                if (picPath.startsWith("file://")) {
                    String realyPath = picPath.substring("file://".length());
                    Logger.e("test", "realyPath=" + realyPath);
                    BitmapFactory.decodeFile(realyPath, opts);
                } else {
                    BitmapFactory.decodeFile(picPath, opts);
                }

                opts.inJustDecodeBounds = false;
                photoView.setImageSize(opts.outWidth, opts.outHeight);
                ViewUtils.showImage(photoView, picPath, 1,
                        new ColorDrawable(Color.WHITE), 0, 0);
            }

            if (etag != null) {
                String photoDesc = etag.getDesc();

                if (!TextUtils.isEmpty(photoDesc)) {
                    userFeedItemView.showPhotoDesc(true);
                    userFeedItemView.setPhotoDesc(photoDesc);
                } else {
                    userFeedItemView.showPhotoDesc(false);
                }
            }

            String address = photo.getAddress();
            if (!TextUtils.isEmpty(address)) {
                userFeedItemView.showPhotoLocation(true);
                userFeedItemView.setPhotoLocation(address);
            } else {
                userFeedItemView.showPhotoLocation(false);
            }

            // Counts above 99 show "99+", and zero or negative counts show nothing.
            int comments = photo.getComments();
            if (comments > 0) {
                if (comments > 99) {
                    userFeedItemView.setCommentText("99+");
                } else {
                    userFeedItemView.setCommentText(Integer.toString(comments));
                }
            } else {
                userFeedItemView.setCommentText("");
            }

            // Old handlers are cleared and the like state is shown before the tap handling is
            // chosen for this bind.
            userFeedItemView.resetClickEvent();
            userFeedItemView.processPraise(photo.getLiked());

            if (needFade && feedUserPublish.getUploadState() != FeedUserPublish.FEED_UPLOAD_PICTURE_SUCCESS) {
                // 没有上传成功 不响应点赞和点击评论
                userFeedItemView.fakePhotoClick();
            } else {
                userFeedItemView.addPhotoClick();
            }
        }

        // The handlers capture this bind's user, photo and album.
        userFeedItemView.setOnUserFeedClickListener(new UserFeedItemView.OnUserFeedClickListener() {
            @Override
            public void userClick() {
                GuestUserInfoActivity.launch(mContext, user);
                TCAgentHelper.onEvent(R.string.stat_feed_click_user_info_page);
            }

            // Sets relation to 1 on the shared photo so a later bind no longer meets the relation
            // == 0 test and keeps the follow button hidden.
            @Override
            public void attentionClick() {
                userFeedItemView.showAttentionView(false);
                userFeedItemView.showTimeView(true);
                TCAgentHelper.onEvent(R.string.stat_feed_page_single_attention_click);
                photo.setRelation(1);
                Subscription subscription = mViewModel.follow(user.getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            Logger.i(s);
                        }, throwable -> {
                            Logger.e(throwable);
                        });
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).addSubscription(subscription);
                }

            }

            // Like state and count change on screen at once, and the listener is removed so the
            // same view can't send a second like.
            @Override
            public void praiseClick() {
                final View button = userFeedItemView.getPraiseView();
                button.startAnimation(CollectAnim.newDefault());

                photo.setLiked(true);
                int likes = photo.getLikes();
                photo.setLikes(likes + 1);

                button.setSelected(true);
                ((Button) button).setText(Integer.toString(photo.getLikes()));
                button.setOnClickListener(null);

                final long pid = photo.getPid();
                // A pid of 0 or less skips the local save and the request, while the on-screen
                // count change stays.
                if (pid > 0) {
                    TCAgentHelper.onEvent(R.string.stat_feed_click_photo_like);
                    mViewModel.updateFeed(feedUserPublish);
                    String oid = photo.getOid();
                    Subscription subscription = mViewModel.photoPraise(pid, oid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                Logger.i(s);
                            }, throwable -> {
                                Logger.e(throwable);
                            });
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).addSubscription(subscription);
                    }
                }
            }

            // Clears the etag's reload data, then opens the comments screen for this photo, the
            // same as commentClick.
            @Override
            public void photoClick() {
                photo.getEtag().setReloadData(null);
                UserCommentActivity.launch(mContext, photo.getPid());
                TCAgentHelper.onEvent(R.string.stat_feed_click_photo_comment);
            }

            // Marks the photo liked and plays the like animation without changing the count. The
            // request, if any, is up to the listener, which receives the row position and photo.
            @Override
            public void photoDoubleClick() {
                final View praise = userFeedItemView.getPraiseView();
                final ImageView bgLikeView = userFeedItemView.getBgLikeView();
                final ImageView likeView = userFeedItemView.getLikeView();

                photo.setLiked(true);
                praise.setSelected(true);
                UIHelper.animatePhotoLike(bgLikeView, likeView);

                if (mOnPhotoItemClickListener != null) {
                    mOnPhotoItemClickListener.onPhotoDoubleTap(position, photo);
                }

                TCAgentHelper.onEvent(R.string.stat_feed_click_photo_like);
            }

            @Override
            public void photoSingleTapClick() {
                if (mOnPhotoItemClickListener != null) {
                    mOnPhotoItemClickListener.onPhotoSingleTap(position, photo);
                }
            }

            @Override
            public void commentClick() {
                photo.getEtag().setReloadData(null);
                UserCommentActivity.launch(mContext, photo.getPid());
                TCAgentHelper.onEvent(R.string.stat_feed_click_photo_comment);
            }

            @Override
            public void albumNameClick() {
                AlbumActivity.launch(mContext, album.getAid());
                TCAgentHelper.onEvent(R.string.stat_feed_click_album);
            }

            // Only sets the state back to start and rebinds, which makes the row show
            // uploadPictureStart.
            @Override
            public void reUploadPictureClick() {
                // Feed Page 用户发布后重新上传
                feedUserPublish.setUploadState(FeedUserPublish.FEED_UPLOAD_PICTURE_START);
                notifyDataSetChanged();
            }

            // Falls back to a default nickname when the author isn't pooled.
            @Override
            public void shareClick() {
                Photo.ETag etag = photo.getEtag();
                String nickName = ResHelper.getString(R.string.share_photo_user_nickname_default);

                if (user != null) {
                    nickName = user.getNickname();
                }

                // The cache path depends on the URL and the size that was loaded. If no network
                // image was sized, the lookup uses 0x0.
                String picPath = RenbenixImageLoader
                        .getQiniuDiskCachePath(etag.getPicUrl(),
                                feedViewSize.getWidth(), feedViewSize.getHeight());

                File file = new File(picPath);
                // A missing file or one under 100 bytes is treated as not yet downloaded, and a
                // toast is shown instead of sharing.
                if (TextUtils.isEmpty(picPath) || !file.exists() || file.length() < 100) {
                    UIHelper.shortToast(R.string.pic_have_not_download);
                } else {
                    SharePictureProvider pictureProvider = new SharePictureProvider(picPath, nickName);
                    WXEntryActivity.launch(mContext, pictureProvider, R.string.share_photo_default_description);
                }

                TCAgentHelper.onEvent(R.string.stat_feed_click_photo_share);
            }
        });

        return tempView;
    }

    /**
     * Needs at least five pictures, or the row is a NoneView. The first picture fills the large
     * image and the rest go to the grid; a tap opens the recommended-pictures screen.
     */
    private View getInterestPhoto(Context context, View convertView, int position, ViewGroup parent) {
        View tempView = null;

        List<Photo> pictures = ((FeedInterestPhoto) getItem(position).getFeed()).getPictures();
        if (pictures == null || pictures.size() < 5) {
            return new NoneView(context);
        }

        if (convertView == null || convertView instanceof NoneView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_feed_item_feed_interest_photo, parent, false);
        }
        tempView = convertView;

        FeedInterestPhotoItemView feedInterestPhotoItemView = (FeedInterestPhotoItemView) tempView;
        final GridLayout gridLayout = feedInterestPhotoItemView.getPhotos();
        final ImageView bigPhotoView = feedInterestPhotoItemView.getBigPhoto();

        if (ValidateUtil.isValidate(pictures)) {
            final Photo bigPhoto = pictures.get(0);
            final Photo.ETag etag = bigPhoto.getEtag();

            // Requests a square half the current width of the large view; the color placeholder is
            // shown until the image loads.
            RenbenixImageLoader.create(etag.getPicUrl())
                    .size(bigPhotoView.getWidth() / 2, bigPhotoView.getWidth() / 2)
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(etag.getColor() | 0xff000000))
                    .into((ImageView) bigPhotoView);

            if (pictures.size() > 1) {
                gridLayout.setData(pictures.subList(1, pictures.size()));
            }

            tempView.setOnClickListener((v) -> {
                // Turns off the click for 500 ms so repeated taps do not open the screen more than
                // once.
                ViewUtils.setDelayedClickable(v, 500);
                RecPictureActivity.launch(v.getContext());
            });
        }

        return tempView;
    }

    /**
     * Needs at least one picture, or the row is a NoneView. Shows the liking users' avatars in a
     * horizontal strip and the liked photos in a grid; a tap opens the friends' likes screen.
     */
    private View getLikeView(Context context, View convertView, int position, ViewGroup parent) {
        View tempView = null;

        FeedLike feedLike = (FeedLike) getItem(position).getFeed();
        List<User> users = feedLike.getLikeList();
        final List<Photo> pictures = feedLike.getPictures();
        if (pictures == null || pictures.size() < 1) {
            return new NoneView(context);
        }

        if (convertView == null || convertView instanceof NoneView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_feed_item_feed_like, parent, false);
        }
        tempView = convertView;

        FeedLikeItemView feedLikeItemView = (FeedLikeItemView) tempView;
        LinearHoriScrollView linearHoriScrollView = feedLikeItemView.getAvatarParent();
        GridLayout photos = feedLikeItemView.getPhotos();

        int photoSize = pictures.size();
        List<Photo> temp = new ArrayList<Photo>(photoSize);
        // Each photo is replaced by the pool's Photo for the same pid, so the grid reads the
        // pooled objects rather than the feed's copies.
        for (int i = 0; i < photoSize; i++) {
            Photo photoItem = pictures.get(i);
            Photo page = PhotoPool.gPhotoPool.getPhoto(photoItem.getPid());
            temp.add(i, page);
        }

        photos.setData(temp);

        // Builds a new avatar adapter on each bind. Its getView inflates a fresh view for every
        // avatar and does not reuse views.
        LinearHoriAdapter<User> linearHoriAdapter = new LinearHoriAdapter<User>() {
            @Override
            public View getView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_feed_item_feed_like_avatar_item, parent, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv);
                String url = getItem(position).getAvatar();
                ViewUtils.showCirCleAvatar(imageView, url);
                return view;
            }
        };

        linearHoriAdapter.setDatas(users);
        linearHoriScrollView.setAdapter(linearHoriAdapter);

        tempView.setOnClickListener((v) -> {
            ViewUtils.setDelayedClickable(v, 500);
            FriendPraiseActivity.launch(v.getContext());
            TCAgentHelper.onEvent(R.string.stat_feed_page_like_friend);
        });
        return tempView;
    }


    /**
     * Must equal the number of distinct values that getItemViewType can return, 0 through 4.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Rows with TYPE_FEATURED_USER give 0. TYPE_FEED_USER rows are split by feed type string, so
     * "like" gives 2. Null items, other row types and unknown feed strings give 4.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = ITEM_TYPE_UNKOWN;
        final FeedAndFeature feedAndFeature = getItem(position);
        if (feedAndFeature != null) {
            if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEATURED_USER) {
                itemViewType = ITEM_TYPE_FEATURE_USER;
            } else if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEED_USER) {
                Feed feed = feedAndFeature.getFeed();
                if (feed.getFeedType().equals("user_publish")) {
                    itemViewType = ITEM_TYPE_FEED_USER_PUBLISH;
                } else if (feed.getFeedType().equals("like")) {
                    itemViewType = ITEM_TYPE_FEED_LIKE;
                } else if (feed.getFeedType().equals("interest_photo")) {
                    itemViewType = ITEM_TYPE_FEED_INTEREST_PHOTO;
                }
            }
        }

        return itemViewType;
    }

    /**
     * The parent's context is used for inflation, while mContext is used for launching screens
     * from the click handlers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = null;
        int type = getItemViewType(position);
        Context context = parent.getContext();

        switch (type) {
            case ITEM_TYPE_FEATURE_USER:
                tempView = getFeatureUserView(context, convertView, position, parent);
                break;
            case ITEM_TYPE_FEED_USER_PUBLISH:
                tempView = getFeedUserPublishView(context, convertView, position, parent);
                break;
            case ITEM_TYPE_FEED_LIKE:
                tempView = getLikeView(context, convertView, position, parent);
                break;
            case ITEM_TYPE_FEED_INTEREST_PHOTO:
                tempView = getInterestPhoto(context, convertView, position, parent);
                break;
            default:
                tempView = new NoneView(context);
                break;
        }

        return tempView;
    }

    /**
     * Changes no data. For each published-photo row whose pid matches, it refreshes the list so
     * the like state is redrawn from the pooled photo.
     */
    public void onPraise(Long pid) {
        int dataSize = mData.size();
        for (int i = 0; i < dataSize; i++) {
            final FeedAndFeature feedAndFeature = mData.get(i);
            if (FeedAndFeature.TYPE_FEED_USER == feedAndFeature.getType() && feedAndFeature.getFeed() instanceof FeedUserPublish) {

                Photo photo = ((FeedUserPublish) feedAndFeature.getFeed()).getPhoto();

                // The Long argument is unboxed to compare with the long pid.
                if (photo != null && photo.getPid() == pid) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Removes every published-photo row whose photo belongs to the given album, then refreshes
     * once if anything was removed.
     */
    public void deleteAlbumAndNotify(Long albumId) {
        int count = mData.size();
        if (count > 0) {
            int i = 0;
            // The index advances only when nothing was removed, because a removal shifts the next
            // row into index i.
            for (; i < mData.size(); ) {
                boolean removeFlag = false;
                final FeedAndFeature feedAndFeature = mData.get(i);
                if (FeedAndFeature.TYPE_FEED_USER == feedAndFeature.getType() &&
                        feedAndFeature.getFeed() instanceof FeedUserPublish) {
                    Photo photo = ((FeedUserPublish) feedAndFeature.getFeed()).getPhoto();

                    if (photo != null) {
                        long aid = photo.getAid();
                        // An aid of 0 or less on the photo falls back to the aid of its album
                        // object.
                        if (aid <= 0 && photo.getAlbum() != null) {
                            aid = photo.getAlbum().getAid();
                        }

                        if (aid == albumId) {
                            mData.remove(i);
                            removeFlag = true;
                        }
                    }
                }

                if (!removeFlag) {
                    i++;
                }
            }

            // The loop ends with i equal to the new size, so i < count means rows were removed:
            // with 5 rows and 2 removed, i is 3.
            if (i < count) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same scan as deleteAlbumAndNotify, but it matches rows by photo pid.
     */
    public void deletePhotoAndNotify(Long pid) {
        int count = mData.size();
        if (count > 0) {
            int i = 0;
            for (; i < mData.size(); ) {
                boolean removeFlag = false;
                final FeedAndFeature feedAndFeature = mData.get(i);
                if (FeedAndFeature.TYPE_FEED_USER == feedAndFeature.getType() &&
                        feedAndFeature.getFeed() instanceof FeedUserPublish) {
                    Photo photo = ((FeedUserPublish) feedAndFeature.getFeed()).getPhoto();

                    if (photo != null && photo.getPid() == pid) {
                        mData.remove(i);
                        removeFlag = true;
                    }
                }

                if (!removeFlag) {
                    i++;
                }
            }

            if (i < count) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns quietly for a null comment, an empty photo id, or an id with any non-digit, such as
     * "-5". Digit strings beyond the long range make Long.valueOf throw NumberFormatException.
     */
    public void deleteComment(Comment comment) {
        if (comment == null) {
            return;
        }

        String photoId = comment.getPhotoId();
        if (TextUtils.isEmpty(photoId)) {
            return;
        }

        if (TextUtils.isDigitsOnly(photoId)) {
            Long photoPid = Long.valueOf(photoId);
            int count = mData.size();

            // Only refreshes matching rows so their comment counts are redrawn from the pooled
            // photos; no data is removed here.
            for (int i = 0; i < count; i++) {
                final FeedAndFeature feedAndFeature = mData.get(i);
                if (FeedAndFeature.TYPE_FEED_USER == feedAndFeature.getType() &&
                        feedAndFeature.getFeed() instanceof FeedUserPublish) {
                    Photo photo = ((FeedUserPublish) feedAndFeature.getFeed()).getPhoto();

                    if (photo != null && photo.getPid() == photoPid) {
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops single- and double-tap callbacks from
     * reaching the caller.
     */
    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        mOnPhotoItemClickListener = onPhotoItemClickListener;
    }
}
