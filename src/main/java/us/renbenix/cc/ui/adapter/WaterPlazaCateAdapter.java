/*
 * Binds watermark plaza categories into image cells. Each cell loads its category's ETag picture
 * URL into an ImageView at a square size taken from resources, with the tag colour shown as a
 * placeholder. The data list, mData, comes from AbsRecycleAdapter, and a null list yields no
 * items. Clicking a cell passes the bound category to an optional WaterPalzaItemClickListener.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.bean.WaterPalzaCategroy.ETag;
import us.renbenix.cc.utils.ViewUtils;

/**
 * 水印广场二级页面顶部 分类cell
 */
public class WaterPlazaCateAdapter extends AbsRecycleAdapter<WaterPalzaCategroy, RecyclerView.ViewHolder> {

    private WaterPalzaItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {

        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WaterPalzaCateViewHolder vh = (WaterPalzaCateViewHolder) holder;
        final WaterPalzaCategroy categroy = mData.get(position);
        ETag etag = categroy.getEtag();
        String url = etag.getPicUrl();
        Context context = vh.itemView.getContext();

        // The same dimension is passed for width and height, so every image is requested square.
        int size = (int) context.getResources().getDimension(R.dimen.water_palza_item_img_size);
        // ORing with 0xff000000 forces full opacity, so a colour stored without alpha, such as
        // 0x336699, becomes 0xff336699 instead of transparent.
        ColorDrawable placeholder = new ColorDrawable(etag.getColor() | 0xff000000);
        ViewUtils.showImage(vh.imageView, url, 1, placeholder, size, size);
        // The category for this position is captured here. setDelayedClickable runs with 500
        // first, and with no listener set the click does nothing more.
        vh.itemView.setOnClickListener(v -> {

            ViewUtils.setDelayedClickable(v, 500);
            if (mItemClickListener != null) {
                mItemClickListener.onWaterItemClick(categroy);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_grid_word_layout, parent, false);
        return new WaterPalzaCateViewHolder(inflate);
    }

    public void setWaterPalzaItemClickListener(WaterPalzaItemClickListener listener) {

        mItemClickListener = listener;
    }

    /**
     * Holds the ImageView found in the item_grid_word_layout cell.
     */
    class WaterPalzaCateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public WaterPalzaCateViewHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_word_watermark);
        }
    }

    public interface WaterPalzaItemClickListener {

        /**
         * 分类项的点击
         *
         * @param categroy 数据
         */
        void onWaterItemClick(WaterPalzaCategroy categroy);
    }
}
