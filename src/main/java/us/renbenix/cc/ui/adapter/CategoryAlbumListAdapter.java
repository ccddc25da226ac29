/*
 * Recycler adapter for a category's album list, whose data is album ids rather than albums. Each
 * bind reads the Album from the global AlbumPool, fills in name, like count and photo count, loads
 * a 400 x 400 cover over an opaque colour placeholder, and opens AlbumActivity on tap. onPraise
 * maps a photo id to its album through PhotoPool and refreshes only that album's row.
 */
package us.renbenix.cc.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.view.SquareImageView;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class CategoryAlbumListAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {

    @Override
    public int getItemCount() {
        return ValidateUtil.isValidate(mData) ? mData.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they stay stable only while the list order does.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;

        final Long aid = mData.get(i);
        // Binding dereferences the pooled album directly, so the pool must already hold an album
        // for every id in the list.
        Album album = AlbumPool.gAlbumPool.getAlbum(aid);
        Photo.ETag etag = album.getCover();

        holder.mAlbumName.setText(album.getName());
        holder.mLikeTv.setText(String.valueOf(album.getLikes()));
        holder.mPhotoNumTv.setText(holder.itemView.getContext().getString(R.string.photo_num, album.getPhotos()));
        RenbenixImageLoader.create(etag.getPicUrl())
                .resize(400, 400)
                .placeholder(new ColorDrawable(etag.getColor() | 0xff000000))
                .into(holder.mContentImage);
        holder.itemView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 800);
            AlbumActivity.launch(v.getContext(), aid);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_page, null);
        return new AlbumViewHolder(this, view);
    }

    /**
     * 专辑列表中更新点赞数
     */
    public void onPraise(Long pid){
        // Looks the photo up to get its album id, then scans the list for that id.
        Photo photo = PhotoPool.gPhotoPool.getPhoto(pid);
        long aid = photo.getAid();
        for(int i = 0;i < mData.size();i++){
            // aid is a primitive long, so the boxed list entry is unboxed and compared by value.
            if(mData.get(i)==aid){
                notifyItemChanged(i);
                // Only the first matching row is refreshed; a duplicate id later in the list stays
                // stale.
                break;
            }
        }

    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image_content)
        SquareImageView mContentImage;
        @InjectView(R.id.album_name)
        TextView mAlbumName;
        @InjectView(R.id.like_tv)
        TextView mLikeTv;
        @InjectView(R.id.photo_num_tv)
        TextView mPhotoNumTv;
        @InjectView(R.id.like_layout)
        LinearLayout mLikeLayout;
        final CategoryAlbumListAdapter categoryAlbumListAdapter;

        public AlbumViewHolder(CategoryAlbumListAdapter categoryAlbumListAdapter, View view) {
            super(view);
            this.categoryAlbumListAdapter = categoryAlbumListAdapter;
            ButterKnife.inject(this, view);
            // Alpha 80 of 255 makes the like badge background mostly transparent.
            mLikeLayout.getBackground().setAlpha(80);
        }
    }
}
