package us.renbenix.cc.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;

// Generated code from Butter Knife. Do not modify!
public class GuestUserInfoSecondPageView$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.view.GuestUserInfoSecondPageView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624538, "field 'mCoverIv'");
    target.mCoverIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, 2131624199, "field 'mUserNameTv'");
    target.mUserNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131624395, "field 'mLocation'");
    target.mLocation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131624541, "field 'mUserDesignation'");
    target.mUserDesignation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131624542, "field 'mSignatureTv'");
    target.mSignatureTv = (android.widget.TextView) view;
  }

  /**
   * Clears every bound field. setNickName, setLocation and the other setters would throw after
   * this.
   */
  public static void reset(us.renbenix.cc.ui.view.GuestUserInfoSecondPageView target) {
    target.mCoverIv = null;
    target.mUserNameTv = null;
    target.mLocation = null;
    target.mUserDesignation = null;
    target.mSignatureTv = null;
  }
}
