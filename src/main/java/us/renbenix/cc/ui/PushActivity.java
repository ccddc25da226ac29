/*
 * Routes the user at start: MainActivity opens if LoginManager reports a valid login, otherwise
 * LoginHomeActivity, without this activity showing any content of its own.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import us.renbenix.cc.data.manager.LoginManager;

public class PushActivity extends FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isValidate = LoginManager.getInstance().isLoginValidate();
        Intent mainIntent;
        if (isValidate) {
            mainIntent = new Intent(this, MainActivity.class);
        } else {
            mainIntent = new Intent(this, LoginHomeActivity.class);
        }
        startActivity(mainIntent);
    }
}
