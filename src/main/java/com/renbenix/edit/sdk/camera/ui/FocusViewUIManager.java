/*
 * Links camera focus events to the on-screen focus marker. It finds a RotateLayout and the
 * FocusIndicatorRotateLayout inside it, moves the RotateLayout so the marker is centred on a touch
 * point, and forwards start, success, fail and clear to the marker. showFocusStart loads a
 * scale-down animation and registers this object as the marker's done listener. When the marker
 * reports that it is drawn, that animation runs on the container and is followed by a short scale
 * pulse. initFocusView must run first, because setFocusArea uses both views without checks.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

import us.renbenix.cam.RotateLayout;

public class FocusViewUIManager implements FocusIndicatorRotateLayout.DrawFocusViewDoneListener {

    private static final String TAG = FocusViewUIManager.class.getName();

    private RotateLayout mFocusAreaIndicator;

    private FocusIndicatorRotateLayout mFocusIndicatorView;

    private Animation mAnimation;

    /**
     * Each view is looked up only on the first call; the layout passed in must contain
     * focus_indicator_rotate_layout with focus_indicator inside it.
     */
    public void initFocusView(View view) {
        if (mFocusAreaIndicator == null) {
            mFocusAreaIndicator = (RotateLayout) view.findViewById(R.id.focus_indicator_rotate_layout);
        }
        if (mFocusIndicatorView == null) {
            mFocusIndicatorView = (FocusIndicatorRotateLayout) mFocusAreaIndicator.findViewById(R.id.focus_indicator);
        }
    }

    public void showFocusSuccess(boolean timeout) {
        if (null != mFocusIndicatorView) {
            mFocusIndicatorView.showSuccess(timeout);
        }
    }

    public void showFocusFail(boolean timeout) {
        if (null != mFocusIndicatorView) {
            mFocusIndicatorView.showFail(timeout);
        }
    }

    public void showFocusStart(Context context) {
        if (context == null || mFocusIndicatorView == null) {
            return;
        }
        // Clearing the container's animation drops the scale held by the previous cycle's
        // fill-after before the marker restarts.
        mFocusAreaIndicator.clearAnimation();
        // A new Animation each cycle, so hasStarted stays false until drawFocusViewDone starts it;
        // fill-after keeps its final scale.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.composite_sdk_camera_focus_scale_down);
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        // Must come before showStart, because the marker's onDraw calls the listener without a
        // null check.
        mFocusIndicatorView.setDrawFocusViewDoneCallback(this);
        mFocusIndicatorView.showStart();
    }

    public void clearFocus() {
        if (null != mFocusIndicatorView) {
            mFocusIndicatorView.clear();
        }
    }

    /**
     * 焦点区域
     */
    public void setFocusArea(Activity mActivity, final int x, final int y, int viewW, final int viewH) {
        int focusW = mFocusIndicatorView.getWidth();
        int focusH = mFocusIndicatorView.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mFocusAreaIndicator.getLayoutParams();
        // Moves the container's top-left so that its centre lands on the touch point. With focusW
        // 100 and x 30 the raw left is 30 - 50 = -20; CameraModuleUtil.clamp then bounds it with
        // -focusW/2 and viewW.
        final int left = CameraModuleUtil.clamp(x - focusW / 2, -focusW / 2, viewW);
        final int top = CameraModuleUtil.clamp(y - focusH / 2, -focusH / 2, viewH);
        CMLogger.i("Test", "1111111111111: " + top + "/left = " + left + "//" + dm.heightPixels + "/" + viewW + "/" + viewH);
        p.setMargins(left, top, 0, 0);
        // Removes the centering rule so the margins take effect; resetFocus adds it back.
        p.getRules()[RelativeLayout.CENTER_IN_PARENT] = 0;
        mFocusAreaIndicator.requestLayout();
    }

    /**
     * 重置焦点
     */
    public void resetFocus() {
        if (null != mFocusAreaIndicator) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mFocusAreaIndicator.getLayoutParams();
            p.getRules()[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
            p.setMargins(0, 0, 0, 0);
            mFocusAreaIndicator.requestLayout();
        }
    }

    /**
     * 获取焦点的宽高
     */
    public Point getFocusSize() {
        // Returns (0, 0) when initFocusView has not found the container.
        Point point = new Point();
        if (null != mFocusAreaIndicator) {
            point.x = mFocusAreaIndicator.getWidth();
            point.y = mFocusAreaIndicator.getHeight();
        }
        return point;
    }

    @Override
    public void drawFocusViewDone() {
        CMLogger.i(TAG, "start focus view animation");
        // The hasStarted check makes repeated done callbacks within one cycle start the animation
        // only once.
        if (mAnimation != null && !mAnimation.hasStarted()) {
            mAnimation.setAnimationListener(mAnimationListener);
            mFocusAreaIndicator.startAnimation(mAnimation);
        }
    }

    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Pulses about the container's centre, given in pixels, from 0.6 to 0.7 scale in 100
            // ms; fill-after holds it at 0.7.
            Animation a = new ScaleAnimation(0.6f, 0.7f, 0.6f, 0.7f, mFocusAreaIndicator.getWidth() / 2, mFocusAreaIndicator.getHeight() / 2);
            a.setDuration(100);
            a.setFillEnabled(true);
            a.setFillAfter(true);
            mFocusAreaIndicator.startAnimation(a);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


}
