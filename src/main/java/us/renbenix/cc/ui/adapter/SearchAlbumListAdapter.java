/*
 * Binds a list of SearchAlbum results into rows of a RecyclerView. Each row shows a square cover,
 * the album name, and either the owner's nickname or the count of ids. A tap on a row goes to the
 * listener set through setSearchAlbumItemClickListener, if one is set.
 */
package us.renbenix.cc.ui.adapter;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.SearchAlbum;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;

public class SearchAlbumListAdapter extends AbsRecycleAdapter<SearchAlbum, RecyclerView.ViewHolder> {

    /**
     * 44 dp is converted to pixels once, when the adapter is constructed, and used as both the
     * width and the height of the cover request.
     */
    private int mCoverSize = (int) PixelUtil.dp2px(44);
    private OnSearchAlbumItemClickListener mListener;

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAlbumViewHolder vh = (SearchAlbumViewHolder) holder;
        // Each album must have a non-null cover and owner, since both are dereferenced with no
        // check.
        final SearchAlbum album = mData.get(position);

        User owner = album.getOwner();
        Resources res = vh.itemView.getResources();

        // The placeholder takes the cover color with full alpha forced, so it is always opaque.
        ViewUtils.showImage(vh.albumCover, album.getCover().getUrl(), 1,
                new ColorDrawable(album.getCover().getColor() | 0xff000000), mCoverSize, mCoverSize);

        String name = album.getName();
        vh.albumName.setText(name);

        String[] ids = album.getIds();
        int size = ids != null ? ids.length : 0;
        // A null id list counts as 0. Zero or one id shows the owner's nickname and hides the
        // count. Three ids hide the owner and format album_num_slash with 3.
        if (size <= 1) {
            vh.albumNum.setVisibility(View.GONE);
            vh.albumOwner.setVisibility(View.VISIBLE);
            vh.albumOwner.setText(owner.getNickname());
        } else {
            vh.albumNum.setVisibility(View.VISIBLE);
            vh.albumOwner.setVisibility(View.GONE);
            vh.albumNum.setText(res.getString(R.string.album_num_slash, size));
        }

        // Each bind replaces the row's click listener, so a recycled row always reports the album
        // it currently shows.
        vh.itemView.setOnClickListener((v) -> {
            ViewUtils.setDelayedClickable(v, 500);
            if (null != mListener) {
                mListener.onSearchAlbumItemClick(album);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_album, parent, false);
        SearchAlbumViewHolder vh = new SearchAlbumViewHolder(view);
        return vh;
    }

    public static class SearchAlbumViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.album_cover_iv)
        public ImageView albumCover;
        @InjectView(R.id.album_name_tv)
        public TextView albumName;
        @InjectView(R.id.album_num_tv)
        public TextView albumNum;
        @InjectView(R.id.album_owner_tv)
        public TextView albumOwner;

        public SearchAlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * The listener can be set or replaced at any time, because clicks read mListener when they
     * happen, not when the row is bound.
     */
    public void setSearchAlbumItemClickListener(OnSearchAlbumItemClickListener listener) {
        mListener = listener;
    }

    public interface OnSearchAlbumItemClickListener {
        void onSearchAlbumItemClick(SearchAlbum album);
    }
}
