/*
 * Binds the five child views of CCGuestUserInfoSecondPageView by resource id and nulls them in
 * reset. ButterKnife.inject in that view's onFinishInflate reaches inject, and the view's setters
 * work only on the fields set here.
 */
package us.renbenix.cc.user.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCGaussianBlurImageView;

public class CCGuestUserInfoSecondPageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CCGuestUserInfoSecondPageView target, Object source) {
    View view;
    // The cover field is bound to the view with id gaussian_blur_blur_image, and the cast requires
    // that view to be a CCGaussianBlurImageView.
    view = finder.findRequiredView(source, R.id.gaussian_blur_blur_image, "field 'mCoverIv'");
    target.mCoverIv = (CCGaussianBlurImageView) view;
    // findRequiredView stops binding with the quoted field name when an id is missing, so the
    // layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_location, "field 'mLocation'");
    target.mLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_designation, "field 'mUserDesignation'");
    target.mUserDesignation = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_signature, "field 'mSignatureTv'");
    target.mSignatureTv = (TextView) view;
  }

  /**
   * This nulls the same five fields that inject assigned.
   */
  public static void reset(CCGuestUserInfoSecondPageView target) {
    target.mCoverIv = null;
    target.mUserNameTv = null;
    target.mLocation = null;
    target.mUserDesignation = null;
    target.mSignatureTv = null;
  }
}
