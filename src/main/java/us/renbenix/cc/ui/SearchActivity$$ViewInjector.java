/*
 * Binds SearchActivity's three injected view fields by id through a ButterKnife finder, and clears
 * them again in reset.
 */
package us.renbenix.cc.ui;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import us.renbenix.cc.ui.view.SearchHeadView;

public class SearchActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final SearchActivity target, final Object source) {
        // The quoted field name is only used in the error message when the view id is not found.
        target.mHeadView = (SearchHeadView) finder.findRequiredView(source, R.id.searchHead, "field 'mHeadView'");
        target.mCancelView = finder.findRequiredView(source, R.id.cancelContainer, "field 'mCancelView'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.contentViewPager, "field 'mViewPager'");
    }

    /**
     * Nulls the same three fields, dropping the references to the views.
     */
    public static void reset(final SearchActivity target) {
        target.mHeadView = null;
        target.mCancelView = null;
        target.mViewPager = null;
    }
}
