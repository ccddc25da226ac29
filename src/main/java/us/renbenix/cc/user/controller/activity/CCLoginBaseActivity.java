package us.renbenix.cc.user.controller.activity;

import us.renbenix.cc.ui.LoginBaseActivity;
import us.renbenix.cc.widget.CCToast;

/**
 * The older account screens' base: the newer login base (its title bar over the screen's layout,
 * the login progress dialog), with the older screens' names for the progress dialog and the
 * title bar's right button, which these screens leave empty; and what their presenters ask of
 * their views (IViewParent): toasts and the progress dialog.
 */
public abstract class CCLoginBaseActivity extends LoginBaseActivity {

    public void onRightBtnClick() {
    }

    protected void showCCProgressDialog(int type) {
        showLoginDialog();
    }

    protected void dismissCCProgressDialog() {
        dismissProgressDialog();
    }

    public void onToastShow(String message) {
        CCToast.show(message, getApplicationContext());
    }

    public void onToastShow(int resId) {
        CCToast.show(resId, getApplicationContext());
    }

    public void onProgressDialogShow() {
        showCCProgressDialog(0);
    }

    public void onProgressDialogHide() {
        dismissCCProgressDialog();
    }
}
