package us.renbenix.cc.push;

import android.content.Intent;
import android.os.Bundle;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.navigate.controller.CCNavigateActivity;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.controller.activity.CCLoginActivity;

public class PushActivity extends BaseActivity {
    /**
     * Opens navigation when logged in and login otherwise, then finishes. The jump-type extra is
     * not read here. A notification may start the app without its launcher, so the app's setup
     * runs here as the launcher runs it, after the older login has been read (the setup moves it
     * into the newer login's storage).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (CCPreferences.getInstance().isLogin()) {
            intent = new Intent(this,CCNavigateActivity.class);
        } else {
            intent = new Intent(this,CCLoginActivity.class);
        }
        AppInitManager.getInstance().initializeApp(this);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }
}
