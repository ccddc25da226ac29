/*
 * RecyclerView adapter whose data is a list of album ids. Each id is looked up in
 * AlbumPool.gAlbumPool when its tile is bound. For an owner, one extra create tile comes after the
 * albums. Both tile kinds report taps as onPhotoSingleTap(position, null). addDataFirst prepends
 * an id. onPraise refreshes the tiles of the album that holds a given photo.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.ui.view.SquareImageView;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class AlbumListAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_NORMAL = 1;
    private boolean isOwner;

    OnPhotoItemClickListener mListener;

    public AlbumListAdapter(boolean isOwner, OnPhotoItemClickListener listener) {
        this.isOwner = isOwner;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // && binds tighter than ?:, so this reads (last position && isOwner). For an owner with 4
        // ids the count is 5, and position 4 is TYPE_DEFAULT.
        return position == getItemCount() - 1 && isOwner ? TYPE_DEFAULT : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        int size = mData != null ? mData.size() : 0;
        return isOwner ? size + 1 : size;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change when addDataFirst shifts the rows.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View contentView;
        switch (type) {
            case TYPE_DEFAULT:{
                contentView = LayoutInflater.from(context).inflate(R.layout.album_create_item, null);
                holder = new CreateAlbumViewHolder(this, contentView);
                break;
            }
            case TYPE_NORMAL: {
                contentView = LayoutInflater.from(context).inflate(R.layout.album_item, null);
                holder = new AlbumViewHolder(this, contentView);
                break;
            }
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT: {
                CreateAlbumViewHolder createHolder = (CreateAlbumViewHolder) holder;
                // A ratio of 1.0 keeps the create tile square.
                createHolder.mDefaultImage.setHeightRatio(1.0);
                createHolder.mDefaultImage.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {
                    }

                    @Override
                    public void onSingleTap() {
                        if (mListener != null) {
                            // The create tile sends its own position, which equals mData.size().
                            // The listener can tell it apart from album tiles only by that
                            // position.
                            mListener.onPhotoSingleTap(position, null);
                        }
                    }
                });
                break;
            }
            case TYPE_NORMAL:
                AlbumViewHolder contentHolder = (AlbumViewHolder) holder;
                // Normal positions are always below mData.size(), because the create tile, when
                // present, is last.
                Long aid = mData.get(position);
                Album album = AlbumPool.gAlbumPool.getAlbum(aid);
                Photo.ETag etag = album.getCover();
                contentHolder.mAlbumName.setText(album.getName());
                contentHolder.mLikeTv.setText(String.valueOf(album.getLikes()));
                contentHolder.mPhotoNumTv.setText(
                        holder.itemView.getContext().getString(R.string.act_photo_number, album.getPhotos()));
                // Placeholder alpha is forced to 0xFF as in AlbumChooseListAdapter, and images are
                // requested at 200 by 200.
                RenbenixImageLoader.create(etag.getPicUrl()).size(200, 200)
                        .placeholder(new ColorDrawable(0xFF000000 | etag.getColor())).into(contentHolder.mContentImage);

                contentHolder.itemView.setOnClickListener(v -> {
                    ViewUtils.setDelayedClickable(v, 1200);
                    if (mListener != null) {
                        mListener.onPhotoSingleTap(position, null);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 添加数据
     *
     * @param aid
     */
    public void addDataFirst(long aid) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // An id of 0 is ignored, and the list and views stay unchanged.
        if (0 != aid) {
            mData.add(0, aid);
            // A full refresh is used because every existing row moves down by one.
            notifyDataSetChanged();
        }
    }

    public void onPraise(long pid) {
        Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
        if (photo != null && mData != null) {
            int i = 0;
            // The loop does not stop at the first match, so each row with the photo's album id is
            // refreshed.
            while (i < mData.size()) {
                if (mData.get(i) == photo.getAid()) {
                    notifyItemChanged(i);
                }
                i++;
            }
        }
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final AlbumListAdapter adapter;

        @InjectView(R.id.content_img) SquareImageView mContentImage;
        @InjectView(R.id.f_duration) TextView mAlbumName;
        @InjectView(R.id.like_tv) TextView mLikeTv;
        @InjectView(R.id.photo_num) TextView mPhotoNumTv;
        @InjectView(R.id.like_layout) LinearLayout mLikeLayout;

        public AlbumViewHolder(AlbumListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            // Injection fills the annotated fields before the next line reads mLikeLayout.
            ButterKnife.inject(this, view);
            // The alpha of 80 out of 255 is set once when the holder is created, not on every
            // bind.
            mLikeLayout.getBackground().setAlpha(80);
        }
    }

    static class CreateAlbumViewHolder extends RecyclerView.ViewHolder {
        final AlbumListAdapter adapter;

        DynamicHeightImageView mDefaultImage;

        public CreateAlbumViewHolder(AlbumListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;

            // Looked up by hand because this holder has no injected fields.
            mDefaultImage = (DynamicHeightImageView) view.findViewById(R.id.default_img);
        }
    }
}
