/*
 * Looks up the header row's required top_image view in a source and stores it in
 * DiscoverHeaderViewHolder.mTopImage; reset sets that field back to null so the holder no longer
 * references the view.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class FeaturedPhotosRecyclerAdapter$DiscoverHeaderViewHolder$$ViewInjector {
  public static void inject(Finder finder, final FeaturedPhotosRecyclerAdapter.DiscoverHeaderViewHolder target, Object source) {
    target.mTopImage = (ImageView) finder.findRequiredView(source, R.id.top_image, "field 'mTopImage'");
  }

  public static void reset(FeaturedPhotosRecyclerAdapter.DiscoverHeaderViewHolder target) {
    target.mTopImage = null;
  }
}
