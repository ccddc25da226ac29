/*
 * Feeds a two-column staggered photo grid whose first row is a full-width banner header and whose
 * other rows each show one photo, looked up by id. Adapter positions are shifted by one against
 * mData: position 0 is the header, and position p reads mData.get(p - 1). onCreateViewHolder
 * inflates a header or item layout by view type, and onBindViewHolder fills it with the banner
 * image, or with the photo, owner, album, like state and tap handlers. init fixes the column width
 * once, and each item image is sized from it with a height ratio that depends on its position.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class FeaturedPhotosRecyclerAdapter extends AbsRecycleAdapter<Long,RecyclerView.ViewHolder>{

    /**
     * getItemViewType returns only these two types, and position 0 is always TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DEFAULT = 2;

    private LayoutInflater mInflater;
    /**
     * Width of one grid column in pixels, computed once in init from the screen width; item image
     * sizes derive from it.
     */
    private float mItemWidth;
    /**
     * Supplies the header image. It must be non-null by the time position 0 is bound, since the
     * header bind dereferences it.
     */
    private Banner banner;

    /**
     * Optional. When it is null, a double tap still plays the like animation but nobody is
     * notified.
     */
    OnPhotoListItemClickListener mOnPhotoListItemClickListener;

    public FeaturedPhotosRecyclerAdapter(Context context,Banner banner,
                                         OnPhotoListItemClickListener onPhotoListItemClickListener) {
        super();
        init(context);
        this.banner=banner;
        this.mOnPhotoListItemClickListener=onPhotoListItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so a null or empty list still gives 1 and only the
        // header shows.
        return mData != null ? mData.size() + 1 : 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows rather than photos when data shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_DEFAULT;
    }

    public void init(Context context){
        // Horizontal space taken by spacing is two item offsets plus four item margins. For
        // example, a 1080 px screen with a 10 px offset and a 5 px margin gives an offset of 40
        // and a column of (1080 - 40) / 2 = 520 px.
        float offset = 2 * ResHelper.getDimen(R.dimen.discover_item_offset) +
                4 * ResHelper.getDimen(R.dimen.feed_item_margin);
        mItemWidth = (ResHelper.getScreenWidth() - offset) / 2.0f;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i){

        int viewType = getItemViewType(i);
        if (viewType == TYPE_HEADER) {
            DiscoverHeaderViewHolder headerViewHolder = (DiscoverHeaderViewHolder) viewHolder;
            // The header spans both columns, and its -8dp side margins widen it 8dp past each edge
            // of its slot.
            StaggeredGridLayoutManager.LayoutParams params =(StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            params.setFullSpan(true);
            params.leftMargin = (int) PixelUtil.dp2px(-8);
            params.rightMargin = params.leftMargin;
            params.bottomMargin = (int) PixelUtil.dp2px(8);

            Photo.ETag eTag = banner.getEtag();
            // ORing in Color.BLACK sets the alpha byte to 0xFF, so the placeholder shows the
            // banner colour fully opaque while the image loads.
            RenbenixImageLoader.create(eTag.getPicUrl())
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(Color.BLACK | eTag.getColor()))
                    .into(headerViewHolder.mTopImage);
        } else {
            final DiscoverViewHolder discoverViewHolder = (DiscoverViewHolder) viewHolder;
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
            params.setFullSpan(false);


            // Skips the header, so adapter position 1 reads mData index 0.
            int position = i -1;

            Long id = mData.get(position);

            // The result is dereferenced without a check, so the pool has to hold every id that is
            // in mData.
            final Photo photo = PhotoPool.gPhotoPool.getPhoto(id);

            final User owner = photo.getOwner();
            // With no owner, those views keep whatever an earlier bind of this holder set. With no
            // album, its name and tap are cleared.
            if (owner != null) {
                ViewUtils.showRingAvatar(discoverViewHolder.avatarIv, owner.getAvatar());
                discoverViewHolder.userNameTv.setText(owner.getNickname());
                discoverViewHolder.userNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setDelayedClickable(v, 800);
                        GuestUserInfoActivity.launch(v.getContext(), owner);
                    }
                });
            }

            final Album album = photo.getAlbum();
            if (album != null) {
                discoverViewHolder.albumNameTv.setText(album.getName());
                discoverViewHolder.albumNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.setDelayedClickable(v, 800);
                        AlbumActivity.launch(v.getContext(), album.getAid());
                    }
                });
            } else {
                discoverViewHolder.albumNameTv.setText(null);
                discoverViewHolder.albumNameTv.setOnClickListener(null);
            }

            Photo.ETag eTag = photo.getEtag();
            // Without an eTag there is nothing to show: the image is cleared and the gesture and
            // avatar handlers from any earlier bind are replaced. Sizing, loading and the like
            // icon are all skipped.
            if (eTag == null) {
                discoverViewHolder.photo.setImageDrawable(null);
                discoverViewHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {
                    }

                    @Override
                    public void onSingleTap() {
                    }
                });
                discoverViewHolder.avatarIv.setOnClickListener(null);
                return;
            }

            eTag.getDesc();
            // staggered heights depending on position
            double ratio = 1.1f;
            if (i % 3 == 0) {
                ratio = 1.2f;
            } else if (i % 5 == 0) {
                ratio = 1.4f;
            } else if (i % 7 == 0) {
                ratio = 1.5f;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) discoverViewHolder.photo
                    .getLayoutParams();

            // The photo and its like overlay share one ratio so the overlay covers the image. With
            // a 520 px column and ratio 1.2, both are 624 px tall and the loader requests 520 x
            // 624.
            layoutParams.height = (int) (mItemWidth * ratio);
            discoverViewHolder.likeBg.setHeightRatio(ratio);
            RenbenixImageLoader.create(eTag.getPicUrl())
                    .size((int)mItemWidth, (int) (ratio * mItemWidth))
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(Color.BLACK | eTag.getColor()))
                    .into(discoverViewHolder.photo);
            // 已经喜欢的亮灯
            if (photo.getLiked()) {
                discoverViewHolder.photoLikeIv.setImageResource(R.drawable.ic_lantern_on);
                discoverViewHolder.photoLikeIv.setOnClickListener(null);
            } else {
                discoverViewHolder.photoLikeIv.setImageResource(R.drawable.ic_lantern_off);
            }
            // A double tap animates the overlay and then reports the adapter position i. A single
            // tap reports i - 1, which is the index into mData, along with the whole id list.
            discoverViewHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {

                @Override
                public void onDoubleTap() {
                    UIHelper.animatePhotoLike(discoverViewHolder.likeBg, discoverViewHolder.likeIv);
                    if(mOnPhotoListItemClickListener!=null){
                        mOnPhotoListItemClickListener.onPhotoDoubleTap(i,photo);
                    }
                }

                @Override
                public void onSingleTap() {
                    if(mOnPhotoListItemClickListener!=null){
                        mOnPhotoListItemClickListener.onPhotoSingleTap(i-1,mData);
                    }
                }

            });
            // owner is checked again here because this handler is attached even when the photo has
            // no owner.
            discoverViewHolder.avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (owner != null) {
                        GuestUserInfoActivity.launch(v.getContext(),owner);
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = mInflater.inflate(R.layout.discover_header_item, parent, false);
            return new DiscoverHeaderViewHolder(this, itemView);
        } else {
            View itemView = mInflater.inflate(R.layout.discover_item, parent, false);
            return new DiscoverViewHolder(this, itemView, viewType);
        }
    }



    static class DiscoverHeaderViewHolder extends RecyclerView.ViewHolder {

        final FeaturedPhotosRecyclerAdapter adapter;
        @InjectView(R.id.top_image)
        ImageView mTopImage;

        public DiscoverHeaderViewHolder(FeaturedPhotosRecyclerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }
    }

    static class DiscoverViewHolder extends RecyclerView.ViewHolder {

        final FeaturedPhotosRecyclerAdapter adapter;

        @InjectView(R.id.photo)
        GestureDetectorImageView photo;
        @InjectView(R.id.like_bg)
        DynamicHeightImageView likeBg;
        @InjectView(R.id.like_iv)
        ImageView likeIv;
        @InjectView(R.id.photo_like_iv)
        ImageView photoLikeIv;
        @InjectView(R.id.avatar_iv)
        ImageView avatarIv;
        @InjectView(R.id.user_name_tv)
        TextView userNameTv;
        @InjectView(R.id.album_name_tv)
        TextView albumNameTv;

        public DiscoverViewHolder(FeaturedPhotosRecyclerAdapter adapter, View itemView, int viewType) {
            super(itemView);
            this.adapter = adapter;

            // Views are injected only for TYPE_DEFAULT; onCreateViewHolder passes non-header
            // types, and getItemViewType has only that one.
            if (TYPE_DEFAULT == viewType) {
                ButterKnife.inject(this, itemView);
            }
        }
    }

    /**
     * Does not notify the adapter, so the header keeps the old image until position 0 is bound
     * again.
     */
    public void setBanner(Banner mBanner){

        this.banner = mBanner;
    }
}
