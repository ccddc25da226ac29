/*
 * Feeds a staggered-grid RecyclerView that shows one album: a full-width header at adapter
 * position 0, then one tile per photo id in the inherited mData list, so list index i appears at
 * adapter position i + 1. The list holds only ids, and each Photo is looked up in the shared
 * PhotoPool at bind time. A single -1 entry marks an empty album and is drawn as an add-photo tile
 * instead of a photo. setAlbum must be called before the header binds or a photo is deleted,
 * because both read mAlbum. After a photo or the album changes, the owning screen calls the
 * notify-style methods; they find the id and rebind only the rows affected.
 */
package us.renbenix.cc.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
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

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.Photo.ETag;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumManageActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.DynamicHeightRelativeLayout;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class AlbumAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {

    private static final String TAG = "AlbumMainPageListBackUpAdapter";

    public static final int TYPE_DEFALUT = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE__HEADER_VIEW = 2;

    /**
     * Called on photo taps without a null check, so a non-null listener must be passed in.
     */
    OnPhotoItemClickListener mListener;
    /**
     * May be null; the add-photo tile checks for that before calling it.
     */
    private onAddPhotoItemClickListener mAddPicListener;
    private Album mAlbum;
    /**
     * Read once from a dimension resource in the constructor and applied to the header's layout
     * params on every bind.
     */
    private int mHeaderViewHeight;

    private Activity mActivity;

    public AlbumAdapter(OnPhotoItemClickListener listener, onAddPhotoItemClickListener addItemlistener, Activity activity) {
        mListener = listener;
        mAddPicListener = addItemlistener;
        mActivity = activity;
        // Needs a non-null activity, because resources are read here and the activity is later
        // used to launch the album management screen.
        mHeaderViewHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.album_main_header_view_height);
    }

    /**
     * Removes the first entry matching photoId by value, not by reference. It then lowers the
     * album's photo count, which cannot go below zero: a count of 1 or 0 both become 0, and 5
     * becomes 4.
     */
    public void deletePhoto(Long photoId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).longValue() == photoId.longValue()) {
                mData.remove(i);
                int albumPhotoCount = mAlbum.getPhotos();
                if (albumPhotoCount - 1 > 0) {
                    --albumPhotoCount;
                } else {
                    albumPhotoCount = 0;
                }
                // The count is written back as a string, because setPhotos takes one.
                mAlbum.setPhotos("" + albumPhotoCount);
                // When the last photo is gone, a -1 entry is added so the grid still shows the
                // add-photo tile. A full refresh is used because the view type at that slot
                // changes.
                if (!ValidateUtil.isValidate(mData)) {
                    mData.add(Long.valueOf(-1));
                    notifyDataSetChanged();
                } else {
                    // Position 0 is rebound so the header shows the new photo count. The removed
                    // tile sits at i + 1 because the header comes first.
                    notifyItemChanged(0);
                    notifyItemRemoved(i + 1);
                }
                // Only the first match is removed, so duplicate ids would need repeated calls.
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header. With a null list, the header alone is shown.
        return mData != null ? (mData.size() + 1) : 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, not photo id, so an item's id changes whenever entries are inserted
        // or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE__HEADER_VIEW;
        }
        // The Long is unboxed and compared with the -1 marker written by deletePhoto.
        if (mData.get(position - 1) == -1) {
            return TYPE_NO_PIC;
        } else {
            return TYPE_DEFALUT;
        }
    }

    /**
     * 在列表首位插入照片
     */
    public void insertDataFirst(Long id) {
        if (mData == null) {
            mData = new ArrayList<Long>();
        }
        // Prepends the id and refreshes everything, since every later adapter position shifts by
        // one.
        mData.add(0, id);
        notifyDataSetChanged();
    }

    /**
     * Rebinds the tile for id, if present, so that it re-reads its Photo from the pool.
     */
    public void notifyChanged(Long id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).longValue() == id.longValue()) {
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    /**
     * 删除评论
     */
    public void onDeleteComment(Comment comment) {
        String photoIdStr = comment.getPhotoId();
        // Only all-digit ids are looked up, so an empty or non-numeric id never reaches
        // Long.valueOf.
        if (TextUtils.isEmpty(photoIdStr) || !TextUtils.isDigitsOnly(photoIdStr)) {
            return;
        }
        long albumAid = Long.valueOf(photoIdStr);
        for (int i = 0; i < mData.size(); i++) {
            // The list's Long is unboxed here, so this compares values even though it uses ==.
            if (mData.get(i) == albumAid) {
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    /**
     * Rebinds the matching tile so that its comment count refreshes from the pool.
     */
    public void onAddComment(Long id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).longValue() == id.longValue()) {
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    /**
     * Rebinds both the header, which shows the album's like count, and the matching tile.
     */
    public void onPraise(Long id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).longValue() == id.longValue()) {
                notifyItemChanged(0);
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEFALUT: {
                final ViewHolderDefault vhd = (ViewHolderDefault) holder;
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder
                        .itemView.getLayoutParams();
                // Photo tiles take one column. This is reset on every bind, because a recycled
                // holder may carry stale params.
                layoutParams.setFullSpan(false);

                Long photoId = mData.get(position - 1);
                // The photo is fetched from the pool by id each time the tile binds, so the tile
                // always shows the pool's current state.
                final Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
                final ETag etag = photo.getEtag();
                // Staggered heights come from the adapter position, header included, and the
                // earlier checks win. Position 15 gets 1.2 (divisible by 3), 10 gets 1.4, 14 gets
                // 1.5, and 1, 2 or 4 get 1.10. The like-animation overlay gets the same ratio so
                // it covers the image exactly.
                if (position % 3 == 0){
                    vhd.mContentImage.setHeightRatio(1.2f);
                    vhd.mBgLike.setHeightRatio(1.2f);
                }else if (position % 5 == 0){
                    vhd.mContentImage.setHeightRatio(1.4f);
                    vhd.mBgLike.setHeightRatio(1.4f);
                }else if (position % 7 == 0){
                    vhd.mContentImage.setHeightRatio(1.5);
                    vhd.mBgLike.setHeightRatio(1.5);
                }else {
                    vhd.mContentImage.setHeightRatio(1.10f);
                    vhd.mBgLike.setHeightRatio(1.10f);
                }

                // The background uses bgColor as computed. The placeholders below OR in
                // 0xff000000, so they are fully opaque whatever bgColor's top byte holds.
                int bgColor = etag.getColor() - 0x1000000;
                // A fake etag means the photo is still uploading or its upload failed. The tile
                // shows a translucent overlay, either a spinner or, after an error, a retry icon
                // with failure text.
                if (etag.isFake()) {

                    vhd.mContentImage.setBackgroundColor(bgColor);
                    // Clears any bitmap left from a recycled holder before the new image loads.
                    vhd.mContentImage.setImageBitmap(null);

                    vhd.mProgressLayout.getBackground().setAlpha(150);
                    vhd.mProgressLayout.setVisibility(View.VISIBLE);
                    if (etag.isUpLoadError()) {
                        vhd.mLoadingTv.setText(R.string.upload_failure);
                        vhd.mProgressBar.setVisibility(View.GONE);
                        vhd.mRefreshIv.setVisibility(View.VISIBLE);
                    } else {
                        vhd.mProgressBar.setVisibility(View.VISIBLE);
                        vhd.mRefreshIv.setVisibility(View.GONE);
                        vhd.mLoadingTv.setText(R.string.upload_loading);
                    }

                    RenbenixImageLoader.create(etag.getPicUrl()).size(350, 350)
                            .placeholder(new ColorDrawable(bgColor | 0xff000000))
                            .into(vhd.mContentImage);

                } else {
                    // The overlay must be hidden explicitly, because a recycled holder may still
                    // show it from an earlier upload tile.
                    vhd.mProgressLayout.setVisibility(View.GONE);
                    RenbenixImageLoader.create(etag.getPicUrl()).size(350, 350)
                            .placeholder(new ColorDrawable(bgColor | 0xff000000))
                            .into(vhd.mContentImage);
                }
                // A new gesture listener is set on every bind, so it always refers to this tile's
                // photo.
                vhd.mContentImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {
                        // The etag is read again at tap time, so a photo whose upload finished
                        // after binding can be liked without a rebind. The position passed here is
                        // the adapter position captured at bind, header included.
                        if (!photo.getEtag().isFake()) {
                            UIHelper.animatePhotoLike(vhd.mBgLike, vhd.mIvLike);
                            mListener.onPhotoDoubleTap(position, photo);
                        }
                    }

                    @Override
                    public void onSingleTap() {
                        // Single taps pass the data index, taken from the holder's current adapter
                        // position minus the header slot.
                        mListener.onPhotoSingleTap(vhd.getAdapterPosition() - 1, photo);
                    }
                });

                vhd.itemView.setOnClickListener(view -> mListener.onPhotoSingleTap(vhd.getAdapterPosition() - 1, photo));


                // With no description, the tile shows the photo's added time instead.
                if (TextUtils.isEmpty(etag.getDesc())) {
                    vhd.mContentTv.setText(TimeUtil.getChineseTime(photo.getPhotoAddedTime()));
                } else {
                    vhd.mContentTv.setText(etag.getDesc());
                }
                vhd.mLikesNumTv.setText(String.valueOf(photo.getLikes()));
                vhd.mCommentNumTv.setText(String.valueOf(photo.getComments()));
            }
            break;
            case TYPE_NO_PIC: {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder
                        .itemView.getLayoutParams();
                // Like photo tiles, the add-photo tile takes one column, and its ratio of 1.1
                // matches the default photo height.
                layoutParams.setFullSpan(false);

                final ViewHolderNoPic viewHolderNoPic = (ViewHolderNoPic) holder;
                viewHolderNoPic.mLayout.setHeightRatio(1.1);
                viewHolderNoPic.mLayout.setOnClickListener(view -> {
                    if (mAddPicListener != null) {
                        mAddPicListener.onAddPhotoItemClick();
                    }
                });
                break;
            }
            case TYPE__HEADER_VIEW: {
                ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
                // The header reads mAlbum directly, so binding it before setAlbum would fail.
                final User owner = mAlbum.getOwner();

                final ETag thePhotoInfo = mAlbum.getCover();
                Resources resources = headerHolder.itemView.getResources();
                StaggeredGridLayoutManager.LayoutParams headerParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // The header spans all columns. A margin of -5 dp on each side lets it extend past
                // the grid's padding.
                headerParams.setFullSpan(true);
                headerParams.height = mHeaderViewHeight;
                headerParams.leftMargin = (int) PixelUtil.dp2px(-5);
                headerParams.rightMargin = headerParams.leftMargin;
                // The mask's background alpha is set to 50 out of 255, giving a light dimming
                // layer over the cover.
                headerHolder.mMaskImage.getBackground().setAlpha(50);
                // Without a cover, no load is started and the cover view keeps whatever it already
                // shows.
                if (thePhotoInfo != null) {
                    RenbenixImageLoader.create(thePhotoInfo.getPicUrl()).size(500, 500)
                            .placeholder(new ColorDrawable(thePhotoInfo.getColor() | 0xff000000)).into(headerHolder.mAlbumMainView);
                }

                // With no owner, the avatar and name are left unchanged, and the click handlers
                // below do nothing.
                if (owner != null) {
                    ViewUtils.showCirCleAvatar(headerHolder.mAvatar, owner.getAvatar());

                    headerHolder.mUserNameTv.setText(owner.getNickname());
                }

                String albumDesc = mAlbum.getDesc();
                headerHolder.mAlbumTitleTv.setText(mAlbum.getName());
                if (TextUtils.isEmpty(albumDesc)) {
                    headerHolder.mAlbumSubjectTv.setVisibility(View.GONE);
                } else {
                    headerHolder.mAlbumSubjectTv.setVisibility(View.VISIBLE);
                    headerHolder.mAlbumSubjectTv.setText(albumDesc);
                }
                headerHolder.mPhotoNumTv.setText("" + mAlbum.getPhotos());
                headerHolder.mLikeNumTv.setText("" + mAlbum.getLikes());

                // 多个成员时显示订阅数和成员数，否则显示创建时间
                if (mAlbum.getMembers() > 1) {
                    // Uses a formatted string built from the follower count and the member count.
                    headerHolder.mAlbumMember.setText(resources.getString(R.string.album_scripbe, mAlbum.getFollowers(), mAlbum.getMembers()));
                } else {
                    String albumCreateDate = mAlbum.getCreate();
                    if (TextUtils.isEmpty(albumCreateDate)) {
                        // A missing creation time is passed on as -1.
                        headerHolder.mAlbumMember.setText(TimeUtil.getSubscribeTime(-1));
                    } else {
                        // The creation value is parsed as seconds, possibly fractional, and turned
                        // into milliseconds. For example, "12.5" becomes 12500.
                        long albumCreateTime = (long) (Double.valueOf(albumCreateDate) * 1000);
                        headerHolder.mAlbumMember.setText(TimeUtil.getSubscribeTime(albumCreateTime));
                    }
                }


                headerHolder.mAvatar.setOnClickListener(view -> {
                    if (owner != null) {
                        GuestUserInfoActivity.launch(view.getContext(), owner);
                        // Only the avatar click records an analytics event; the name click only
                        // opens the profile.
                        TCAgentHelper.onEvent(R.string.tc_photo_detail_avatar_click);
                    }
                });

                headerHolder.mUserNameTv.setOnClickListener(view -> {
                    if (owner != null) {
                        GuestUserInfoActivity.launch(view.getContext(), owner);
                    }
                });

                // The album id is read at click time from whatever album is set then.
                headerHolder.mBgLayout.setOnClickListener(view -> AlbumManageActivity.launch(mActivity, String.valueOf(mAlbum.getAid())));
                break;
            }

            default:
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each view type inflates its own layout. Any other type gets an empty anonymous holder
        // wrapping a NoneView.
        switch (viewType) {
            case TYPE_NO_PIC:
                View viewNoPic = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_albums_backup_no_photo, parent, false);
                holder = new ViewHolderNoPic(viewNoPic);
                break;
            case TYPE_DEFALUT:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_albums_list, parent, false);
                holder = new ViewHolderDefault(view);
                break;
            case TYPE__HEADER_VIEW:
                View viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_albums_backup_head_view, parent, false);
                holder = new ViewHolderHeader(viewHead);
                break;
            default:
                holder = new RecyclerView.ViewHolder(new NoneView(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    /**
     * Holds the views of a photo tile. They are looked up once here, so binds avoid repeated
     * findViewById calls.
     */
    public class ViewHolderDefault extends RecyclerView.ViewHolder {
        DynamicHeightImageView mContentImage;
        TextView mContentTv;
        TextView mLoadingTv;
        ImageView mRefreshIv;
        ProgressBar mProgressBar;
        LinearLayout mProgressLayout;
        DynamicHeightImageView mBgLike;
        ImageView mIvLike;
        TextView mLikesNumTv;
        TextView mCommentNumTv;

        public ViewHolderDefault(View itemView) {
            super(itemView);
            mContentImage = (DynamicHeightImageView) itemView.findViewById(R.id.albums_content_image);
            mContentTv = (TextView) itemView.findViewById(R.id.albums_content_text);
            mLoadingTv = (TextView) itemView.findViewById(R.id.tv_upload_loading);
            mRefreshIv = (ImageView) itemView.findViewById(R.id.iv_upload_error);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_upload);
            mProgressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            mBgLike = (DynamicHeightImageView) itemView.findViewById(R.id.dhiv_bg_like);
            mIvLike = (ImageView) itemView.findViewById(R.id.iv_like);
            mLikesNumTv = (TextView) itemView.findViewById(R.id.tv_likes_num);
            mCommentNumTv = (TextView) itemView.findViewById(R.id.albums_cmment_num);

        }
    }

    /**
     * Holds the resizable container of the add-photo tile, which receives both the height ratio
     * and the click.
     */
    class ViewHolderNoPic extends RecyclerView.ViewHolder {
        DynamicHeightRelativeLayout mLayout;

        public ViewHolderNoPic(View itemView) {
            super(itemView);
            mLayout = (DynamicHeightRelativeLayout) itemView.findViewById(R.id.albums_content_layout);
        }
    }

    /**
     * Holds the header's views, looked up once when the header holder is created.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        DynamicHeightImageView mAlbumMainView;
        ImageView mAvatar;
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
            mAlbumMainView = (DynamicHeightImageView) itemView.findViewById(R.id.img_album_logo);
            mAvatar = (ImageView) itemView.findViewById(R.id.user_avatar_image);
            mAlbumTitleTv = (TextView) itemView.findViewById(R.id.text_album_title);
            mAlbumSubjectTv = (TextView) itemView.findViewById(R.id.tv_album_ditail);
            mAlbumMember = (TextView) itemView.findViewById(R.id.tv_album_member);
            mUserNameTv = (TextView) itemView.findViewById(R.id.text_user_name);
            mPhotoNumTv = (TextView) itemView.findViewById(R.id.tv_album_photo_count);
            mLikeNumTv = (TextView) itemView.findViewById(R.id.like_num_tv);
            mMaskImage = (ImageView) itemView.findViewById(R.id.iv_mask);
            mBgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_album_head_bg);
        }
    }

    /**
     * Must be called before the first header bind and before deletePhoto. It does not refresh the
     * grid, so callers that change the album later must notify the adapter themselves.
     */
    public void setAlbum(Album album) {
        this.mAlbum = album;
    }

    /**
     * Invoked when the empty-album tile is clicked.
     */
    public interface onAddPhotoItemClickListener {
        public void onAddPhotoItemClick();
    }
}
