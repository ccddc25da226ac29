/*
 * Shows the splash screen, then moves on to the guide on first use or to LoginHomeActivity
 * otherwise. onCreate schedules preJump after 1000 ms; preJump drops full-screen mode, and jump
 * waits another 500 ms before starting the next activity and finishing, so the splash lasts about
 * 1500 ms. onStop cancels every pending post and onRestart schedules preJump again, so leaving and
 * returning restarts the full wait.
 */
package us.renbenix.cc.navigate.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.HashMap;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.navigate.view.SplashView;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.LoginHomeActivity;
import us.renbenix.cc.utils.handler.WeakHandler;

/**
 * splash page
 *
 */

public class SplashActivity extends BaseActivity {

    private WeakHandler mHandler;
    /**
     * Maps a channel key to its splash drawable; a key with no entry gives null.
     */
    private HashMap<String, Integer> mChannelRes = new HashMap<String, Integer>() {
        {
            put("lenovo", R.drawable.splash_lenovo);
            put("yingyongbao", R.drawable.splash_yingyongbao);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        final SplashView splashView = (SplashView) findViewById(R.id.splash_layout);

        hideNavigationBar();
        mHandler = new WeakHandler();
        mHandler.postDelayed(() -> preJump(), 1000);

        //显示渠道图标
        Integer resource_id = mChannelRes.get("_360");
        // When a drawable is found, the channel image is shown; otherwise its view is hidden.
        if (resource_id != null) {
            splashView.setChannelImage(resource_id);
        } else {
            splashView.setChannelImageViewGone();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, including a jump already in its
        // 500 ms wait, so no activity starts while this one is stopped.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(() -> preJump(), 1000);
    }

    private void jump() {

        mHandler.postDelayed(() -> {
            Intent intent;
            if (CCPreferences.getInstance().isFirstUsed()) {
                intent = new Intent(SplashActivity.this, GuideActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, LoginHomeActivity.class);
            }
            startActivity(intent);
            finish();
        }, 500);
    }

    /**
     * 先取消全屏，在跳转
     */
    final void preJump() {
        cancelFullScreen();
        jump();
    }

    private void cancelFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // ANDing with the complement clears only the full-screen bit and leaves the other window
        // flags unchanged.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

}
