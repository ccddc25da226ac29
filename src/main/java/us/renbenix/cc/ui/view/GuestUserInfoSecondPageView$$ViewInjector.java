/*
 * Binds five views of a GuestUserInfoSecondPageView to its fields by resource id and clears them
 * again. inject finds each view in source through the Finder, casts it to its field type and
 * assigns it. reset sets the same five fields back to null.
 */
package us.renbenix.cc.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class GuestUserInfoSecondPageView$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.view.GuestUserInfoSecondPageView target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when source has no view with that id.
    view = finder.findRequiredView(source, R.id.gaussian_blur_blur_image, "field 'mCoverIv'");
    target.mCoverIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'mUserNameTv'");
    target.mUserNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_location, "field 'mLocation'");
    target.mLocation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_designation, "field 'mUserDesignation'");
    target.mUserDesignation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.user_signature, "field 'mSignatureTv'");
    target.mSignatureTv = (android.widget.TextView) view;
  }

  public static void reset(us.renbenix.cc.ui.view.GuestUserInfoSecondPageView target) {
    // After reset, any setter on the target view would dereference null.
    target.mCoverIv = null;
    target.mUserNameTv = null;
    target.mLocation = null;
    target.mUserDesignation = null;
    target.mSignatureTv = null;
  }
}
