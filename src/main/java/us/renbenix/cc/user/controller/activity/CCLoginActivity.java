package us.renbenix.cc.user.controller.activity;

import android.app.Activity;

/**
 * TEMP: to be written for real from its callers (placeholder so that the start compiles). 
 * compile here.
 */
public class CCLoginActivity extends Activity {
}
