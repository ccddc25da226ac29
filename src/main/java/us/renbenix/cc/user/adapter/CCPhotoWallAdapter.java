/*
 * Binds a photo wall of items with varying heights. Each item shows a cropped photo, its album
 * name, an optional description, a like count and a like button. The height ratio is chosen from
 * the position, images crop to half the screen width, and like counts are kept as strings and
 * parsed to int when they change. Tapping the like button updates the bean and the view in place,
 * then notifies the praise listener. A double tap plays the like animation and forwards to the
 * item listener, and tapping the album name opens the album page and logs an event.
 */
package us.renbenix.cc.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.album.CCPhotoAndAlbum;
import us.renbenix.cc.ui.widget.CollecAnim;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.cc.widget.OnPhotoPraiseClickListener;
import us.renbenix.util.ViewUtils;

public class CCPhotoWallAdapter extends AbsRecycleAdapter<CCPhotoAndAlbum, RecyclerView.ViewHolder> {

    /**
     * Single taps skip this listener when it is null, but double taps call it directly, so it must
     * be set for double taps.
     */
    private OnPhotoItemClickListener mListener;
    /**
     * This is called directly, with no null check, whenever an unliked photo is liked, so it must
     * be set.
     */
    private OnPhotoPraiseClickListener mPraiseClickListener;
    private IPictureShow mPictureShow;

    public CCPhotoWallAdapter(OnPhotoItemClickListener listener, OnPhotoPraiseClickListener praiseClickListener) {
        mListener = listener;
        mPraiseClickListener = praiseClickListener;
        // SCREEN_WIDTH >> 1 halves the width; for example, 1080 gives 540.
        mPictureShow
                = new CropPictureShow(AlbumUtils.SCREEN_WIDTH >> 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photo_wall_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        final CCPhotoAndAlbum photoAndAlbum = mBeans.get(position);
        final CCAlbum album = photoAndAlbum.getAlbum();
        CCPhoto.ETag etag = photoAndAlbum.getEtag();
        int color = etag.getColor() + 0xff000000;
        int likes = Integer.parseInt(photoAndAlbum.getLikes());
        String albumName = album.getName();
        double ratio;
        // The checks run in order, so multiples of 3 win: 0 and 15 get 1.2, 5 and 10 get 1.4, 7
        // and 14 get 1.5, and 1, 2 and 4 get 1.1.
        if (position % 3 == 0) {
            ratio = 1.2f;
        } else if (position % 5 == 0) {
            ratio = 1.4f;
        } else if (position % 7 == 0) {
            ratio = 1.5f;
        } else {
            ratio = 1.1f;
        }
        photoViewHolder.mContentImage.setHeightRatio(ratio);
        // The like overlay gets the same ratio so its height matches the photo it covers.
        photoViewHolder.mLikeBg.setHeightRatio(ratio);

        mPictureShow.showPicture(etag, photoViewHolder.mContentImage);

        // Two-character names get a space after the first character, e.g. "AB" shows as "A B".
        if (albumName.trim().length() == 2) {
            StringBuilder sb = new StringBuilder(albumName.trim());
            sb.insert(1, " ");
            photoViewHolder.mAlbumName.setText(sb);
        } else {
            // Names of any other length are shown untrimmed, as stored.
            photoViewHolder.mAlbumName.setText(album.getName());
        }
        // Both visibilities are set on every bind because recycled holders keep the state of the
        // previous item; without a description, the gap view takes the place of the text.
        if (TextUtils.isEmpty(etag.getDesc())) {
            photoViewHolder.wallGap1.setVisibility(View.VISIBLE);
            photoViewHolder.mPhotoDescTv.setVisibility(View.GONE);
        } else {
            photoViewHolder.wallGap1.setVisibility(View.GONE);
            photoViewHolder.mPhotoDescTv.setVisibility(View.VISIBLE);
            photoViewHolder.mPhotoDescTv.setText(etag.getDesc());
        }


        String likesText = context.getString(R.string.explore_photo_like_number, photoAndAlbum.getLikes());
        photoViewHolder.mLikesNumTv.setText(likesText);

        // Liked photos get a null click listener, which also removes any listener left over from a
        // recycled holder.
        if (photoAndAlbum.getLiked()) {
            photoViewHolder.photoLikeBtn.setSelected(true);
            photoViewHolder.photoLikeBtn.setOnClickListener(null);
        } else {
            photoViewHolder.photoLikeBtn.setSelected(false);
            photoViewHolder.photoLikeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v,500);
                    // The selected state stops a second click from counting the same like again
                    // before the item is rebound.
                    if (!v.isSelected()) {
                        // The bean's current string is parsed again and incremented, so "12"
                        // becomes 13. It is stored back as text so that the next bind shows the
                        // new count.
                        int likes = Integer.parseInt(photoAndAlbum.getLikes()) + 1;
                        v.setSelected(true);
                        photoAndAlbum.setLiked(true);
                        photoAndAlbum.setLikes(Integer.toString(likes));
                        String likesText = context.getString(R.string.explore_photo_like_number, photoAndAlbum.getLikes());
                        photoViewHolder.mLikesNumTv.setText(likesText);
                        v.startAnimation(CollecAnim.newDefault());

                        // The praise listener runs after the local update, so the view changes
                        // without waiting for it.
                        mPraiseClickListener.onPhotoPraiseClick(photoAndAlbum);
                    }
                }
            });
        }

        photoViewHolder.mAlbumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page of the album bound with this item, then logs an event whose name
                // comes from a string resource.
                CCAlbumMainPageActivity.jumpIn(v.getContext(), album);
                TCAgent.onEvent(v.getContext(), v.getContext().getResources().getString(R.string.photo_wall_jump_album));
            }
        });

        final int currentPosition = position;
        photoViewHolder.mContentImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
            @Override
            public void onSingleTap() {
                if (mListener != null) {
                    mListener.onPhotoSingleTap(currentPosition);
                }
            }

            @Override
            public void onDoubleTap() {
                // Only the overlay and the icon are animated here; the like state is left to the
                // listener.
                UIHelper.animatePhotoLike(photoViewHolder.mLikeBg, photoViewHolder.mLikeIv);
                mListener.onPhotoDoubleTap(currentPosition);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        CCDynamicHeightImageView mContentImage;
        CCDynamicHeightImageView mLikeBg;
        ImageView mLikeIv;
        TextView mAlbumName;
        TextView mPhotoDescTv;
        TextView mLikesNumTv;
        ImageView photoLikeBtn;
        FrameLayout mPhotoInfoLayout;
        View wallGap1;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mContentImage = (CCDynamicHeightImageView) itemView.findViewById(R.id.album_item_iv);
            mLikeBg = (CCDynamicHeightImageView) itemView.findViewById(R.id.vBgLike);
            mLikeIv = (ImageView) itemView.findViewById(R.id.ivLike);
            mAlbumName = (TextView) itemView.findViewById(R.id.album_name);
            mPhotoDescTv = (TextView) itemView.findViewById(R.id.photo_desc);
            mLikesNumTv = (TextView) itemView.findViewById(R.id.photo_likes_num_tv);
            photoLikeBtn = (ImageView) itemView.findViewById(R.id.photo_likes_btn);
            mPhotoInfoLayout = (FrameLayout) itemView.findViewById(R.id.photo_info_layout);
            wallGap1 = itemView.findViewById(R.id.photo_wall_gap1);
        }
    }

}
