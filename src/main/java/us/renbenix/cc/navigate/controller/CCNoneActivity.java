/*
 * Passes a launch from a push notification on to CCNavigateActivity and closes itself at once. Any
 * "param_jump_type" extra is copied across. CLEAR_TOP with SINGLE_TOP brings an existing
 * CCNavigateActivity to the front and clears the activities above it, instead of stacking a new
 * one.
 */
package us.renbenix.cc.navigate.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import us.renbenix.cc.push.CCPushManager;

/**
 * 从push通知进入的clear top 启动
 *
 */
public class CCNoneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent meIntent = getIntent();
		Intent intent = new Intent(this, CCNavigateActivity.class);

		if (meIntent != null && meIntent.hasExtra("param_jump_type")) {
			CCPushManager.CCJumpType jumpType = (CCPushManager.CCJumpType) meIntent.getSerializableExtra("param_jump_type");
			intent.putExtra("param_jump_type", jumpType);

		}
		// setFlags overwrites any earlier flags, so SINGLE_TOP has to be added after it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// singleTop
		startActivity(intent);
		finish();
	}
}
