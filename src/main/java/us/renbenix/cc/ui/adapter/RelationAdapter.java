/*
 * Shows a staggered two-column grid of photos whose ids are kept in mData and looked up in
 * PhotoPool.gPhotoPool at bind time. Each cell gets a height picked from its position, an image
 * loaded by RenbenixImageLoader, the owner's avatar and name, and the album name in 《》 brackets.
 * Taps on the name, avatar and album open user or album screens. Single and double taps on the
 * photo go to the optional OnPhotoItemClickListener. init runs from both constructors, so the
 * column width and inflater are ready before any view is created or bound.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * Items are photo ids, not photos, so a cell shows whatever the pool holds for that id when it is
 * bound.
 */
public class RelationAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Width in pixels of one column, computed once in init and used for both the image request
     * size and the cell height.
     */
    private float mItemWidth;


    public RelationAdapter(Context context) {
        init(context);
    }
    /**
     * The listener may be left null by the other constructor, which is why every tap callback
     * checks it first.
     */
    public RelationAdapter(Context context,OnPhotoItemClickListener listener){
        mListener=listener;
        init(context);

    }

    OnPhotoItemClickListener mListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing until data is set.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not follow an item when the list changes order.
        return position;
    }

    public void init(Context context) {
        // Two columns share the screen after two outer paddings and four item margins. For
        // example, a screen 1080 px wide with 16 px padding and 4 px margin gives (1080 - (32 +
        // 16)) / 2 = 516 px.
        mItemWidth = (ResHelper.getScreenWidth() - (ResHelper.getDimen(R.dimen.recycler_padding) * 2.0f + ResHelper.getDimen(R.dimen.recycler_item_margin) * 4.0f)) / 2.0f;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        DiscoverViewHolder holder = (DiscoverViewHolder) viewHolder;
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        // A recycled cell may come from a layout that spanned all columns, so every cell is reset
        // to a single column.
        lp.setFullSpan(false);
        Long id = mData.get(pos);
        final int position = pos;
        // If the pool has no photo for this id, nothing in the holder is rebound.
        final Photo photo = PhotoPool.gPhotoPool.getPhoto(id);
        if (photo != null) {
            final User owner = photo.getOwner();
            if (owner != null) {
                ViewUtils.showRingAvatar(holder.avatarIv, owner.getAvatar());
                holder.userNameTv.setText(owner.getNickname());
                // The listener captures this bind's owner, so rebinding a cell replaces it with
                // the new owner.
                holder.userNameTv.setOnClickListener((v) -> {
                    ViewUtils.setDelayedClickable(v, 1200);
                    GuestUserInfoActivity.launch(v.getContext(), owner);
                });

            }
            // Text and click are cleared first so a recycled cell does not keep the previous
            // item's album when this photo has none.
            holder.albumName.setText(null);
            holder.albumName.setOnClickListener(null);
            final Album album = photo.getAlbum();
            if (album != null) {
                String albumName = album.getName();
                if (!TextUtils.isEmpty(albumName)) {
                    // Only a missing bracket is added, so "《Trip》" stays as is and "Trip" becomes
                    // "《Trip》". An empty name leaves the text and click cleared.
                    if (!albumName.startsWith("《")) {
                        albumName = "《" + albumName;
                    }
                    if (!albumName.endsWith("》")) {
                        albumName = albumName + "》";
                    }

                    holder.albumName.setText(albumName);
                    // 跳转相册
                    holder.albumName.setOnClickListener((v) -> {
                        ViewUtils.setDelayedClickable(v, 1200);
                        AlbumActivity.launch(v.getContext(), album.getAid());
                    });
                }
            }

            // Without an etag, the image, tap handling and avatar click are cleared; no height or
            // like icon is set.
            Photo.ETag eTag = photo.getEtag();
            if (eTag != null) {
                double ratio;
                // Checks run in order, so the first match wins. Position 0 gives 1.2, 10 gives
                // 1.4, 14 gives 1.5, 15 gives 1.2 because 3 is tested first, and 1 gives 1.1.
                if (position % 3 == 0) {
                    ratio = 1.2f;
                } else if (position % 5 == 0) {
                    ratio = 1.4f;
                } else if (position % 7 == 0) {
                    ratio = 1.5f;
                } else {
                    ratio = 1.1f;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
                // With a 516 px column and ratio 1.2, the photo is 619 px tall. likeBg gets the
                // same ratio so the like overlay matches the photo.
                params.height = (int) (mItemWidth * ratio);
                holder.likeBg.setHeightRatio(ratio);
                // The placeholder uses the etag's color with its alpha bits forced on, so it is
                // always drawn opaque while the image loads.
                RenbenixImageLoader
                        .create(eTag.getPicUrl())
                        .size((int) mItemWidth, (int) (mItemWidth * ratio))
                        .displayMode(RenbenixImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(eTag.getColor() | 0xff000000))
                        .into(holder.photo);

                // A liked photo's icon also loses its click listener. The unliked branch only
                // changes the image.
                if (photo.getLiked()) {
                    holder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_press);
                    holder.photoLikeIv.setOnClickListener(null);
                } else {
                    holder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_normal);
                }

                // A double tap plays the like animation on likeBg and likeIv before reporting. A
                // single tap only reports. Both send the position this cell was bound at, along
                // with the photo.
                holder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {
                        UIHelper.animatePhotoLike(holder.likeBg, holder.likeIv);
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
                // owner is checked again here because the avatar listener is set even when the
                // photo has no owner.
                holder.avatarIv.setOnClickListener((v) -> {
                    ViewUtils.setDelayedClickable(v, 1200);
                    if (owner != null) {
                        GuestUserInfoActivity.launch(v.getContext(), owner);
                    }
                });


            } else {
                // The image and tap handling are cleared so a recycled cell shows no picture and
                // reacts to no gestures from its previous photo.
                holder.photo.setImageDrawable(null);
                holder.photo.setGestureListener(null);
                holder.avatarIv.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent lets the RecyclerView's layout manager supply the layout
        // params. onBindViewHolder casts those to StaggeredGridLayoutManager.LayoutParams, so the
        // grid must use that manager.
        View view = mInflater.inflate(R.layout.item_photo_nearby, viewGroup, false);
        DiscoverViewHolder holder = new DiscoverViewHolder(view);
        return holder;
    }

    /**
     * The fields are package-private so the view injector in this package can assign them when
     * ButterKnife.inject runs in the constructor.
     */
    public class DiscoverViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.photo)
        GestureDetectorImageView photo;
        @InjectView(R.id.likeBg)
        DynamicHeightImageView likeBg;
        @InjectView(R.id.likeIv)
        ImageView likeIv;
        @InjectView(R.id.photo_like)
        ImageView photoLikeIv;
        @InjectView(R.id.avatar)
        ImageView avatarIv;
        @InjectView(R.id.user_name)
        TextView userNameTv;
        @InjectView(R.id.album_name)
        TextView albumName;

        public DiscoverViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, itemView);
        }
    }
}
