/*
 * Binds CCNavigateActivity's four annotated fields to views found in the given source, and sends
 * the photo button's clicks to the activity. inject looks up each ID through the finder and casts
 * the result to the field's type, so a layout change that alters a view's class fails here with a
 * ClassCastException. reset clears the same four fields.
 */
package us.renbenix.cc.navigate.controller;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.lib.framework.CCViewPager;

public class CCNavigateActivity$$ViewInjector {
	
	public static void inject(final ButterKnife.Finder finder, final CCNavigateActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.navigate_tab_layout, "field 'mTabLayout'");
		target.mTabLayout = (TabLayout) view;

		view = finder.findRequiredView(source, R.id.navigate_view_pager, "field 'mViewPager'");
		target.mViewPager = (CCViewPager) view;

		view = finder.findRequiredView(source, R.id.navigate_user_boot_fragment_container, "field 'mUserBootContainer'");
		target.mUserBootContainer = (FrameLayout) view;

		// Besides filling the field, this view gets a click listener that passes the clicked view
		// to the activity's onAddPhotoClick.
		view = finder.findRequiredView(source, R.id.navigate_photo, "field 'mFabCamera' and method 'onAddPhotoClick'");
		target.mFabCamera = (FloatingActionButton) view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(
					View clickedView
				) {
					target.onAddPhotoClick(clickedView);
				}
			}
		);
	}

	public static void reset(CCNavigateActivity target) {
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mUserBootContainer = null;
		target.mFabCamera = null;
	}
}
