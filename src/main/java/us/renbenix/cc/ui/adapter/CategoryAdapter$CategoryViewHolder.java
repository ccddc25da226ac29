package us.renbenix.cc.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SquareImageView;

/**
 * Holds the cover, mask and name views of one category tile.
 */
public class CategoryAdapter$CategoryViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.category_image)
    SquareImageView mCateCoverIv;
    @InjectView(R.id.mask_image)
    SquareImageView mMaskIv;
    @InjectView(R.id.category_name)
    TextView mCateNameTv;
    final CategoryAdapter categoryAdapter;

    public CategoryAdapter$CategoryViewHolder(CategoryAdapter categoryadapter, View itemView) {
        super(itemView);
        categoryAdapter = categoryadapter;
        // The fields are null until this runs, so nothing may touch them before inject.
        ButterKnife.inject(this, itemView);
    }
}
