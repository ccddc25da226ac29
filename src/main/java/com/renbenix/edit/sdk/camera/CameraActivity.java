/*
 * Hosts the camera screen. onCreate inflates the layout, places the fragment from
 * getCameraFragment into camera_container, and adds the activity to MixManager; onDestroy removes
 * it again. Each onResume creates and enables an orientation listener registered to that same
 * fragment. Each onPause unregisters, disables and drops the listener, so the listener and
 * fragment are linked only while the activity is in the foreground.
 */
package com.renbenix.edit.sdk.camera;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.ui.PGOrientationEventListener;
import com.tendcloud.tenddata.TCAgent;

import us.renbenix.MixManager;

public class CameraActivity extends FragmentActivity {
    /**
     * 相机fragment
     */
    private CcCameraFragment mCcCameraFragment;

    /**
     * 方向监听
     */
    private PGOrientationEventListener mOrientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 上报未捕获的异常
        TCAgent.setReportUncaughtExceptions(true);

        setContentView(R.layout.composite_sdk_camera_activity);

        // 构造CameraFragment
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction tr = fmgr.beginTransaction();
        // The fragment is kept in a field so that onResume and onPause register and unregister the
        // exact instance that was placed in the container.
        mCcCameraFragment = getCameraFragment();
        tr.replace(R.id.camera_container, mCcCameraFragment);
        tr.commit();

        MixManager.add(this);
    }

    /**
     * Subclasses can override this to supply a different CcCameraFragment; it is called once per
     * onCreate.
     */
    protected CcCameraFragment getCameraFragment() {
        return new CcCameraFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 方向监听，横竖屏通知
        if (mOrientationListener == null) {
            mOrientationListener = new PGOrientationEventListener(CameraActivity.this);
            mOrientationListener.register(mCcCameraFragment);
            mOrientationListener.enable();
        }
        // Runs on every resume and resets the indicator to orientation 0 without animation.
        mOrientationListener.setOrientationIndicator(0, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mOrientationListener != null) {
            mOrientationListener.unregister(mCcCameraFragment);
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MixManager.remove(this);
    }
}
