/*
 * Binds the three views of a featured location row to the holder's fields by finding each id in
 * the source view and casting it, and reset clears those fields again.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.GridLayout;

/**
 * ButterKnife ViewHolder注入类
 */
public class FeaturedLocationAdapter$FeaturedLocationViewHolder$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final FeaturedLocationAdapter.FeaturedLocationViewHolder target, Object source) {
        View view;

        // A required lookup makes ButterKnife fail, naming the quoted field, when the id is absent
        // from the inflated layout.
        view = finder.findRequiredView(source, R.id.city_name, "field 'mCityName'");
        target.mCityName = (TextView) view;

        view = finder.findRequiredView(source, R.id.root, "field 'mLayout'");
        target.mLayout = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = (GridLayout) view;

    }

    public static void reset(FeaturedLocationAdapter.FeaturedLocationViewHolder target) {
        target.mCityName = null;
        target.mLayout = null;
        target.mGridView = null;
    }

}
