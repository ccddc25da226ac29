package us.renbenix.cc.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class BindPhoneActivity$$ViewInjector {
  /**
   * All four views are required, and findRequiredView throws if an id is missing. No click binding
   * is generated; onCreate sets the send button's listener.
   */
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.BindPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624059, "field 'mPhoneNumberEdt'");
    target.mPhoneNumberEdt = (EditText) view;
    view = finder.findRequiredView(source, 2131624061, "field 'mPwdEdt'");
    target.mPwdEdt = (EditText) view;
    view = finder.findRequiredView(source, 2131624060, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, 2131624062, "field 'mSendBtn'");
    target.mSendBtn = view;
  }

  /**
   * Nulls the fields only; listeners and text watchers stay on the views.
   */
  public static void reset(us.renbenix.cc.ui.BindPhoneActivity target) {
    target.mPhoneNumberEdt = null;
    target.mPwdEdt = null;
    target.mLine = null;
    target.mSendBtn = null;
  }
}
