/*
 * Fills a RecyclerView with one banner header followed by one card for each album in mData.
 * Position 0 is always the header, and every later position p shows album p - 1, so getItemCount,
 * getItemViewType and onBindViewHolder must all use that one-item offset. onCreateViewHolder
 * inflates a layout for each view type, and the holders bind their views through ButterKnife.
 * onBindViewHolder then fills in text and images and attaches click handlers. The follow button
 * calls the model passed to setViewModel, so that model must be set before any follow click.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.model.BaseModel;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.AlbumCommentActivity;
import us.renbenix.cc.ui.view.GridLayout;
import us.renbenix.cc.ui.view.SquareImageView;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.loader.RenbenixImageLoader;

public class FeaturedAlbumAdapter extends AbsRecycleAdapter<Album, RecyclerView.ViewHolder> {
    /**
     * View type codes. onCreateViewHolder uses them to choose which layout and holder to build.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DEFAULT = 2;
    private LayoutInflater mInflater;
    private Banner banner;
    private BaseModel mViewModel;
    private Context mContext;

    public FeaturedAlbumAdapter(Context context, Banner banner) {
        this.banner = banner;
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // The header is always counted. Three albums give 4 items, and missing or empty data still
        // gives 1, so the banner shows on its own.
        return ValidateUtil.isValidate(mData) ? mData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast works because onCreateViewHolder builds a FeaturedUserHeaderViewHolder for
        // every TYPE_HEADER position.
        if (getItemViewType(position) == TYPE_HEADER) {
            FeaturedUserHeaderViewHolder headerViewHolder = (FeaturedUserHeaderViewHolder) viewHolder;
            Photo.ETag eTag = banner.getEtag();
            // ORing the color with 0xFF000000 forces full alpha, so a color stored without alpha,
            // such as 0x336699, becomes the opaque placeholder 0xFF336699.
            RenbenixImageLoader
                    .create(eTag.getPicUrl())
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(eTag.getColor() | 0xFF000000))
                    .into(headerViewHolder.mTopImage);
        } else {
            RecyclerView.LayoutParams itemView = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // The first card gets a negative 2dp top margin, which pulls it up toward the header.
            // Later cards get a 5dp gap. Both branches assign the margin, so a recycled holder
            // never keeps an old value.
            if (position == 1) {
                itemView.topMargin = -(int) PixelUtil.dp2px(2);
            } else {
                itemView.topMargin = (int) PixelUtil.dp2px(5);
            }


            final FeaturedLocationViewHolder viewHolder2 = (FeaturedLocationViewHolder) viewHolder;
            // Subtracting one skips the header slot, so position 1 maps to mData index 0.
            final Album album = mData.get(position - 1);
            Photo.ETag cover = album.getCover();
            viewHolder2.mAlbumNameTv.setText(mContext.getString(R.string.album_join_info, album.getName()));
            viewHolder2.mDescTv.setText(mContext.getString(R.string.d_follows_d_photos_d_likes_desc, album.getMembers(), album.getPhotos(), album.getLikes()));
            String desc = album.getDesc();
            // Both branches set the mask's visibility and the description's text so a recycled
            // holder does not keep a previous album's description or its mask.
            if (TextUtils.isEmpty(desc)) {
                viewHolder2.mMaskImage.setVisibility(View.GONE);
                viewHolder2.mAlbumDescTv.setText(desc);
            } else {
                viewHolder2.mMaskImage.setVisibility(View.VISIBLE);
                // Drawable alpha runs from 0 to 255, so 80 leaves the mask mostly see-through over
                // the cover.
                viewHolder2.mMaskImage.getBackground().setAlpha(80);
                viewHolder2.mAlbumDescTv.setText(desc);
            }
            RenbenixImageLoader
                    .create(cover.getPicUrl())
                    .size(300, 300)
                    .placeholder(new ColorDrawable(cover.getColor() | 0xFF000000))
                    .into(viewHolder2.mAlbumCover);
            viewHolder2.mGridView.setData(album.getPhotoList());

            // The icon is set from the album's own privilege flag on every bind, so recycled
            // holders show the correct state.
            if (album.getPrivilege().isFollower()) {
                viewHolder2.mFollowBtn.setImageResource(R.drawable.ic_focus_on);
            } else {
                viewHolder2.mFollowBtn.setImageResource(R.drawable.ic_focus_off);
            }

            // A new listener replaces the old one on each bind and captures this album. A click
            // flips the stored flag and the icon before the request runs. The response is ignored,
            // and errors are only logged.
            viewHolder2.mFollowBtn.setOnClickListener(v -> {
                if (album.getPrivilege().isFollower()) {
                    album.getPrivilege().setFollower(false);
                    viewHolder2.mFollowBtn.setImageResource(R.drawable.ic_focus_off);
                    mViewModel.unFollowAlbum(album.getAid()).subscribe(response -> {
                    }, e -> {
                        Logger.e(e);
                    });
                } else {
                    album.getPrivilege().setFollower(true);
                    viewHolder2.mFollowBtn.setImageResource(R.drawable.ic_focus_on);
                    mViewModel.followAlbum(album.getAid()).subscribe(response -> {
                    }, e -> {
                        Logger.e(e);
                    });
                }
            });


            viewHolder2.mAlbumCover.setOnClickListener(v -> {
                // Calls ViewUtils.setDelayedClickable on the tapped view with 800 before opening
                // the album by its aid. The album name row below does the same.
                ViewUtils.setDelayedClickable(v, 800);
                AlbumActivity.launch(v.getContext(), album.getAid());
            });

            viewHolder2.mAlbumNameLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 800);
                AlbumActivity.launch(v.getContext(), album.getAid());
            });

            // The grid reports the tapped photo's id together with the list of photo ids, and both
            // are handed to AlbumCommentActivity.
            viewHolder2.mGridView.setOnPhotoListClickListener((photo, photoId, photoIds) -> {
                ViewUtils.setDelayedClickable(viewHolder2.mGridView, 800);
                AlbumCommentActivity.launch(mContext, photoId, photoIds);
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == TYPE_HEADER) {
            View itemView = mInflater.inflate(R.layout.view_feature_header, viewGroup, false);
            viewHolder = new FeaturedUserHeaderViewHolder(itemView);
        } else {
            View itemView = mInflater.inflate(R.layout.view_stamp_card, viewGroup, false);
            // The view type is passed along because the holder only injects its views for
            // TYPE_DEFAULT, which is always the case in this branch.
            viewHolder = new FeaturedLocationViewHolder(itemView, viewType);
        }
        return viewHolder;
    }

    /**
     * Supplies the model used by the follow and unfollow calls. If this is never called,
     * mViewModel stays null when the follow button is clicked.
     */
    public void setViewModel(BaseModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Holder for an album card. Its fields are filled by ButterKnife from view_stamp_card ids.
     */
    public class FeaturedLocationViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_location) TextView mAlbumNameTv;
        @InjectView(R.id.rl_album_name) View mAlbumNameLayout;
        @InjectView(R.id.tv_desc) TextView mDescTv;
        @InjectView(R.id.iv_cover) SquareImageView mAlbumCover;
        @InjectView(R.id.view_stamp_items) GridLayout mGridView;
        @InjectView(R.id.ib_followed) ImageButton mFollowBtn;
        @InjectView(R.id.include_mask) ImageView mMaskImage;
        @InjectView(R.id.desc_album) TextView mAlbumDescTv;

        public FeaturedLocationViewHolder(View itemView, int type) {
            super(itemView);
            if (TYPE_DEFAULT == type) {
                ButterKnife.inject(this, itemView);
            }
        }
    }

    /**
     * Holder for the banner header. It only holds the top image that the banner picture is loaded
     * into.
     */
    public class FeaturedUserHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_top) ImageView mTopImage;

        public FeaturedUserHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
