/*
 * Binds the account screen's three row views to their layout ids. inject looks up each view as
 * required, so a layout without any of these ids fails at injection.
 */
package us.renbenix.cc.ui;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.MasterItemView;

public class AccountManageActivity$$ViewInjector
{
  public static void inject(Finder finder, final AccountManageActivity target, Object source)
  {
    target.mSinaView = ((MasterItemView)finder.findRequiredView(source, R.id.nickname, "field 'mSinaView'"));
    target.mPhoneView = ((MasterItemView)finder.findRequiredView(source, R.id.renbenix_phone, "field 'mPhoneView'"));
    target.mWeiXinView = ((MasterItemView)finder.findRequiredView(source, R.id.weixin_nickname, "field 'mWeiXinView'"));
  }
  
  /**
   * Nulls the row references so the activity no longer holds the views.
   */
  public static void reset(AccountManageActivity target)
  {
    target.mSinaView = null;
    target.mPhoneView = null;
    target.mWeiXinView = null;
  }
}
