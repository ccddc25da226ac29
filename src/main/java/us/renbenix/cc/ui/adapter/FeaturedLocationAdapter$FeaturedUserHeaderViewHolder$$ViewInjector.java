/*
 * Attaches the header's top background image to its holder field by id lookup and cast, and reset
 * nulls that field so the holder no longer references the view.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

/**
 * ButterKnife ViewHolder注入类
 */
public class FeaturedLocationAdapter$FeaturedUserHeaderViewHolder$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final FeaturedLocationAdapter.FeaturedUserHeaderViewHolder target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.top_background, "field 'mTopImage'");
        target.mTopImage = (ImageView) view;

    }

    public static void reset(FeaturedLocationAdapter.FeaturedUserHeaderViewHolder target) {
        target.mTopImage = null;
    }

}
