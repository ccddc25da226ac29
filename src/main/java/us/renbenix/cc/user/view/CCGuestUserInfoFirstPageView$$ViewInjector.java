/*
 * Binds the four child views of CCGuestUserInfoFirstPageView by resource id and clears them again.
 * ButterKnife.inject in that view's onFinishInflate reaches inject. inject looks up each id in
 * source through the finder and casts the result to the field's type; reset nulls the same four
 * fields.
 */
package us.renbenix.cc.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCImageLoaderView;

public class CCGuestUserInfoFirstPageView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CCGuestUserInfoFirstPageView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent. A layout
    // missing any of these ids therefore fails at binding time, not at first use.
    view = finder.findRequiredView(source, R.id.guest_user_info_first_page_avatar, "field 'mCoverIv'");
    target.mCoverIv = (CCImageLoaderView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.gender, "field 'mGenderIv'");
    target.mGenderIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mask_iv, "field 'mMaskImage'");
    target.mMaskImage = (ImageView) view;
  }

  /**
   * This clears exactly the fields that inject set; the view then must not call its setters until
   * inject runs again.
   */
  public static void reset(CCGuestUserInfoFirstPageView target) {
    target.mCoverIv = null;
    target.mUserNameTv = null;
    target.mGenderIv = null;
    target.mMaskImage = null;
  }
}
