/*
 * Builds the header shown above a photo's comments: the picture, its owner, album, age and place,
 * favourite, share and template buttons, a row of liker avatars and a strip of recommended
 * pictures. The constructor inflates and binds the layout, requests the recommended strip for the
 * starting pid through CommentModel, and listens on the RxBusManager "praise_photo" channel.
 * updateUI(pid) then fills everything else from the PhotoPool entry and may be called again.
 * Picture, avatar and etag loads run once per view, guarded by view tags and mEtag, while texts,
 * listeners and the like row are rebuilt on each call. Async work is handed to the hosting
 * BaseAppActivity, so the context must be one.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.RecPicture;
import us.renbenix.cc.bean.RelationPicturePage;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.share.SharePictureProvider;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.CommentModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.BaseAppActivity;
import us.renbenix.cc.ui.GalleryActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.NormalCommentActivity;
import us.renbenix.cc.ui.RelationActivity;
import us.renbenix.cc.ui.UserLikesActivity;
import us.renbenix.cc.ui.anim.CollectAnim;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.wxapi.WXEntryActivity;
import us.renbenix.loader.RenbenixImageLoader;
import us.renbenix.loader.view.RenbenixImageView;

public class CommentHeaderView extends LinearLayout {

    @InjectView(R.id.iv_comment_user_photo)
    public ImageView mUserPhoto;
    @InjectView(R.id.tv_comment_user_name)
    public TextView mUserName;
    @InjectView(R.id.tv_comment_album)
    public TextView mAlbum;
    @InjectView(R.id.tv_comment_update_time)
    public TextView mUpdateTime;
    @InjectView(R.id.iv_comment_user_picture)
    public RenbenixImageView mUserPicture;
    @InjectView(R.id.tv_comment_user_status)
    public TextView mUserStatus;
    @InjectView(R.id.iv_comment_header_collection)
    public ImageView mCollection;
    @InjectView(R.id.iv_comment_header_wx_share)
    public ImageView mShare;
    @InjectView(R.id.tv_comment_header_location)
    public TextView mLocation;
    @InjectView(R.id.iv_comment_header_location)
    public ImageView mLocationIcon;
    @InjectView(R.id.ll_comment_header_like)
    public LinearLayout mLikeLayout;
    @InjectView(R.id.view_comment_header_like)
    public View mLikeLine;
    @InjectView(R.id.iv_comment_header_template)
    public ImageView mTemplate;

    //推荐图片相关
    @InjectView(R.id.ll_comment_relation)
    public LinearLayout mRelationLinearLayout;
    @InjectView(R.id.fl_comment_relation)
    public LinearLayout mRelationLayout;
    @InjectView(R.id.tv_comment_relation_reason)
    public TextView mRelationReason;
    @InjectView(R.id.iv_comment_relation_more)
    public View mRelationMore;

    /**
     * Source of the relation, etag and praise requests. initView already uses it during
     * construction, so it is assigned first.
     */
    private CommentModel mViewModel;
    /**
     * Current photo id. The constructor sets it, each updateUI call replaces it, and the
     * praise_photo subscriber compares events against it.
     */
    private long mPid;
    /**
     * Tiles in the like row, the last one being the count tile, so at most LIKE_COUNT - 1 = 7
     * avatars are shown.
     */
    private static final int LIKE_COUNT = 8;//点赞数量

    /**
     * Disk-cache path of the header picture at the size it was loaded. It stays null until
     * updateUI loads a picture, and the share button and getPhotoPath read it.
     */
    private String mPhotoPath;
    /**
     * Etag string already passed to requestEtagInfo; once it is non-empty, the lookup is not
     * repeated.
     */
    private String mEtag;
    /**
     * Result of the etag lookup. A non-empty value makes the template button visible and is passed
     * to GalleryActivity.
     */
    private String mExif;

    /**
     * Relation tile sizes in pixels. They are set in initRelationLayout before the request is
     * subscribed, so onRelationNext always sees them.
     */
    private int mItemMargin;
    private float mItemWidth;

    /**
     * Likers in display order, with the login user first when they liked. It is rebuilt at the end
     * of each updateUI, and the favourite click prepends to it.
     */
    private List<User.UserInfo> mLikeUsers;
    @SuppressWarnings("unchecked")
    public CommentHeaderView(Context context, CommentModel model, long pid) {
        super(context);
        mViewModel = model;
        mPid = pid;
        initView(context);
        initRegister();
    }

    @SuppressWarnings("unchecked")
    private void initRegister() {
        // Every header showing the same photo, this one included, switches its favourite icon on
        // and sets the tag to true, so its own click handler ignores later taps. Events for other
        // pids are ignored. This runs on the main thread because it touches views.
        RxBusManager.register(this, "praise_photo", Long.class).observeOn(AndroidSchedulers.mainThread()).subscribe(pid -> {
            if (pid.longValue() == mPid) {
                mCollection.setTag(true);
                mCollection.setImageResource(R.drawable.icon_image_collectiong);
            }
        }, throwable -> Logger.e(throwable));
    }

    /**
     * 初始化推荐图片列表相关的布局
     */
    private void initRelationLayout() {
        // At density 3, dp2 is 6 px of margin on each side of every tile.
        mItemMargin = (int) PixelUtil.dp2px(2f);
        // With a 1080 px screen at density 3 this is (1080 - 2*15 - 3*12) / 4 = 253.5, truncated
        // to 253 px for the tiles and the row height. The relation request asks for 4 pictures for
        // the constructor's pid, and its subscription is handed to the host activity.
        mItemWidth = (ResHelper.getScreenWidth() - PixelUtil.dp2px(5f) * 2 - 3 * PixelUtil.dp2px(4f)) / 4f;
        ((BaseAppActivity) getContext()).addSubscription(
                mViewModel.relationPicture(mPid, 4)
                        .subscribe(this::onRelationNext, e -> Logger.e(e)));
    }

    /**
     * Inflation must come before ButterKnife.inject, which looks the ids up among the children
     * just added.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_comment_header, this);
        ButterKnife.inject(this, this);

        mTemplate.setOnClickListener(this::startTemplateEdit);

        initRelationLayout();//推荐图片相关布局
    }

    /**
     * 推荐图片列表
     */
    void onRelationNext(RelationPicturePage relationPicturePage) {
        // An empty or invalid list hides the whole block. Otherwise each call clears the strip
        // first, so a repeated result does not stack tiles.
        List<RecPicture> relationList = relationPicturePage.getList();
        if (ValidateUtil.isValidate(relationList)) {
            // Pids of entries that carry a photo, in strip order. Every tile's click passes this
            // same list, so it holds all pids by the time a tap happens.
            ArrayList<Long> pids = new ArrayList<>();
            mRelationLayout.setVisibility(VISIBLE);

            String relationReason = relationPicturePage.getRecTypeName();
            // A missing category name falls back to the generic relation label; the more button
            // applies the same rule.
            relationReason = TextUtils.isEmpty(relationReason) ? ResHelper.getString(R.string.relation) : relationReason;
            mRelationReason.setText(relationReason);
            LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) mRelationLinearLayout.getLayoutParams();
            gridParams.height = (int) (mItemWidth);
            mRelationLinearLayout.setLayoutParams(gridParams);
            mRelationLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mRelationLinearLayout.removeAllViews();

            int relationSize = relationList.size();
            // Tiles are added even when an entry has no photo or no etag; such tiles stay blank
            // and have no click action. For example, entries A (photo), B (no photo) and C (photo)
            // give pids [A, C], with A tagged 0 and C tagged 1.
            for (int relationIndex = 0; relationIndex < relationSize; relationIndex++) {
                RecPicture relationPicture = relationList.get(relationIndex);
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams((int) mItemWidth, (int) mItemWidth);
                lp.leftMargin = mItemMargin;
                lp.rightMargin = mItemMargin;
                ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mRelationLinearLayout.addView(itemView, lp);

                Photo photo = relationPicture.getPhoto();
                if (photo != null) {
                    // Adding the photo to the pool lets the launched comment screen find it by
                    // pid.
                    PhotoPool.gPhotoPool.addPhoto(photo);
                    pids.add(photo.getPid());
                    Photo.ETag etag = photo.getEtag();
                    if (etag != null) {
                        // The placeholder forces full alpha, so the colour is opaque even when the
                        // etag colour carries no alpha byte.
                        RenbenixImageLoader.create(etag.getPicUrl()).size((int) mItemWidth, (int) mItemWidth)
                                .placeholder(new ColorDrawable(etag.getColor() | 0xff000000))
                                .into(itemView);
                        // The tag carries the tile's index in pids and is read back on
                        // click as the start position.
                        itemView.setTag(pids.size() - 1);
                        itemView.setOnClickListener(item -> {
                            // The tile stays disabled for 1200 ms after a tap, which prevents a
                            // double launch.
                            ViewUtils.setDelayedClickable(item, 1200);
                            int komm = (int) item.getTag();
                            // Opens the comment screen at this tile's index within pids.
                            NormalCommentActivity.launch(getContext(), komm, pids);
                            TCAgentHelper.onEvent(R.string.tc_action_relation);
                        });
                    }
                }
            }

            mRelationMore.setOnClickListener(view -> {
                //查看更多推荐图
                ViewUtils.setDelayedClickable(view, 1200);
                String name = relationPicturePage.getRecTypeName();
                name = TextUtils.isEmpty(name) ? ResHelper.getString(R.string.relation) : name;
                // Passes mPid as read at click time, together with the resolved name.
                RelationActivity.launch(view.getContext(), mPid, name);
                TCAgentHelper.onEvent(R.string.tc_action_relation_more);
            });
        } else {
            mRelationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求ETag参数的回调
     */
    private void requestEtagInfo(String etag) {
        // An empty etag skips the request. Invalid exif values are filtered out, so the template
        // button appears only after a usable result, and errors are only logged. The cast to
        // BaseAppActivity throws ClassCastException if the context is any other type.
        if (!TextUtils.isEmpty(etag)) {
            Subscription subscription = mViewModel.etag(etag)
                    .filter(exif -> ValidateUtil.isValidate(exif)).subscribe(exif -> {
                        mExif = exif;
                        mTemplate.setVisibility(View.VISIBLE);
                    }, e -> {
                        Logger.e(e);
                    });
            ((BaseAppActivity) getContext()).addSubscription(subscription);
        }
    }

    /**
     * 更新点赞人列表
     */
    private void updateLikeLayout(long aid, long pid, List<User.UserInfo> users, int likes) {
        if (ValidateUtil.isValidate(users)) {
            // Example: a 1080 px screen with 30 px padding gives round(1020 / 10.916901f) = 93 px
            // avatars, and round(93 * 0.4167f) = 39 px gaps between them.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int paddingHorizontal = Math.round(getResources().getDimension(R.dimen.view_comment_header_like_padding));
            int ivSize = Math.round((screenWidth - paddingHorizontal * 2) / 10.916901f);
            int ivMargin = Math.round(ivSize * 0.4167f);
            mLikeLayout.setVisibility(View.VISIBLE);
            mLikeLine.setVisibility(View.VISIBLE);
            mLikeLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Clearing first lets this run again after a favourite click without duplicating
            // tiles. With no users the row is left untouched.
            mLikeLayout.removeAllViews();

            // i counts only non-null users, so null entries neither take a slot nor shift the
            // margins.
            int i = 0;
            for (User.UserInfo user : users) {
                if (user == null) {
                    continue;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ivSize, ivSize);
                // The first tile is inset by the row padding, the rest by ivMargin.
                layoutParams.leftMargin = i > 0 ? ivMargin : paddingHorizontal;
                // The eighth usable user is replaced by the count tile and the method stops. For
                // example, 12 likers with likes = 30 give 7 avatars and a tile reading 30, while
                // exactly 7 likers give 7 avatars and no count tile.
                if (i >= LIKE_COUNT - 1) {
                    // Taking the maximum means the count never shows fewer than the users in the
                    // list.
                    int totalLikeCount = Math.max(users.size(), likes);
                    TextView likeImageView = getMoreImageView(String.valueOf(totalLikeCount));
                    mLikeLayout.addView(likeImageView, layoutParams);
                    likeImageView.setOnClickListener(view -> {
                        ViewUtils.setDelayedClickable(view, 800);
                        UserLikesActivity.launch(getContext(), pid, totalLikeCount);
                        TCAgentHelper.onEvent(R.string.tc_action_all_like);
                    });
                    return;
                }
                ImageView likeImageView = getLikeImageView(user);
                mLikeLayout.addView(likeImageView, layoutParams);
                likeImageView.setOnClickListener(view -> {
                    ViewUtils.setDelayedClickable(view, 800);
                    GuestUserInfoActivity.launch(view.getContext(), user.getUserId());
                });
                i++;
            }

        }
    }

    /**
     * 点赞头像
     */
    public ImageView getLikeImageView(User.UserInfo user) {
        // Loads the avatar as a 100x100 circle, showing the default user icon until it arrives.
        // The caller sizes and places the view.
        ImageView likeImageView = new ImageView(getContext());
        RenbenixImageLoader.create(user.getAvatar())
                .placeholder(R.drawable.icon_user_photo_default)
                .size(100, 100)
                .scaleType(ImageScaleType.EXACTLY)
                .displayMode(RenbenixImageLoader.MODE_CIRCLE).into(likeImageView);
        return likeImageView;
    }

    /**
     * 更多按钮
     */
    public TextView getMoreImageView(String num) {
        // Builds the grey count tile, with num as plain centred text over the shape_like_more
        // background.
        TextView likeMore = new TextView(getContext());
        likeMore.setBackgroundResource(R.drawable.shape_like_more);
        likeMore.setTextSize(12);
        likeMore.setTextColor(0xff989898);
        likeMore.setText(num);
        likeMore.setGravity(Gravity.CENTER);
        return likeMore;
    }

    /**
     * Null until updateUI has loaded a header picture.
     */
    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void startTemplateEdit(View view) {
        // On an x86 CPU only a toast is shown. Otherwise an empty mExif hides the button instead
        // of launching, which covers a click made before the etag lookup returns. The edit event
        // is logged on every path.
        if (!SystemUtil.isX86CPU()) {
            if (!TextUtils.isEmpty(mExif)) {
                GalleryActivity.launch(getContext(), mPid, mExif);
            } else {
                mTemplate.setVisibility(View.GONE);
            }
        } else {
            UIHelper.shortToast(R.string.encode_toast);
        }

        TCAgentHelper.onEvent(R.string.tc_action_edit_images);
    }

    @SuppressWarnings("unchecked")
    public void updateUI(long pid) {
        // pid is stored first, so the praise_photo subscriber matches it even when the pool has no
        // such photo and the method returns here with the views unchanged.
        mPid = pid;
        Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
        if (photo == null) {
            return;
        }
        Photo.ETag etag = photo.getEtag();
        if (etag != null) {
            // The tag marks the picture as loaded. Later updateUI calls skip resizing, reloading
            // and rebinding share, so the share handler keeps the first call's photo.
            if (!TextUtils.isEmpty(etag.getPicUrl()) && mUserPicture.getTag() == null) {
                mUserPicture.setTag(0);
                int width = Math.round(getResources().getDisplayMetrics().widthPixels
                        - 2f * getResources().getDimension(R.dimen.comment_header_padding_vertical));
                // The height follows the photo's aspect ratio. A 1032 px width with an 800x600
                // etag gives round(1032 * 0.75) = 774 px. A non-positive result, such as an etag
                // height of 0, falls back to WRAP_CONTENT for the layout.
                int height = Math.round(width * ((float) etag.getHeight() / (float) etag.getWidth()));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUserPicture.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT;
                mUserPicture.setLayoutParams(layoutParams);
                RenbenixImageLoader.create(etag.getPicUrl())
                        .size(width, height)
                        .placeholder(new ColorDrawable(0xff000000 | etag.getColor())).into(mUserPicture);

                // Built from the same url, width and height as the load above, so it points at the
                // file that load places in the disk cache.
                mPhotoPath = RenbenixImageLoader.getQiniuDiskCachePath(etag.getPicUrl(), width, height);
                mShare.setOnClickListener(view -> {
                    TCAgentHelper.onEvent(R.string.tc_action_wechat_shared);
                    File file = new File(mPhotoPath);
                    long fileSize = file.length();
                    // Sharing is refused with a toast while the cached file is missing or smaller
                    // than 100 bytes.
                    if (TextUtils.isEmpty(mPhotoPath) || !file.exists() || fileSize < 100) {
                        UIHelper.shortToast(R.string.toast_share_picture_error);
                    } else {
                        String userName = ResHelper.getString(R.string.share_from_samsung);
                        User user = photo.getOwner();
                        // The owner's nickname is the share name; without an owner, the default
                        // string resource is used.
                        userName = user != null ? user.getNickname() : userName;
                        WXEntryActivity.launch(getContext(), new SharePictureProvider(mPhotoPath, userName), R.string.share_title_photo);
                    }
                });
            }

            // ----- 个性描述
            String desc = etag.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                mUserStatus.setVisibility(View.VISIBLE);
                mUserStatus.setText(desc);
            } else {
                mUserStatus.setVisibility(View.GONE);
            }


            // The etag lookup runs once per view, for the first etag seen. Later pids keep the
            // first exif.
            if (TextUtils.isEmpty(mEtag)) {
                mEtag = etag.getEtag();
                requestEtagInfo(mEtag);
            }
        }
        // Reflects mExif as it stands now; if the lookup finishes later, its callback makes the
        // button visible.
        mTemplate.setVisibility(TextUtils.isEmpty(mExif) ? View.GONE : View.VISIBLE);

        User user = photo.getOwner();
        if (user != null) {

            // The avatar loads once per view, guarded by the tag like the header picture.
            if (!TextUtils.isEmpty(user.getAvatar()) && mUserPhoto.getTag() == null) {
                mUserPhoto.setTag(0);
                RenbenixImageLoader.create(user.getAvatar())
                        .size(86, 86).placeholder(R.drawable.icon_user_photo_default).displayMode(RenbenixImageLoader.MODE_CIRCLE)
                        .into(mUserPhoto);
            }
            // Click listeners are set again on every call, so they capture the current owner.
            mUserPhoto.setOnClickListener(userPhoto -> {
                ViewUtils.setDelayedClickable(userPhoto, 500);
                GuestUserInfoActivity.launch(getContext(), user);
                TCAgentHelper.onEvent(R.string.tc_action_user_clicked);
            });

            // An empty nickname shows the default string resource instead.
            if (TextUtils.isEmpty(user.getNickname())) {
                mUserName.setText(R.string.share_from_samsung);
            } else {
                mUserName.setText(user.getNickname());
            }
            mUserName.setOnClickListener(userName -> {
                ViewUtils.setDelayedClickable(userName, 800);
                GuestUserInfoActivity.launch(getContext(), user);
                TCAgentHelper.onEvent(R.string.tc_action_user_clicked);
            });

            // ----- 收藏按钮
            final long mPid = photo.getPid();
            final String uid = user.getUserId();
            mCollection.setOnClickListener(view -> {
                // The tag holds a Boolean that is set further down this method before any tap can
                // happen. Only the unliked state acts, and nothing here turns a like back off.
                if (!(boolean) view.getTag()) {
                    TCAgentHelper.onEvent(R.string.tc_action_liked);
                    mCollection.startAnimation(CollectAnim.newDefault());
                    mCollection.setImageResource(R.drawable.icon_image_collectiong);
                    view.setTag(true);

                    // ---- 更新pool的点赞数
                    photo.setLiked(true);
                    // Pool counts for the photo and its album rise locally right away, whatever
                    // the server call later returns.
                    photo.setLikes(photo.getLikes() + 1);
                    long aid = photo.getAid();
                    Album album = AlbumPool.gAlbumPool.getAlbum(aid);
                    if (album != null) {
                        album.setLikes(album.getLikes() + 1);
                    }

                    // Every header subscribed in initRegister receives this, including this one.
                    RxBusManager.post("praise_photo", photo.getPid());

                    mViewModel.photoPraise(mPid, uid).subscribe(p -> Logger
                            .i(p), e -> Logger.e(e));
                    TDPhoto.updateLike(mPid);

                    //更新点赞列表
                    User loginUser = LoginManager.getInstance().getLoginUser();
                    // The login user is added to the front only once, and the row is then rebuilt
                    // with the raised like count.
                    if (!mLikeUsers.contains(loginUser.getInfoUser())) {
                        mLikeUsers.add(0, loginUser.getInfoUser());
                        updateLikeLayout(photo.getAid(), mPid, mLikeUsers, photo.getLikes());
                    }
                }
            });
        }

        // ---- 相册
        String albumStr = null;
        Album album = photo.getAlbum();
        if (album != null) {
            if (!TextUtils.isEmpty(album.getName())) {
                albumStr = album.getName();
            }
            mAlbum.setOnClickListener(view -> {
                ViewUtils.setDelayedClickable(view, 800);
                AlbumActivity.launch(getContext(), album.getAid());
                TCAgentHelper.onEvent(R.string.tc_action_albums_clicked);
            });
        }

        if (!TextUtils.isEmpty(albumStr)) {
            // An album named Trip becomes 《Trip》, while a name already wrapped is left as is. The
            // name is HTML-escaped before it goes into the coloured markup.
            if (!albumStr.startsWith("《")) {
                albumStr = "《" + albumStr;
            }
            if (!albumStr.endsWith("》")) {
                albumStr = albumStr + "》";
            }
            String htmlAlbumStr = String.format("<font color='#989898'>来自&nbsp;&nbsp;</font><font color='#508ccb'>%s" +
                    "</font>", TextUtils.htmlEncode(albumStr));

            mAlbum.setVisibility(View.VISIBLE);
            mAlbum.setText(Html.fromHtml(htmlAlbumStr));
        } else {
            // INVISIBLE keeps the line's space when there is no album name.
            mAlbum.setVisibility(View.INVISIBLE);
        }

        // ------- 时间
        if (photo.getServerTime() > 0) {
            // The age is the server time times 1000 minus getLongTime of the added value. For
            // example, a server time of 2000 and an added time of 1,999,400 give 600 before
            // formatting. Without a positive server time, the previous text stays.
            long updatedTime = TimeUtil.getLongTime(photo.getAdded());
            updatedTime = (long) (photo.getServerTime() * 1000.0 - updatedTime);
            mUpdateTime.setText(TimeUtil.refreshUpdatedAtValue(updatedTime));
        }

        // ------ 地点
        if (!TextUtils.isEmpty(photo.getAddress())) {
            mLocation.setVisibility(View.VISIBLE);
            mLocationIcon.setVisibility(View.VISIBLE);
            mLocation.setText(photo.getAddress());
        } else {
            mLocation.setVisibility(View.GONE);
            mLocationIcon.setVisibility(View.GONE);
        }

        // 点赞按钮
        if (photo.getLiked()) {
            // This also sets the Boolean tag that the favourite click handler casts.
            mCollection.setImageResource(R.drawable.icon_image_collectiong);
            mCollection.setTag(true);
        } else {
            mCollection.setImageResource(R.drawable.icon_image_collect);
            mCollection.setTag(false);
        }

        // Rebuilt from likeComms. Null senders or user infos are skipped and duplicates dropped.
        // The login user is held out of the scan, then put first if any comment or the photo's
        // liked flag says they liked.
        mLikeUsers = new ArrayList<>();
        List<Comment> likeComms = photo.getLikeComms();
        if (ValidateUtil.isValidate(likeComms)) {
            boolean liked = false;
            for (Comment comment : likeComms) {
                User sender = comment.getSender();
                if (sender == null) {
                    continue;
                }
                User.UserInfo userInfo = sender.getUser();
                if (userInfo == null) {
                    continue;
                }
                boolean isLoginUser = LoginManager.getInstance().getUid().equals(userInfo.getUserId());
                liked = liked || isLoginUser;
                if (!mLikeUsers.contains(userInfo) && !isLoginUser) {
                    mLikeUsers.add(userInfo);
                }
            }

            User loginUser = LoginManager.getInstance().getLoginUser();
            if ((liked || photo.getLiked()) && !mLikeUsers.contains(loginUser.getInfoUser())) {
                mLikeUsers.add(0, loginUser.getInfoUser());
            }

            // Without likeComms the like row keeps whatever it showed before, since this is the
            // only call here.
            updateLikeLayout(photo.getAid(), photo.getPid(), mLikeUsers, photo.getLikes());
        }

    }
}
