/*
 * Copies six views out of a header item into the holder's fields through ButterKnife's Finder, and
 * reset nulls them again. inject must run before the holder's views are used, because each field
 * is null until then.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.LoopViewPager;

public class DiscoverRecyclerAdapter$DiscoverHeaderViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent. A view of the wrong class fails at its cast instead.
   */
  public static void inject(Finder finder, final DiscoverRecyclerAdapter.DiscoverHeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discover_viewpager, "field 'mViewPager'");
    target.mViewPager = (LoopViewPager) view;
    view = finder.findRequiredView(source, R.id.photo_nearby_txt, "field 'mPhotoNearbyLayout'");
    target.mPhotoNearbyLayout = view;
    view = finder.findRequiredView(source, R.id.user_recommend_txt, "field 'mUserRecommendLayout'");
    target.mUserRecommendLayout = view;
    view = finder.findRequiredView(source, R.id.category_layout_txt, "field 'mCategoryLayout'");
    target.mCategoryLayout = view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.default_iv, "field 'mDefaultIv'");
    target.mDefaultIv = (ImageView) view;
  }

  /**
   * Clears every field that inject set, so the holder no longer references the view tree.
   */
  public static void reset(DiscoverRecyclerAdapter.DiscoverHeaderViewHolder target) {
    target.mViewPager = null;
    target.mPhotoNearbyLayout = null;
    target.mUserRecommendLayout = null;
    target.mCategoryLayout = null;
    target.mSearchLayout = null;
    target.mDefaultIv = null;
  }
}
