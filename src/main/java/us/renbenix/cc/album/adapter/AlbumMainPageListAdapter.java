/*
 * Feeds a staggered-grid RecyclerView showing one album: a header card for the album, then one
 * cell per photo. Adapter position 0 is always the header, and position n maps to mBeans index n -
 * 1; getItemCount, getItemViewType, onBindViewHolder and the tap callbacks all keep this offset.
 * getItemViewType chooses a layout for each position, onCreateViewHolder inflates it into a
 * matching holder, and onBindViewHolder fills it. The header reads mCCAlbum, so setAlbum must run
 * before the header is bound. addData puts a new photo at the front of the list and redraws every
 * row.
 */
package us.renbenix.cc.album.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightRelativeLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumManageActivity;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.common.strategy.picture.NormalPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.user.controller.activity.CCGuestUserInfoActivity;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;

/**
 * The photo list comes from the base class field mBeans, which may be null until addData creates
 * it.
 */
public class AlbumMainPageListAdapter extends AbsRecycleAdapter<CCPhoto, RecyclerView.ViewHolder> {

    private static final String TAG = "AlbumMainPageListBackUpAdapter";

    private Activity mActivity;
    /**
     * Called with no null check from the photo cell tap handlers, so it must be non-null whenever
     * photo cells are bound.
     */
    private OnPhotoItemClickListener mListener;
    /**
     * May be null; the empty cell checks it before each call.
     */
    private onAddPhotoItemClickListener mAddPicListener;

    public static final int TYPE_DEFALUT = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE__HEADER_VIEW = 2;

    private CCAlbum mCCAlbum;

    private IPictureShow mPictureShow;
    private IPictureShow mCoverShow;
    private IAvatarShow mAvatarShow;

    private int mHeaderViewHeight;

    /**
     * Sets up three picture loaders: photos are cropped to a third of the screen width, the cover
     * is loaded without cropping, and the avatar uses the avatar loader. The header height is read
     * once from resources here, not on each bind.
     */
    public AlbumMainPageListAdapter(OnPhotoItemClickListener listener, onAddPhotoItemClickListener addPicListener, Activity activity) {
        this.mListener = listener;
        this.mAddPicListener = addPicListener;
        this.mActivity = activity;
        this.mPictureShow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH / 3);
        this.mCoverShow = new NormalPictureShow();
        this.mAvatarShow = new AvatarShow();

        mHeaderViewHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.album_header_view_height);
    }

    public void setAlbum(CCAlbum album) {
        mCCAlbum = album;
    }

    /**
     * Ids are positions, so an item's id changes when addData shifts the rows below it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The extra 1 is the header row, so the grid still shows the header when mBeans is null or
     * empty.
     */
    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() + 1 : 1;
    }

    /**
     * Any type other than the three constants gets null, so getItemViewType must return only these
     * values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DEFALUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_page_item, parent, false);
            return new ViewHolderDefault(view);
        } else if (viewType == TYPE_NO_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_page_item_no_pic, parent, false);
            return new ViewHolderNoPic(view);
        } else if (viewType == TYPE__HEADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_main_page_layout, parent, false);
            return new ViewHolderHeader(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEFALUT:
                final ViewHolderDefault viewHolder = (ViewHolderDefault) holder;
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                CCPhoto ccPhoto = mBeans.get(position - 1);
                CCPhoto.ETag mETag = ccPhoto.getEtag();
                // The height ratio depends only on adapter position, which includes the header
                // offset, to give the grid its staggered look. The checks run in order: 3 gives
                // 1.2, 5 gives 1.4, 7 gives 1.5, 15 gives 1.2 because 3 is tested first, 35 gives
                // 1.4, and 1, 2 or 4 give 1.1. The like overlay gets the same ratio so it stays
                // the same size as the photo.
                double positionHeight;
                if (position % 3 == 0) {
                    positionHeight = 1.2f;
                } else if (position % 5 == 0) {
                    positionHeight = 1.4f;
                } else if (position % 7 == 0) {
                    positionHeight = 1.5f;
                } else {
                    positionHeight = 1.1f;
                }
                viewHolder.mContentImage.setHeightRatio(positionHeight);
                viewHolder.mBgLike.setHeightRatio(positionHeight);


                // Adding 0xFF000000 gives full alpha when the tag color holds only RGB bits; for
                // example 0x336699 becomes 0xFF336699.
                int color = 0xFF000000 + (mETag.getColor());
                boolean isFake = mETag.isFake();
                // A fake photo has not finished uploading. It shows its solid color plus a
                // half-clear overlay (alpha 150 of 255). The overlay shows a retry icon after an
                // upload error and a spinner otherwise.
                if (isFake) {
                    viewHolder.mContentImage.setBackgroundColor(color);
                    viewHolder.mContentImage.setImageBitmap(null);
                    viewHolder.mProgressLayout.getBackground().setAlpha(150);
                    viewHolder.mProgressLayout.setVisibility(View.VISIBLE);
                    if (mETag.isUpLoadError()) {
                        viewHolder.mLoadingTv.setText(R.string.upload_failed_retry);
                        viewHolder.mProgressBar.setVisibility(View.GONE);
                        viewHolder.mRefreshIv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        viewHolder.mRefreshIv.setVisibility(View.GONE);
                        viewHolder.mLoadingTv.setText(R.string.uploadding);
                    }
                    viewHolder.mContentImage.setImageUrl(mETag.getPicUrl());
                } else {
                    viewHolder.mProgressLayout.setVisibility(View.GONE);
                    mPictureShow.showPicture(mETag, viewHolder.mContentImage);
                }

                // Both callbacks pass position - 1, the mBeans index, and not the adapter
                // position.
                viewHolder.mContentImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onSingleTap() {
                        mListener.onPhotoSingleTap(position - 1);
                    }

                    // Double tap plays the like animation and reports a like only for uploaded
                    // photos; on a fake photo it does nothing.
                    @Override
                    public void onDoubleTap() {
                        if (!ccPhoto.getEtag().isFake()) {
                            UIHelper.animatePhotoLike(viewHolder.mBgLike, viewHolder.mIvLike);
                            mListener.onPhotoDoubleTap(position - 1);
                        }
                    }
                });


                // A click on the whole cell is treated like a single tap on the image.
                viewHolder.itemView.setOnClickListener(v -> mListener.onPhotoSingleTap(position - 1));

                // With no description, the cell shows when the photo was added.
                if (TextUtils.isEmpty(mETag.getDesc())) {
                    viewHolder.mContentTv.setText(TimeFormatUtils.getChineseTime(ccPhoto.getAdded()));
                } else {
                    viewHolder.mContentTv.setText(mETag.getDesc());
                }
                viewHolder.mLikesNumTv.setText(String.valueOf(ccPhoto.getLikes()));
                viewHolder.mCommentNumTv.setText(String.valueOf(ccPhoto.getComments()));
                break;
            case TYPE_NO_PIC:
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                final ViewHolderNoPic viewHolderNoPic = (ViewHolderNoPic) holder;
                // The empty cell uses the fixed 1.1 ratio, the same as the default photo ratio, so
                // it fits the grid.
                viewHolderNoPic.mLayout.setHeightRatio(1.1);
                viewHolderNoPic.mLayout.setOnClickListener(v -> {
                    if (mAddPicListener != null) {
                        mAddPicListener.onAddPhotoItemClick();
                    }
                });
                break;
            case TYPE__HEADER_VIEW:
                ViewHolderHeader headerVH = (ViewHolderHeader) holder;
                // The owner can be null; the avatar and name are only filled in when an owner
                // exists.
                CCUser ccUser = mCCAlbum.getOwner();
                final Resources resources = headerVH.itemView.getResources();

                // The header covers every column, takes the fixed height from resources, and uses
                // a -4 dp margin on each side to reach past the grid's padding.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.setFullSpan(true);
                lp.height = mHeaderViewHeight;
                lp.leftMargin = AlbumUtils.dpToPixel(-4);
                lp.rightMargin = lp.leftMargin;

                headerVH.mMaskImage.getBackground().setAlpha(50);
                mCoverShow.showPicture(mCCAlbum.getCover(), headerVH.mAlbumMainView);
                if (ccUser != null) {
                    headerVH.mAvatar.displayCircle();
                    mAvatarShow.showAvatar(ccUser.getAvatar(), headerVH.mAvatar);
                    headerVH.mUserNameTv.setText(ccUser.getNickname());
                }
                headerVH.mAlbumTitleTv.setText(mCCAlbum.getName());
                // An empty album description falls back to a fixed placeholder line.
                headerVH.mAlbumSubjectTv.setText(TextUtils.isEmpty(mCCAlbum.getDesc()) ? "镜头，帮我记录，这里，帮我记忆" : mCCAlbum.getDesc());
                headerVH.mPhotoNumTv.setText("" + mCCAlbum.getPhotos());
                headerVH.mLikeNumTv.setText("" + mCCAlbum.getLikes());
                // A shared album (more than one member) shows followers and members. A
                // single-member album shows its start time only if the creation time is not
                // negative; otherwise the text is left as it was.
                if (mCCAlbum.getMembers() > 1) {
                    headerVH.mAlbumMember.setText(resources.getString(R.string.album_member_and_follow, mCCAlbum.getFollowers(), mCCAlbum.getMembers()));
                } else {
                    long createTime = mCCAlbum.getCreate();
                    if (createTime >= 0) {
                        String time = TimeFormatUtils.getChineseTime(createTime);
                        headerVH.mAlbumMember.setText(resources.getString(R.string.album_start_time, time));
                    }
                }

                // The owner is read again at click time, so a later setAlbum changes where the
                // click goes.
                headerVH.mAvatar.setOnClickListener(v -> {
                    if (mCCAlbum.getOwner() != null) {
                        CCGuestUserInfoActivity.jumpIn(v.getContext(), mCCAlbum.getOwner());
                    }
                });
                headerVH.mUserNameTv.setOnClickListener(v -> {
                    if (mCCAlbum.getOwner() != null) {
                        CCGuestUserInfoActivity.jumpIn(v.getContext(), mCCAlbum.getOwner());
                    }
                });


                // Opening the manage screen through mActivity with a request code sends its result
                // back to that activity. The analytics event name comes from a string resource.
                headerVH.mBgLayout.setOnClickListener(v -> {
                    CCAlbumManageActivity.jumpIn(mActivity, CCAlbumManageActivity.TYPE_MANAGE, mCCAlbum, CCAlbumManageActivity.REQUEST_CODE_MANAGE_ALBUM);
                    TCAgent.onEvent(v.getContext(), resources.getString(R.string.album_jump_album_info));
                });
                break;
            default:
        }
    }

    /**
     * Any invalid photo gets the add-photo cell in place of a picture.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE__HEADER_VIEW;
        }
        CCPhoto ccPhoto = mBeans.get(position - 1);
        if (ccPhoto.isValid()) {
            return TYPE_DEFALUT;
        } else {
            return TYPE_NO_PIC;
        }
    }


    /**
     * Inserts at index 0, so the new photo appears at adapter position 1, just below the header. A
     * full refresh is needed because every later row moves down one place, which also changes its
     * height ratio.
     */
    public void addData(CCPhoto data) {
        if (mBeans == null) {
            mBeans = new ArrayList<>();
        }
        mBeans.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * Called when the user taps the add-photo cell.
     */
    public interface onAddPhotoItemClickListener {
        void onAddPhotoItemClick();
    }

    /**
     * Looks up each child view once per inflated photo cell, so binding does no further lookups.
     */
    public class ViewHolderDefault extends RecyclerView.ViewHolder {
        CCDynamicHeightImageView mContentImage;
        TextView mContentTv;
        TextView mLoadingTv;
        ImageView mRefreshIv;
        ProgressBar mProgressBar;
        LinearLayout mProgressLayout;
        CCDynamicHeightImageView mBgLike;
        ImageView mIvLike;
        TextView mLikesNumTv;
        TextView mCommentNumTv;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            mContentImage = (CCDynamicHeightImageView) itemView.findViewById(R.id.album_item_iv);
            mContentTv = (TextView) itemView.findViewById(R.id.album_item_tv);
            mLoadingTv = (TextView) itemView.findViewById(R.id.tipTextView);
            mRefreshIv = (ImageView) itemView.findViewById(R.id.refresh_iv);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.album_progress_bar);
            mProgressLayout = (LinearLayout) itemView.findViewById(R.id.progress_layout);
            mBgLike = (CCDynamicHeightImageView) itemView.findViewById(R.id.vBgLike);
            mIvLike = (ImageView) itemView.findViewById(R.id.ivLike);
            mLikesNumTv = (TextView) itemView.findViewById(R.id.photo_likes_num_tv);
            mCommentNumTv = (TextView) itemView.findViewById(R.id.photo_comment_num_tv);
        }
    }

    /**
     * Holds the header's cover, avatar, texts, mask and the bottom area that opens album
     * management.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        CCDynamicHeightImageView mAlbumMainView;
        CCImageLoaderView mAvatar;
        TextView mAlbumTitleTv;
        TextView mAlbumSubjectTv;
        TextView mAlbumMember;
        TextView mUserNameTv;
        TextView mPhotoNumTv;
        TextView mLikeNumTv;
        ImageView mMaskImage;
        RelativeLayout mBgLayout;
        public ViewHolderHeader(View itemView) {
            super(itemView);
            mAlbumMainView = (CCDynamicHeightImageView) itemView.findViewById(R.id.main_page_iv);
            mAvatar = (CCImageLoaderView) itemView.findViewById(R.id.avatar);
            mAlbumTitleTv = (TextView) itemView.findViewById(R.id.album_title);
            mAlbumSubjectTv = (TextView) itemView.findViewById(R.id.album_subject);
            mAlbumMember = (TextView) itemView.findViewById(R.id.member_tv);
            mUserNameTv = (TextView) itemView.findViewById(R.id.user_name);
            mPhotoNumTv = (TextView) itemView.findViewById(R.id.photo_num_tv);
            mLikeNumTv = (TextView) itemView.findViewById(R.id.like_num_tv);
            mMaskImage = (ImageView) itemView.findViewById(R.id.mask_image);
            mBgLayout = (RelativeLayout) itemView.findViewById(R.id.album_bottom_layout);
        }
    }

    /**
     * Holds only the resizable layout that makes the whole add-photo cell tappable.
     */
    class ViewHolderNoPic extends RecyclerView.ViewHolder {
        DynamicHeightRelativeLayout mLayout;
        public ViewHolderNoPic(View itemView) {
            super(itemView);
            mLayout = (DynamicHeightRelativeLayout) itemView.findViewById(R.id.no_pic_layout);
        }
    }

}
