/*
 * Feeds a two-column album grid: each CCAlbum in mBeans becomes a card showing its name, like
 * count, photo count and cover image. When the presenter reports the viewer as owner, one extra
 * tile for creating an album is added after the albums. getItemCount and getItemViewType together
 * decide which position is which kind of tile. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it and sends taps on the name, cover or create tile to the
 * OnPhotoItemClickListener with the adapter position.
 */
package us.renbenix.cc.album.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.album.presenter.CCAlbumListPresenter;
import us.renbenix.cc.album.view.CCDynamicHeightImageView;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.AbsRecycleAdapter;
import us.renbenix.cc.widget.GestureDetectorImageView;
import us.renbenix.cc.widget.OnPhotoItemClickListener;
import us.renbenix.util.ViewUtils;

/**
 * 相册列表展示 适配器
 *
 */
public class CCAlbumListAdapter extends AbsRecycleAdapter<CCAlbum, RecyclerView.ViewHolder> {

    /**
     * View type of the trailing create tile; getItemViewType only returns it when isOwner is true.
     */
    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_NORMAL = 1;

    /**
     * Read once from the presenter in the constructor and not re-read, so whether the extra tile
     * exists is fixed for this adapter.
     */
    private boolean isOwner;

    private OnPhotoItemClickListener mListener;

    private IPictureShow mPictureShow;

    public CCAlbumListAdapter(CCAlbumListPresenter persenter, OnPhotoItemClickListener listener) {
        this.isOwner = persenter.isOwner();
        this.mListener = listener;
        // Cover images are cropped to half the screen width, one of the grid's two columns; a
        // SCREEN_WIDTH of 1080 gives 540.
        mPictureShow = new CropPictureShow(AlbumUtils.SCREEN_WIDTH >> 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not album identities, so an album's id changes when albums are
        // inserted before it or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // mBeans may be null before the first load and then counts as empty, so an owner still
        // sees the create tile alone.
        int size = mBeans != null ? mBeans.size() : 0;
        //如果是我的个人相册列表 则加上一个“新建相册”按钮
        return isOwner ? size + 1 : size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // getItemViewType only yields these two values; holder stays null for any other viewType.
        switch (viewType) {
            case TYPE_DEFAULT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_create_album, null);
                holder = new CreateAlbumViewHolder(view);
                break;

            case TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_album_list, null);
                holder = new AlbumViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                // position is inside mBeans here because TYPE_NORMAL is only returned below the
                // album count; the create tile, when present, sits one past the last album.
                final CCAlbum ccAlbum = mBeans.get(position);
                CCPhoto.ETag eTag = ccAlbum.getCover();
                albumViewHolder.mAlbumName.setText(ccAlbum.getName());
                albumViewHolder.mLikeTv.setText(String.valueOf(ccAlbum.getLikes()));
                albumViewHolder.mPhotoNumTv.setText(holder.itemView.getContext().getString(R.string.update_photo_num, ccAlbum.getPhotos()));
                albumViewHolder.mContentImage.setHeightRatio(1.0);
                mPictureShow.showPicture(eTag, albumViewHolder.mContentImage);
                /* 用于需要跳转到相册详情页内 */
                albumViewHolder.mAlbumName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.setDelayedClickable(view, 500);
                        // Name and cover taps report the same position, so the listener cannot
                        // tell them apart; with no listener set, taps do nothing.
                        if (mListener != null) {
                            mListener.onPhotoSingleTap(position);
                        }
                    }
                });
                albumViewHolder.mContentImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onSingleTap() {
                        if (mListener != null) {
                            mListener.onPhotoSingleTap(position);
                        }
                    }

                    // Double taps on a cover are ignored.
                    @Override
                    public void onDoubleTap() {

                    }
                });

                break;

            case TYPE_DEFAULT:
                CreateAlbumViewHolder createAlbumViewHolder = (CreateAlbumViewHolder) holder;
                createAlbumViewHolder.mDefaultImage.setHeightRatio(1.0);
                // The create tile reports its own position, which equals the album count;
                // CCAlbumListActivity.onPhotoSingleTap uses that to tell it from an album.
                createAlbumViewHolder.mDefaultImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onSingleTap() {
                        if (mListener != null) {
                            mListener.onPhotoSingleTap(position);
                        }
                    }

                    @Override
                    public void onDoubleTap() {

                    }
                });
                break;
        }
    }

    /**
     * Example with isOwner and 3 albums: getItemCount is 4, so position 3 is TYPE_DEFAULT and 0 to
     * 2 are TYPE_NORMAL. Without isOwner every position is TYPE_NORMAL, and an owner with no
     * albums gets only position 0 as the create tile.
     */
    @Override
    public int getItemViewType(int position) {
        // 如果是我的个人相册 则 最后一个需要设置为新建面板
        return (position == (getItemCount() - 1) && isOwner) ? TYPE_DEFAULT : TYPE_NORMAL;
    }

    /**
     * Holds the views of one album card from adapter_album_list.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        CCDynamicHeightImageView mContentImage;
        TextView mAlbumName;
        TextView mLikeTv;
        TextView mPhotoNumTv;
        LinearLayout mLikeLayout;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            mContentImage = (CCDynamicHeightImageView) itemView.findViewById(R.id.album_item_iv);
            mLikeTv = (TextView) itemView.findViewById(R.id.like_num_tv);
            mAlbumName = (TextView) itemView.findViewById(R.id.album_name);
            mPhotoNumTv = (TextView) itemView.findViewById(R.id.update_photo_num);
            mLikeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
            // Drawable alpha runs from 0 to 255, so 80 leaves the like strip's background about a
            // third opaque.
            mLikeLayout.getBackground().setAlpha(80);
        }
    }

    /**
     * Holds the single image of the create tile from adapter_create_album.
     */
    class CreateAlbumViewHolder extends RecyclerView.ViewHolder {

        CCDynamicHeightImageView mDefaultImage;

        public CreateAlbumViewHolder(View itemView) {
            super(itemView);
            mDefaultImage = (CCDynamicHeightImageView) itemView.findViewById(R.id.album_item_create);
        }
    }

}
