/*
 * Binds BindPhoneActivity's four views: inject finds each required id in source and assigns the
 * view to its public field, keeping the separator line and the send button as plain View. reset
 * nulls all four fields.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class BindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.BindPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mPhoneNumberEdt'");
    target.mPhoneNumberEdt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEdt'");
    target.mPwdEdt = (EditText) view;
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.bt_send, "field 'mSendBtn'");
    target.mSendBtn = view;
  }

  /**
   * No listeners need clearing here, since inject sets none.
   */
  public static void reset(us.renbenix.cc.ui.BindPhoneActivity target) {
    target.mPhoneNumberEdt = null;
    target.mPwdEdt = null;
    target.mLine = null;
    target.mSendBtn = null;
  }
}
