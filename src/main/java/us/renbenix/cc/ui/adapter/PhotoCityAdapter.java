/*
 * Supplies a RecyclerView with discover cards for a staggered grid, where each item is a photo id
 * looked up in the shared PhotoPool at bind time. init computes a column width once from the
 * screen width and paddings. onBindViewHolder combines that width with a height ratio chosen by
 * position to size the photo and request its image. The owner, album and ETag decide which labels,
 * like icon and click handlers get bound, and taps and double taps go to the optional
 * OnPhotoItemClickListener.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class PhotoCityAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {

    /**
     * Width of one grid column in pixels, set by init. Both the photo view height and the image
     * load size derive from it.
     */
    private float mItemWidth;
    private LayoutInflater mInflater;

    /**
     * May stay null with the one-argument constructor, so each use below checks it first.
     */
    OnPhotoItemClickListener mListener;

    public PhotoCityAdapter(Context context) {

        init(context);
    }

    public PhotoCityAdapter(Context context, OnPhotoItemClickListener listener) {
        mListener = listener;
        init(context);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever items shift and do not follow a photo.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int RecyclerView passes to onCreateViewHolder is the view type; it is handed to the
        // holder constructor, which ignores it.
        View view = mInflater.inflate(R.layout.photo_discover_item, parent, false);
        return new DiscoverViewHolder(view, position);
    }


    public void init(Context context) {
        // Screen width minus two matrix paddings and four review paddings, halved. For example, a
        // 1080 px screen with 16 px and 8 px paddings gives (1080 - (32 + 32)) / 2 = 508 px.
        mItemWidth = (ResHelper.getScreenWidth() - (ResHelper.getDimen(R.dimen.editor_matrix_padding) * 2 + ResHelper.getDimen(R.dimen.comment_review_padding) * 4)) / 2f;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiscoverViewHolder viewHolder = (DiscoverViewHolder) holder;

        // The cast requires the RecyclerView to use StaggeredGridLayoutManager. setFullSpan(false)
        // keeps a recycled item within a single span.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.setFullSpan(false);
        Long photoId = mData.get(position);
        // Every id in mData must resolve in PhotoPool, because photo is dereferenced without a
        // check.
        final Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);

        final User user = photo.getOwner();
        // The avatar, name and name listener are touched only when an owner exists.
        if (user != null) {
            ViewUtils.showRingAvatar(viewHolder.avatarIv, user.getAvatar());
            viewHolder.userNameTv.setText(user.getNickname());
            viewHolder.userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    GuestUserInfoActivity.launch(v.getContext(), user);
                    TCAgentHelper.onEvent(R.string.td_guestinfo_home);
                }
            });
        }

        final Album album = photo.getAlbum();
        if (album != null) {
            viewHolder.albumNameTv.setText(album.getName());
        } else {
            // Clearing the text keeps a recycled holder from showing the album name of an earlier
            // photo.
            viewHolder.albumNameTv.setText(null);
        }

        // Without an ETag, the image and the tap, album and avatar click handlers are cleared and
        // the like icon is not bound.
        Photo.ETag tag = photo.getEtag();
        if (tag != null) {
            // Vary item heights by position for the staggered layout
            double heightRatio;
            // The checks run in order, so divisibility by 3 wins. Positions 0 and 15 give 1.2, 5
            // and 10 give 1.4, 7 and 14 give 1.5, and 1 gives 1.1.
            if (position % 3 == 0) {
                heightRatio = 1.2f;
            } else if (position % 5 == 0) {
                heightRatio = 1.4f;
            } else if (position % 7 == 0) {
                heightRatio = 1.5f;
            } else {
                heightRatio = 1.1f;
            }
            ((RelativeLayout.LayoutParams) viewHolder.photo.getLayoutParams()).height = (int) (mItemWidth * heightRatio);
            viewHolder.likeBg.setHeightRatio(heightRatio);

            // Requests the image at the view's size. The placeholder takes the tag colour with its
            // alpha byte forced to 0xff, so it is fully opaque.
            RenbenixImageLoader.create(tag.getPicUrl())
                    .size((int) mItemWidth, (int) (mItemWidth * heightRatio))
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(tag.getColor() | 0xff000000))
                    .into(viewHolder.photo);


            // A liked photo shows the highlighted icon and loses its click listener; an unliked
            // one only swaps the icon.
            if (photo.getLiked()) {
                viewHolder.photoLikeIv.setImageResource(R.drawable.photo_discover_like_h);
                viewHolder.photoLikeIv.setOnClickListener(null);
            }else{
                viewHolder.photoLikeIv.setImageResource(R.drawable.photo_discover_like);
            }

            // Both callbacks report the position captured at this bind. A double tap plays the
            // like animation even when no listener is set.
            viewHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                public void onSingleTap() {
                    if (mListener != null) {
                        mListener.onPhotoSingleTap(position, photo);
                    }
                }

                public void onDoubleTap() {
                    UIHelper.animatePhotoLike(viewHolder.likeBg, viewHolder.likeIv);
                    if (mListener != null) {
                        mListener.onPhotoDoubleTap(position, photo);
                    }
                }
            });

            viewHolder.albumNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    // album and user are captured as bound. When either is null, only the launch
                    // is skipped and the analytics event is still sent.
                    if (album != null) {
                        AlbumActivity.launch(v.getContext(), album.getAid());
                    }
                    TCAgentHelper.onEvent(R.string.td_guestinfo_album);
                }
            });

            viewHolder.avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (user != null) {
                        GuestUserInfoActivity.launch(v.getContext(), user);
                    }
                    TCAgentHelper.onEvent(R.string.td_guestinfo_home);
                }
            });
        } else {
            // No-op gesture callbacks replace the earlier ones, so taps on a recycled view cannot
            // reach callbacks bound for a previous photo.
            viewHolder.photo.setImageDrawable(null);
            viewHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                public void onSingleTap() {
                }

                public void onDoubleTap() {
                }
            });
            viewHolder.albumNameTv.setOnClickListener(null);
            viewHolder.avatarIv.setOnClickListener(null);
        }
    }


    /**
     * Holds one card's views. The fields are package-visible so the injector in the same package
     * can assign them.
     */
    public class DiscoverViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.photo)
        GestureDetectorImageView photo;

        @InjectView(R.id.like_bg)
        DynamicHeightImageView likeBg;

        @InjectView(R.id.like_iv)
        ImageView likeIv;

        @InjectView(R.id.photo_like)
        ImageView photoLikeIv;

        @InjectView(R.id.avatar)
        ImageView avatarIv;

        @InjectView(R.id.usename)
        TextView userNameTv;

        @InjectView(R.id.album_name)
        TextView albumNameTv;

        /**
         * ButterKnife.inject fills the annotated fields from itemView; position is not used.
         */
        public DiscoverViewHolder(View itemView, int position) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
