/*
 * Binds four views of a GuestUserInfoFirstPageView to its fields by resource id and clears them
 * again. inject finds each view in source through the Finder, casts it and stores it on target.
 * reset sets the same four fields back to null.
 */
package us.renbenix.cc.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class GuestUserInfoFirstPageView$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.view.GuestUserInfoFirstPageView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if source has no view with this id.
    view = finder.findRequiredView(source, R.id.guest_user_info_first_page_avatar, "field 'mCoverIv'");
    target.mCoverIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTv'");
    target.mUserNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gender, "field 'mGenderIv'");
    target.mGenderIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.mask_iv, "field 'mMaskImage'");
    target.mMaskImage = (android.widget.ImageView) view;
  }

  public static void reset(us.renbenix.cc.ui.view.GuestUserInfoFirstPageView target) {
    // Clearing the fields drops the view references that target holds.
    target.mCoverIv = null;
    target.mUserNameTv = null;
    target.mGenderIv = null;
    target.mMaskImage = null;
  }
}
