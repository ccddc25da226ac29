/*
 * Supplies a RecyclerView with photo wall cards, each item a photo id resolved through PhotoPool
 * when bound. onBindViewHolder sizes the photo by a height ratio chosen by position, loads the
 * image, and formats the album name, description and like count. It also wires the like button,
 * album label and gestures to the OnPhotoListItemClickListener. onAlbumDeleteAndNotify and
 * onPraise let callers drop or refresh items after an album is deleted or a photo is liked,
 * working on the same mData list that binding reads.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.anim.CollectAnim;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class PhotoWallAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {


    /**
     * Set only by the constructor, and may be null.
     */
    OnPhotoListItemClickListener mListener;

    public PhotoWallAdapter(OnPhotoListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with a photo when items shift.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_wall_photo, viewGroup, false);

        return new PhotoViewHolder(view);
    }

    /**
     * Views are found by id once per holder in the constructor, so each later bind reuses them.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        DynamicHeightImageView mContentImage;
        DynamicHeightImageView mLikeBg;
        ImageView mLikeIv;
        FrameLayout mPhotoInfoLayout;
        TextView mPhotoDescTv;
        TextView mAlbumName;
        TextView mLikesNumTv;
        ImageView photoLikeBtn;
        View wallGap1;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mContentImage = (DynamicHeightImageView) itemView.findViewById(R.id.photo);
            mLikeBg = (DynamicHeightImageView) itemView.findViewById(R.id.like_bg);
            mLikeIv = (ImageView) itemView.findViewById(R.id.like_iv);
            mAlbumName = (TextView) itemView.findViewById(R.id.album_name);
            mPhotoDescTv = (TextView) itemView.findViewById(R.id.photo_desc);
            mLikesNumTv = (TextView) itemView.findViewById(R.id.wall_simple_like_number);
            photoLikeBtn = (ImageView) itemView.findViewById(R.id.wall_layout_like_image);
            mPhotoInfoLayout = (FrameLayout) itemView.findViewById(R.id.mine_wall_info);
            wallGap1= itemView.findViewById(R.id.wall_gap1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        Long photoId = mData.get(position);

        // Each id must resolve in PhotoPool, and the photo must have an album and an ETag, because
        // all three are dereferenced without checks.
        final Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
        final Album album = photo.getAlbum();
        Photo.ETag tag = photo.getEtag();

        int albumColor = tag.getColor() - 0x01000000;

        int likeCount = photo.getLikes();

        String albumName = album.getName();

        // Images are requested as a square a third of the screen wide, for example 360 × 360 on a
        // 1080 px screen. The views take their height from the ratio below.
        int photoSize = ResHelper.getScreenWidth() / 3;
        // Vary item heights by position for the staggered layout
        double heightRatio;
        // The checks run in the same order as the discover grid: positions 0 and 9 give 1.2, 5
        // gives 1.4, 7 gives 1.5, and the rest give 1.1.
        if (position % 3 == 0) {
            heightRatio = 1.2f;
        } else if (position % 5 == 0) {
            heightRatio = 1.4f;
        } else if (position % 7 == 0) {
            heightRatio = 1.5f;
        } else {
            heightRatio = 1.1f;
        }

        photoHolder.mContentImage.setHeightRatio(heightRatio);
        photoHolder.mLikeBg.setHeightRatio(heightRatio);

        RenbenixImageLoader.create(tag.getPicUrl())
                .size(photoSize, photoSize)
                .placeholder(new ColorDrawable(tag.getColor() | 0xFF000000))
                .into(photoHolder.mContentImage);

        // Two-character album names get a space between the characters
        if (albumName.trim().length() == 2) {
            // Uses the trimmed name, so "ab" becomes "a b". Names of any other trimmed length are
            // shown untrimmed.
            StringBuilder albumNameString = new StringBuilder(albumName.trim());
            albumNameString.insert(1, " ");
            photoHolder.mAlbumName.setText(albumNameString);
        } else {
            photoHolder.mAlbumName.setText(album.getName());
        }


        // A null or empty description hides the text and shows wall_gap1 instead. Both
        // visibilities are set in each branch so a recycled holder never keeps the wrong pair.
        if(TextUtils.isEmpty(tag.getDesc())){
            photoHolder.wallGap1.setVisibility(View.VISIBLE);
            photoHolder.mPhotoDescTv.setVisibility(View.GONE);
        }else {
            photoHolder.wallGap1.setVisibility(View.GONE);
            photoHolder.mPhotoDescTv.setVisibility(View.VISIBLE);
            photoHolder.mPhotoDescTv.setText(tag.getDesc());
        }

        // Formats the like count into the wall_item_like_count string resource.
        String likeCountText = context.getString(R.string.wall_item_like_count, photo.getLikes());

        photoHolder.mLikesNumTv.setText(likeCountText);

        // A liked photo shows the selected button with no listener. For an unliked one, the first
        // click selects the button, plays CollectAnim and reports the like through
        // onPhotoDoubleTap. The isSelected check then ignores further clicks until a rebind resets
        // the state.
        if (photo.getLiked()) {
            photoHolder.photoLikeBtn.setSelected(true);
            photoHolder.photoLikeBtn.setOnClickListener(null);
        } else {
            photoHolder.photoLikeBtn.setSelected(false);

            photoHolder.photoLikeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        Animation animation = CollectAnim.newDefault();
                        v.startAnimation(animation);
                        if (mListener != null) {
                            mListener.onPhotoDoubleTap(position, photo);
                        }
                    }
                }
            });
        }

        photoHolder.mAlbumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the album captured at bind time.
                AlbumActivity.launch(view.getContext(), album.getAid());
            }
        });

        photoHolder.mContentImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
            @Override
            public void onSingleTap() {

                if (mListener != null) {
                    // A single tap passes the position together with the whole id list, while the
                    // double tap passes only the photo.
                    mListener.onPhotoSingleTap(position, mData);
                }
            }

            @Override
            public void onDoubleTap() {
                // Plays the like animation over the photo and then reports the double tap.
                UIHelper.animatePhotoLike(photoHolder.mLikeBg, photoHolder.mLikeIv);
                mListener.onPhotoDoubleTap(position, photo);

            }
        });
    }

    /**
     * Collects the pid of every pooled photo whose aid matches, skipping ids missing from the
     * pool. It then removes every matching entry from mData and refreshes the adapter, but only if
     * something was removed.
     */
    public void onAlbumDeleteAndNotify(long aid) {
        List<Long> pids = new ArrayList<>();
        if (ValidateUtil.isValidate(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                Photo photo = PhotoPool.gPhotoPool.getPhoto(mData.get(i));
                if (photo != null && photo.getAid() == aid) {
                    pids.add(photo.getPid());
                }
            }
        }

        if (ValidateUtil.isValidate(pids)) {
            mData.removeAll(pids);
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes each position holding photoId, so a duplicated id redraws every copy. An empty
     * list or an unknown id changes nothing.
     */
    public void onPraise(long photoId) {
        if (ValidateUtil.isValidate(mData)) {
            for (int index = 0; index < mData.size(); index++) {
                long pid = mData.get(index);
                if (photoId == pid) {
                    notifyItemChanged(index);
                }
            }
        }
    }


}
