package us.renbenix.cc.user.controller.activity;

import us.renbenix.cc.ui.LoginBaseActivity;

/**
 * The older account screens' base: the newer login base (its title bar over the screen's layout,
 * the login progress dialog), with the older screens' names for the progress dialog and the
 * title bar's right button, which these screens leave empty.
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
}
