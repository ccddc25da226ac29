package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SquareImageView;

/**
 * Holds the views of one album row.
 */
class CategoryAlbumListAdapter$AlbumViewHolder extends RecyclerView.ViewHolder {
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

    public CategoryAlbumListAdapter$AlbumViewHolder(CategoryAlbumListAdapter categoryAlbumListAdapter, View view) {
        super(view);
        this.categoryAlbumListAdapter = categoryAlbumListAdapter;
        ButterKnife.inject(this, view);
        // Needs mLikeLayout injected first. It is set once per holder, not per bind, and 80 of 255
        // leaves the background about 31% opaque.
        mLikeLayout.getBackground().setAlpha(80);
    }
}
