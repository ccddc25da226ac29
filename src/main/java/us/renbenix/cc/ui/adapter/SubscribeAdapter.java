/*
 * Binds a RecyclerView list of subscribed albums whose data is album ids. Each row looks its Album
 * up in the shared AlbumPool at bind time and shows the cover, name, owner nickname, creation
 * time, description and photo count. Taps on a row go to an OnSubscribeItemClick listener with the
 * album id, and taps on the nickname go to it with the owner's user id.
 */
package us.renbenix.cc.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ViewUtils;

public class SubscribeAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {

    private SubscribeAdapter.OnSubscribeItemClick mSubscribeItemClick;
    /**
     * Cover target size of 100 dp converted to pixels, passed to ViewUtils.showImage together with
     * the height below.
     */
    private int mCoverImageViewWidth = (int) PixelUtil.dp2px(100F);
    private int mCoverImageViewHeight = (int) PixelUtil.dp2px(100F);


    @Override
    public int getItemCount() {
        // Null data counts as an empty list instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SubscribeItemViewHolder.
        final SubscribeItemViewHolder subscribeItemViewHolder = (SubscribeItemViewHolder) holder;
        final Long albumId = mData.get(position);
        // The album and its cover are used without null checks, so every id in the data must
        // already be in the pool.
        Album album = AlbumPool.gAlbumPool.getAlbum(albumId);
        final User owner = album.getOwner();
        Photo.ETag cover = album.getCover();

        // OR-ing in 0xff000000 forces the cover colour opaque for the placeholder; for example, a
        // colour of 0x336699 becomes 0xff336699.
        ViewUtils.showImage(subscribeItemViewHolder.albumCover, cover.getUrl(), 1, new ColorDrawable(0xff000000 | cover.getColor()), mCoverImageViewWidth, mCoverImageViewHeight);
        subscribeItemViewHolder.albumName.setText(album.getName());
        String create = album.getCreate();
        // An empty or null creation time passes -1 to TimeUtil instead of a parsed value.
        if (TextUtils.isEmpty(create)) {
            subscribeItemViewHolder.albumCreateTime.setText(TimeUtil.getSubscribeTime(-1L));
        } else {
            // The creation time string is parsed as seconds, possibly fractional, and scaled to
            // milliseconds, so "12.5" gives 12500. A non-numeric string throws
            // NumberFormatException here.
            long createLong = (long) (Double.valueOf(create) * 1000);
            subscribeItemViewHolder.albumCreateTime.setText(TimeUtil.getSubscribeTime(createLong));
        }

        if (owner != null) {
            subscribeItemViewHolder.albumOwnerNickname.setText(owner.getNickname());
        } else {
            // Clears any nickname a recycled row may still show from another album.
            subscribeItemViewHolder.albumOwnerNickname.setText(null);
        }

        subscribeItemViewHolder.albumDescView.setText(album.getDesc());
        subscribeItemViewHolder.albumPhotoNum.setText(String.valueOf(album.getPhotos()));
        // Listeners are replaced on every bind and capture this row's album id and owner.
        // mSubscribeItemClick is read at click time, so a listener set later still applies.
        subscribeItemViewHolder.itemView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (mSubscribeItemClick != null) {
                mSubscribeItemClick.onAlbumClick(albumId);
            }
        });

        subscribeItemViewHolder.albumOwnerNickname.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            // With no owner, taps on the nickname do nothing.
            if (mSubscribeItemClick != null && owner != null) {
                mSubscribeItemClick.onUserClick(owner.getUserId());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTYpe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_list, parent, false);
        return new SubscribeItemViewHolder(view);
    }

    public void setOnSubscribeItemClick(OnSubscribeItemClick subscribeItemClick) {
        mSubscribeItemClick = subscribeItemClick;
    }

    public static class SubscribeItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_subscribe_cover)
        public ImageView albumCover;

        @InjectView(R.id.tv_album_name)
        public TextView albumName;

        @InjectView(R.id.tv_album_user_nickname)
        public TextView albumOwnerNickname;

        @InjectView(R.id.tv_album_create_time)
        public TextView albumCreateTime;

        @InjectView(R.id.tv_subscribe_desc)
        public TextView albumDescView;

        @InjectView(R.id.tv_subscribe_photo_num)
        public TextView albumPhotoNum;

        public SubscribeItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static interface OnSubscribeItemClick {
        public void onAlbumClick(Long albumId);

        public void onUserClick(String userId);
    }
}
