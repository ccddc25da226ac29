/*
 * Binds a list of photo ids to cards in a staggered grid whose columns are sized to half the
 * usable width. Each id is looked up in PhotoPool.gPhotoPool, and the resulting Photo supplies the
 * owner's avatar and nickname, the distance text and the image. init computes the column width
 * once, at construction. onBindViewHolder multiplies that width by a ratio picked from the item's
 * position, so neighbouring cards get different heights. Taps on the name or avatar open
 * GuestUserInfoActivity for the owner, and single or double taps on the photo go to the optional
 * OnPhotoItemClickListener with the bound position and Photo.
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
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.DistanceHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class PhotosNearbyAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {
    /**
     * Stays null when the one-argument constructor is used, so every callback checks it before
     * use.
     */
    OnPhotoItemClickListener mListener;

    private LayoutInflater mInflater;
    /**
     * Width in pixels of one grid column; it sets the photo height and the size requested from the
     * image loader.
     */
    private float mItemWidth;

    /**
     * Both constructors run init, so mItemWidth and mInflater are ready before any holder is
     * created.
     */
    public PhotosNearbyAdapter(Context context) {
        init(context);
    }
    
    public PhotosNearbyAdapter(Context context, OnPhotoItemClickListener listener) {
        mListener = listener;
        init(context);
    }


    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the slot in the list, not the photo.
        return position;
    }

    public void init(Context context) {
        // Screen width minus both side paddings and four item margins, split in two. For example,
        // 1080 - (2*16 + 4*8) = 1016, giving 508 px per column.
        mItemWidth = (ResHelper.getScreenWidth() - (ResHelper.getDimen(R.dimen.recycler_padding) * 2 + ResHelper
                .getDimen(R.dimen.recycler_item_margin) * 4)) / 2f;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_photo_nearby, parent, false);
        DiscoverViewHolder holder = new DiscoverViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        final DiscoverViewHolder discoverHolder = (DiscoverViewHolder) vh;
        // The cast requires a StaggeredGridLayoutManager; under any other layout manager it throws
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) vh.itemView.getLayoutParams();
        //瀑布流非整行独占
        layoutParams.setFullSpan(false);

        Long pid = mData.get(position);

        // The adapter holds only ids, and the Photo comes from the shared pool; if the pool
        // returns null, none of the holder's views are touched.
        final Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);

        if (photo != null) {
            final User owner = photo.getOwner();
            if (owner != null) {

                ViewUtils.showRingAvatar(discoverHolder.avatarIv, owner.getAvatar());

                discoverHolder.userNameTv.setText(owner.getNickname());

                discoverHolder.userNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setDelayedClickable(v, 800);

                        GuestUserInfoActivity.launch(v.getContext(), owner);
                    }
                });

            }

            discoverHolder.mDistanceTv.setText(DistanceHelper.getDistanceText(photo.getDistance()));
            // 0x33000000 is ARGB black with alpha 0x33, so the distance is drawn in faint
            // translucent black.
            discoverHolder.mDistanceTv.setTextColor(0x33000000);
            final Photo.ETag etag = photo.getEtag();
            if (etag != null) {
                etag.getDesc();

                // The first divisor that matches wins. Position 0 or 15 gives 1.2, 10 or 35 gives
                // 1.4, 14 gives 1.5, and 1 gives 1.1.
                double ratio;
                if (position % 3 == 0) {
                    ratio = 1.2f;
                } else if (position % 5 == 0) {
                    ratio = 1.4f;
                } else if (position % 7 == 0) {
                    ratio = 1.5;
                } else {
                    ratio = 1.1f;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) discoverHolder.photo.getLayoutParams();
                // The height is truncated to int; a 508 px column at ratio 1.2 gives 609.
                params.height = (int) (mItemWidth * ratio);
                discoverHolder.likeBg.setHeightRatio(ratio);

                // Requests the image at the card's exact pixel size. The placeholder is the tag
                // colour with its alpha byte forced to 0xFF, so it is opaque even when getColor
                // carries no alpha.
                RenbenixImageLoader.create(etag.getPicUrl())
                        .size((int) mItemWidth, (int) (mItemWidth * ratio))
                        .displayMode(RenbenixImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(etag.getColor() | 0xFF000000))
                        .into(discoverHolder.photo);

                // A liked photo shows the pressed icon and has any click listener removed; the
                // unliked branch only sets the normal icon.
                if (photo.getLiked()) {
                    discoverHolder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_press);
                    discoverHolder.photoLikeIv.setOnClickListener(null);
                } else {
                    discoverHolder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_normal);
                }

                // position and photo are captured at bind time; each bind installs a fresh
                // listener, so a recycled holder reports its current item.
                discoverHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {
                        UIHelper.animatePhotoLike(discoverHolder.likeBg, discoverHolder.likeIv);

                        if (mListener != null) {
                            mListener.onPhotoDoubleTap(position, photo);

                        }
                    }

                    @Override
                    public void onSingleTap() {
                        if (mListener != null) {
                            mListener.onPhotoSingleTap(position, photo);
                        }
                    }
                });

                // owner is checked again because this listener is attached even when the photo has
                // no owner.
                discoverHolder.avatarIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setDelayedClickable(v, 800);
                        if (owner != null) {
                            GuestUserInfoActivity.launch(v.getContext(), owner);
                        }
                    }
                });

            } else {
                // With no ETag there is nothing to load, so the recycled holder's image, gesture
                // listener and avatar click are cleared and stop acting for its previous item.
                discoverHolder.photo.setImageDrawable(null);
                discoverHolder.photo.setGestureListener(null);
                discoverHolder.avatarIv.setOnClickListener(null);
            }

        }

    }

    public class DiscoverViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.avatar) ImageView avatarIv;
        @InjectView(R.id.user_name) TextView userNameTv;
        @InjectView(R.id.photo) GestureDetectorImageView photo;
        @InjectView(R.id.like_bg) DynamicHeightImageView likeBg;
        @InjectView(R.id.like_ic) ImageView likeIv;
        @InjectView(R.id.photo_like_iv) ImageView photoLikeIv;

        @InjectView(R.id.distance) TextView mDistanceTv;

        public DiscoverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }

}
