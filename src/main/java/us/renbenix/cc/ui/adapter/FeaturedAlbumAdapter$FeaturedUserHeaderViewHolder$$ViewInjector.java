/*
 * Looks up the header's one image in source by id and stores it on the holder, and reset nulls it;
 * the lookup fails if the layout has no view with that id.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

/**
 * Fills and clears the header holder's image by view id.
 */
public class FeaturedAlbumAdapter$FeaturedUserHeaderViewHolder$$ViewInjector {
    public static void inject(Finder finder, final FeaturedAlbumAdapter.FeaturedUserHeaderViewHolder target, Object source) {
        target.mTopImage = (ImageView) finder.findRequiredView(source, R.id.iv_top, "field 'mTopImage'");
    }

    public static void reset(FeaturedAlbumAdapter.FeaturedUserHeaderViewHolder target) {
        target.mTopImage = null;
    }
}
