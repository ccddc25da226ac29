/*
 * Recycler adapter for the category grid. Each row shows a category name over a cover image loaded
 * at half the screen width, with a semi-transparent mask and a colour placeholder, and tapping the
 * cover opens the album list for that category. Rows come from the inherited data list, and
 * holders get their views through ButterKnife when created.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.CategoryBean;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.ui.CateGoryAlbumListActivity;
import us.renbenix.cc.ui.view.SquareImageView;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.loader.RenbenixImageLoader;

public class CategoryAdapter extends AbsRecycleAdapter<CategoryBean, RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Half the screen width, read once at construction and used as both sides of the square cover
     * request, e.g. 1080 px gives 540 x 540.
     */
    int width = ResHelper.getScreenWidth()/2;
    public CategoryAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // An invalid data list counts as empty, so no rows are bound.
        return ValidateUtil.isValidate(mData) ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        CategoryBean item = mData.get(position);
        Photo.ETag cover = item.getCover();
        categoryViewHolder.mCateNameTv.setText(item.getName());
        // Alpha 50 of 255 keeps the mask background about one fifth opaque so the cover shows
        // through.
        categoryViewHolder.mMaskIv.getBackground().setAlpha(50);
        // The placeholder ORs the cover colour with 0xff000000 to force full opacity, e.g.
        // 0x336699 becomes 0xff336699.
        RenbenixImageLoader.create(cover.getPicUrl())
                .resize(width, width)
                .scaleType(1)
                .placeholder(new ColorDrawable(cover.getColor() | 0xff000000))
                .into(categoryViewHolder.mCateCoverIv);
        categoryViewHolder.mCateCoverIv.setOnClickListener(view -> {
            ViewUtils.setDelayedClickable(view,1000);
            CateGoryAlbumListActivity.jumpIn(view.getContext(),item);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_category, parent, false);

        return new CategoryViewHolder(this, inflate);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.category_image)
        SquareImageView mCateCoverIv;
        @InjectView(R.id.mask_image)
        SquareImageView mMaskIv;
        @InjectView(R.id.category_name)
        TextView mCateNameTv;
        final CategoryAdapter categoryAdapter;

        public CategoryViewHolder(CategoryAdapter categoryadapter, View itemView) {
            super(itemView);
            categoryAdapter = categoryadapter;
            ButterKnife.inject(this, itemView);
        }
    }
}
