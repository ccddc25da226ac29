package us.renbenix.cc.user.controller.activity;

import android.app.Activity;

import us.renbenix.cc.sdk.model.user.CCUserTabHomeBean;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
public class AccountManageActivity extends Activity {
    public static void startMe(Activity activity, CCUserTabHomeBean data) {
    }
}
