/*
 * Fills and clears the three view fields of a CategoryAdapter.CategoryViewHolder. inject looks up
 * each id in the source through the ButterKnife Finder, which fails with the quoted field name
 * when a view is absent, and casts the result to the field's type. reset sets the same fields back
 * to null so the holder no longer points at its views.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SquareImageView;

public class CategoryAdapter$CategoryViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CategoryAdapter.CategoryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mCateCoverIv'");
    target.mCateCoverIv = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.mask_image, "field 'mMaskIv'");
    target.mMaskIv = (SquareImageView) view;
    view = finder.findRequiredView(source, R.id.cate_name, "field 'mCateNameTv'");
    target.mCateNameTv = (TextView) view;
  }

  public static void reset(CategoryAdapter.CategoryViewHolder target) {
    target.mCateCoverIv = null;
    target.mMaskIv = null;
    target.mCateNameTv = null;
  }
}
