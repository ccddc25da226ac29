/*
 * Base activity that opens with a circular reveal on a RevealBackgroundView and then loads its
 * content in two stages. onPostCreate builds the config, starts the reveal and calls loadDeadUI.
 * loadLiveUI follows 300 ms after requestLoadLiveUI, through a handler message. The reveal origin
 * is a static point that setRevealPoint stores before the next activity starts.
 */
package us.renbenix.cc.lib.framework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.RevealBackgroundView;

public abstract class CCRevealActivity extends CCBaseFragmentActivity implements RevealBackgroundView.OnStateChangeListener, IMaterialTransition {
    final static int MSG_LOAD_LIVE_UI = 1000;
    /**
     * Read once by the next playReveal and cleared there; while it is null, the reveal jumps
     * straight to its finished frame.
     */
    private static int[] REVEAL_POINT = null;

    private RevealBackgroundView mRevealView;
    private CCRevealTransitionConfig mConfig;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_LIVE_UI:
                    // The delayed message can arrive after finish() was called, so live content is
                    // not loaded for a closing screen.
                    if (!isFinishing()) loadLiveUI();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // playReveal reads revealViewId and color from mConfig, so the config must exist before it
        // runs.
        mConfig = initConfig();
        playReveal();
        loadDeadUI();
    }

    @Override
    public CCRevealTransitionConfig initConfig() {
        return CCRevealTransitionConfig.build().revealColor(Color.RED);
    }

    @Override
    public void playReveal() {
        mRevealView = (RevealBackgroundView) findViewById(mConfig.revealViewId);
        mRevealView.setFillPaintColor(mConfig.color);
        mRevealView.setOnStateChangeListener(this);

        final int[] startingLocation = REVEAL_POINT;
        REVEAL_POINT = null;
        if (startingLocation != null) {
            // Waits for the first pre-draw pass so the view is laid out before the animation
            // starts; the listener removes itself, so it fires once.
            mRevealView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mRevealView.getViewTreeObserver().removeOnPreDrawListener(this);
                    mRevealView.startFromLocation(startingLocation);
                    return true;
                }
            });
        } else {
            mRevealView.setToFinishedFrame();
        }
    }

    @Override
    public void requestLoadLiveUI() {
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_LIVE_UI, 300);
    }

    @Override
    public void startActivity(Intent intent) {
        overridePendingTransition(0, 0);
        super.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dropping the queued message keeps loadLiveUI from running once the activity is gone.
        mHandler.removeMessages(MSG_LOAD_LIVE_UI);
        mRevealView.setOnStateChangeListener(null);
        mHandler = null;
        mRevealView = null;
        super.onDestroy();
    }

    @Override
    public void onStateChange(int state) {
    }

    public static void setRevealPoint(View v) {
        int[] point = new int[2];
        v.getLocationInWindow(point);
        // Gives x + width/2 in window coordinates with integer division: left 100 and width 51
        // give (51+100+100)/2 = 125.
        point[0] = (v.getWidth() + point[0] + point[0]) / 2;
        point[1] = (v.getHeight() + point[1] + point[1]) / 2;
        REVEAL_POINT = point;
    }
}
