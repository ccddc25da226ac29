/*
 * Feeds a RecyclerView with one banner header followed by one row per featured location. Position
 * 0 is the header, inflated from its own layout and filled from the banner's picture and color.
 * Every later position p shows mData entry p - 1 with its city name and photo grid.
 * onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder casts the holder
 * back using the same position rule, so the two must stay in step.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeaturedLocationBean;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.ui.AlbumCommentActivity;
import us.renbenix.cc.ui.PhotoCityActivity;
import us.renbenix.cc.ui.view.GridLayout;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.loader.RenbenixImageLoader;

public class FeaturedLocationAdapter extends AbsRecycleAdapter<FeaturedLocationBean, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_DEFAULT = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Must be non-null, with a non-null etag, by the time the header is bound, because binding
     * reads it without checks.
     */
    private Banner banner;

    public FeaturedLocationAdapter(Context context, Banner banner) {
        mContext = context;
        this.banner = banner;
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the header, so 3 locations give 4 items; when mData fails
        // ValidateUtil.isValidate, the header is shown alone.
        return ValidateUtil.isValidate(mData) ? mData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            FeaturedUserHeaderViewHolder viewHolder = (FeaturedUserHeaderViewHolder) holder;
            Photo.ETag etag = banner.getEtag();
            RenbenixImageLoader.create(etag.getPicUrl())
                    .displayMode(RenbenixImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(etag.getColor() | 0xff000000))
                    .into(viewHolder.mTopImage);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The margin is set on every bind because recycled views keep their previous params;
            // the first row overlaps the header by 2dp, and the other rows sit 5dp apart.
            if (position == 1) {
                params.topMargin = -(int) PixelUtil.dp2px(2.0f);
            } else {
                params.topMargin = (int) PixelUtil.dp2px(5.0f);
            }

            FeaturedLocationViewHolder viewHolder = (FeaturedLocationViewHolder) holder;
            // Offset by one for the header, so position 1 shows mData.get(0).
            FeaturedLocationBean data = mData.get(position - 1);
            viewHolder.mCityName.setText(data.getCityName());
            viewHolder.mGridView.setData(data.getPhotos());
            // Both listeners are replaced on each bind, so a recycled row opens the photos and
            // city it currently shows rather than those of an earlier item.
            viewHolder.mGridView.setOnPhotoListClickListener((photo, index, ids) -> {
                AlbumCommentActivity.launch(mContext, index, ids);
            });
            viewHolder.mLayout.setOnClickListener(v -> {
                PhotoCityActivity.launch(data.getCityName(), data.getTags(), v.getContext());
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.item_featured_user_header, parent, false);
            viewHolder = new FeaturedUserHeaderViewHolder(this, view);
        } else {
            view = mInflater.inflate(R.layout.item_featured_location, parent, false);
            viewHolder = new FeaturedLocationViewHolder(this, view, viewType);
        }
        return viewHolder;
    }

    public static class FeaturedUserHeaderViewHolder extends RecyclerView.ViewHolder {

        final FeaturedLocationAdapter owner;

        @InjectView(R.id.top_background)
        ImageView mTopImage;

        public FeaturedUserHeaderViewHolder(FeaturedLocationAdapter owner, View itemView) {
            super(itemView);
            this.owner = owner;
            ButterKnife.inject(this, itemView);
        }
    }

    public static class FeaturedLocationViewHolder extends RecyclerView.ViewHolder {

        final FeaturedLocationAdapter owner;

        @InjectView(R.id.city_name)
        TextView mCityName;

        @InjectView(R.id.root)
        RelativeLayout mLayout;

        @InjectView(R.id.grid_view)
        GridLayout mGridView;

        public FeaturedLocationViewHolder(FeaturedLocationAdapter owner, View itemView, int type) {
            super(itemView);
            this.owner = owner;
            // Header holders are built elsewhere, and getItemViewType yields only the two types,
            // so any type reaching this constructor is TYPE_DEFAULT and injection runs.
            if (TYPE_DEFAULT == type) {
                ButterKnife.inject(this, itemView);
            }
        }


    }

}
