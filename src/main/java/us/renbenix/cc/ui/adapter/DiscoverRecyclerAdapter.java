/*
 * Feeds a staggered-grid RecyclerView with one full-width header row followed by photo cells. The
 * inherited mData list holds photo ids, and each cell looks its Photo up in PhotoPool at bind
 * time. Adapter position 0 is always the header, so photo positions are mData indexes plus one,
 * and getItemCount, getItemViewType, onBindViewHolder and deletePhotoAndNotify all depend on that
 * offset. init must run before any holder is created, since it sets the inflater and the cell
 * width. The header shows a placeholder image until setBannerData switches it to a looping banner
 * pager.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.CategoryActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.PhotoNearbyActivity;
import us.renbenix.cc.ui.SearchActivity;
import us.renbenix.cc.ui.UserRecommendActivity;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;
import us.renbenix.cc.ui.view.LoopViewPager;
import us.renbenix.cc.ui.view.LoopViewPager.OnViewPagerTouchListener;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class DiscoverRecyclerAdapter extends AbsRecycleAdapter<Long, RecyclerView.ViewHolder> {
    /**
     * Width of one of the two grid columns in pixels, set by init. It sizes both the cell image
     * height and the image requested from the loader.
     */
    private float mItemWidth;

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DEFAULT = 2;
    private LayoutInflater mInflater;
    OnPhotoListItemClickListener mListener;
    OnViewPagerTouchListener mOnViewPagerTouchListener;
    /**
     * Starts false and only becomes true through setBannerData; nothing here turns it back off.
     */
    private boolean isShowBanner = false;
    private List<Banner> banners;
    private FragmentManager fragmentManager;

    /**
     * With this constructor, mListener and mOnViewPagerTouchListener stay null, so header holders
     * are given a null pager touch listener.
     */
    public DiscoverRecyclerAdapter(Context context, FragmentManager fragmentManager) {
        init(context);
        this.fragmentManager = fragmentManager;
    }

    public DiscoverRecyclerAdapter(Context context, OnPhotoListItemClickListener listener,
                                   FragmentManager fragmentManager, OnViewPagerTouchListener onBannerViewPagerTouchListener) {
        this.mListener = listener;
        mOnViewPagerTouchListener = onBannerViewPagerTouchListener;
        this.fragmentManager = fragmentManager;
        init(context);
    }

    private void setShowBanner(boolean isShowBanner) {
        this.isShowBanner = isShowBanner;
    }

    /**
     * Removes only the first entry equal to photoId and notifies its adapter position, i + 1. An
     * id that is not in the list changes nothing. Returning right after the removal keeps the
     * cached len from being used against the shrunk list.
     */
    public void deletePhotoAndNotify(long photoId) {
        for (int i = 0, len = mData.size(); i < len; i++) {
            if (mData.get(i) == photoId) {
                mData.remove(i);
                // position 0 is the header
                notifyItemRemoved(i + 1);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot is reserved for the header, so with null or empty data the count is 1 and only
        // the header is shown.
        return mData != null ? mData.size() + 1 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DEFAULT;
    }

    /**
     * Column width is half of what remains after two paddings and four item margins. With a 1080
     * px screen, 16 px padding and 8 px margin: (1080 - (32 + 32)) / 2 = 508 px.
     */
    public void init(Context context) {
        float space = ResHelper.getDimen(R.dimen.recycler_item_margin);
        float padding = ResHelper.getDimen(R.dimen.recycler_padding);

        mItemWidth = (ResHelper.getScreenWidth() - (padding * 2 + space * 4)) / 2;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            final Context context = holder.itemView.getContext();
            DiscoverHeaderViewHolder headerViewHolder = (DiscoverHeaderViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

            // The header spans every column, and its -5 dp side margins pull it 5 dp outward on
            // each side.
            params.setFullSpan(true);
            params.leftMargin = (int) PixelUtil.dp2px(-5);
            params.rightMargin = params.leftMargin;

            if (isShowBanner) {
                // A new BannerAdapter is built on every header bind, so a rebind after
                // setBannerData shows the latest banners list.
                BannerAdapter adapter = new BannerAdapter(fragmentManager);
                adapter.setData(banners);
                headerViewHolder.mViewPager.setVisibility(View.VISIBLE);
                headerViewHolder.mDefaultIv.setVisibility(View.GONE);
                headerViewHolder.mViewPager.setAdapter(adapter);
                // Auto-scroll starts only with two or more banners. Setting the offscreen limit to
                // the banner count keeps all pages retained rather than recreated as the pager
                // moves.
                if (adapter.getCount() > 1) {
                    headerViewHolder.mViewPager.setOffscreenPageLimit(adapter.getCount());
                    headerViewHolder.mViewPager.startAutoScroll(3000);
                }
            } else {
                headerViewHolder.mViewPager.setVisibility(View.GONE);
                headerViewHolder.mDefaultIv.setVisibility(View.VISIBLE);
            }

            // Each header shortcut calls ViewUtils.setDelayedClickable on the tapped view, then
            // launches its screen and logs a TCAgentHelper event. All four use the same 1200
            // value.
            headerViewHolder.mPhotoNearbyLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 1200);
                PhotoNearbyActivity.launch(context);
                TCAgentHelper.onEvent(R.string.discovery_nearby);
            });

            headerViewHolder.mUserRecommendLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 1200);
                UserRecommendActivity.launch(v.getContext());
                TCAgentHelper.onEvent(R.string.discovery_recommand);
            });

            headerViewHolder.mCategoryLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 1200);
                CategoryActivity.jumpIn(v.getContext());
                TCAgentHelper.onEvent(R.string.discovery_classify);
            });

            headerViewHolder.mSearchLayout.setOnClickListener(v -> {
                ViewUtils.setDelayedClickable(v, 1200);
                SearchActivity.launch(v.getContext());
                TCAgentHelper.onEvent(R.string.discovery_search);
            });
        } else {
            final DiscoverViewHolder viewHolder = (DiscoverViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Photo cells take a single column, unlike the header.
            params.setFullSpan(false);

            // Subtract the header slot: adapter position 1 reads mData index 0. The photo must be
            // in PhotoPool, since getOwner is called on it unchecked.
            Long photoId = mData.get(position - 1);
            final Photo photo = PhotoPool.gPhotoPool.getPhoto(photoId);
            final User owner = photo.getOwner();
            if (owner != null) {
                ViewUtils.showRingAvatar(viewHolder.avatarIv, owner.getAvatar());
                viewHolder.userNameTv.setText(owner.getNickname());
                viewHolder.userNameTv.setOnClickListener(v -> {
                    ViewUtils.setDelayedClickable(v, 800);
                    GuestUserInfoActivity.launch(v.getContext(), owner);
                });
            }

            final Album album = photo.getAlbum();
            if (album != null) {
                viewHolder.albumNameTv.setText(album.getName());
            } else {
                // Clearing the text matters because holders are recycled; otherwise the previous
                // photo's album name would remain.
                viewHolder.albumNameTv.setText(null);
            }

            final Photo.ETag etag = photo.getEtag();
            if (etag != null) {
                // vary item heights to get a staggered layout
                double rate;
                // Checks run in order, so a position matching several tests takes the first. 15
                // gets 1.2 (by 3), 10 gets 1.4, 14 gets 1.5, 35 gets 1.4, and 1, 2 or 4 fall
                // through to 1.1. Positions count the header, so the pattern follows adapter
                // positions, not mData indexes.
                if ((position % 3) == 0) {
                    rate = 1.2f;
                } else if ((position % 5) == 0) {
                    rate = 1.4f;
                } else if ((position % 7) == 0) {
                    rate = 1.5f;
                } else {
                    rate = 1.1f;
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.photo.getLayoutParams();
                // With the 508 px width and rate 1.2, the image view becomes (int) 609.6 = 609 px
                // tall. The like overlay gets the same 1.2 height ratio.
                lp.height = (int) (mItemWidth * rate);
                viewHolder.likeBg.setHeightRatio(rate);

                // The requested size matches the computed cell. The placeholder ORs in 0xFF000000
                // so the photo's color is drawn fully opaque while the image loads.
                RenbenixImageLoader.create(etag.getPicUrl()).
                        size((int) mItemWidth, (int) (rate * mItemWidth)).
                        displayMode(1).
                        placeholder(new ColorDrawable(0xFF000000 | etag.getColor())).
                        into(viewHolder.photo);

                // A liked photo shows the pressed icon and loses any click listener on it. An
                // unliked photo only gets the normal icon and keeps whatever listener the view
                // already had.
                if (photo.getLiked()) {
                    viewHolder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_press);
                    viewHolder.photoLikeIv.setOnClickListener(null);
                } else {
                    viewHolder.photoLikeIv.setImageResource(R.drawable.list_item_feed_user_praise_btn_normal);
                }
                // The listener captures this bind's position and photo. onDoubleTap plays the like
                // animation on likeBg and likeIv before notifying mListener. onSingleTap hands
                // over the whole id list with the header-shifted position.
                viewHolder.photo.setGestureListener(new GestureDetectorImageView.OnGestureListener() {
                    @Override
                    public void onDoubleTap() {// 双击喜欢
                        UIHelper.animatePhotoLike(viewHolder.likeBg, viewHolder.likeIv);
                        mListener.onPhotoDoubleTap(position, photo);
                    }

                    @Override
                    public void onSingleTap() {// 查看单张图片信息
                        mListener.onPhotoSingleTap(position, mData);
                    }
                });
                // The album null check happens at tap time, so a cell without an album swallows
                // the tap after setDelayedClickable runs.
                viewHolder.albumNameTv.setOnClickListener(v -> {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (album != null) {
                        AlbumActivity.launch(v.getContext(), album.getAid());
                        TCAgentHelper.onEvent(R.string.discovery_jump_album);
                    }
                });

                viewHolder.avatarIv.setOnClickListener(v -> {
                    ViewUtils.setDelayedClickable(v, 500);
                    if (owner != null) {
                        GuestUserInfoActivity.launch(v.getContext(), owner);
                        TCAgentHelper.onEvent(R.string.discovery_jump_homepage);
                    }
                });
            } else {
                // Without an ETag there is nothing to show. The image and all photo-specific
                // listeners are cleared so a recycled holder does not act on the previous photo.
                viewHolder.photo.setImageDrawable(null);
                viewHolder.photo.setGestureListener(null);
                viewHolder.albumNameTv.setOnClickListener(null);
                viewHolder.avatarIv.setOnClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only two layouts exist: the header layout for TYPE_HEADER and the photo layout for every
        // other type.
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.item_discover_header, parent, false);
            viewHolder = new DiscoverHeaderViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_discover_photo, parent, false);
            viewHolder = new DiscoverViewHolder(view, viewType);
        }
        return viewHolder;
    }

    /**
     * Stores the list, switches the header from the placeholder image to the banner pager, and
     * rebinds every row, header included.
     */
    public void setBannerData(List<Banner> banners) {
        this.banners = banners;
        setShowBanner(true);
        notifyDataSetChanged();
    }

    /**
     * An inner class so it can read the adapter's mOnViewPagerTouchListener. The pager's touch
     * listener is attached right after ButterKnife fills the fields, because mViewPager is null
     * before inject.
     */
    public class DiscoverHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.banner_viewpager)
        LoopViewPager mViewPager;
        @InjectView(R.id.photo_nearby_layout)
        View mPhotoNearbyLayout;
        @InjectView(R.id.user_recommend_layout)
        View mUserRecommendLayout;
        @InjectView(R.id.category_layout)
        View mCategoryLayout;
        @InjectView(R.id.search_layout)
        FrameLayout mSearchLayout;
        @InjectView(R.id.iv_default)
        ImageView mDefaultIv;

        public DiscoverHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mViewPager.setOnViewPagerTouchListener(mOnViewPagerTouchListener);
        }
    }

    public class DiscoverViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.photo)
        GestureDetectorImageView photo;
        @InjectView(R.id.like_bg)
        DynamicHeightImageView likeBg;
        @InjectView(R.id.like_iv)
        ImageView likeIv;
        @InjectView(R.id.user_name)
        TextView userNameTv;
        @InjectView(R.id.avatar)
        ImageView avatarIv;
        @InjectView(R.id.album_name)
        TextView albumNameTv;
        @InjectView(R.id.photo_like_iv)
        ImageView photoLikeIv;

        /**
         * Fields are injected only for TYPE_DEFAULT. getItemViewType yields only TYPE_DEFAULT for
         * non-header rows, so every photo holder built by onCreateViewHolder is injected.
         */
        public DiscoverViewHolder(View itemView, int viewType) {
            super(itemView);
            if (TYPE_DEFAULT == viewType) {
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
