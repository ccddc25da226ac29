/*
 * Handles the tilt-shift strength seek bar. While dragging it only shows the bar's text in the
 * floating label. On release it writes the chosen strength into the current tilt-shift effect and
 * renders a preview. Label hiding uses the same timestamp and isScroll scheme as the general seek
 * bar listener.
 */
package us.renbenix.cc.ui.controller;

import android.view.View;

import us.renbenix.cc.ui.widget.TiltShiftSeekBar;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;

/**
 * 景深强度Seekbar监听
 */
class TiltShiftSeekBarListener implements TiltShiftSeekBar.OnSeekChangeListener {
    private Runnable mGoneRunnable;
    private boolean isScroll;
    final AdjustController controller;

    TiltShiftSeekBarListener(AdjustController controller) {
        this.controller = controller;
        // hides the value label once seeking has been idle for more than 800 ms
        this.mGoneRunnable = () -> {
            if (!isScroll) {
                if (System.currentTimeMillis() - (Long) controller.mHideTextView.getTag() > 800) {
                    controller.mHideTextView.setVisibility(View.GONE);
                    controller.mHideTextView.setTag(System.currentTimeMillis());
                }
            }
        };
    }

    @Override
    public void onSeekChanged(String text, int pos) {
        controller.mHideTextView.setText(text);
        if (controller.mHideTextView.getVisibility() != View.VISIBLE) {
            controller.mHideTextView.setVisibility(View.VISIBLE);
        }
        // Dropping any pending hide run keeps an earlier release from hiding the label during a
        // new drag.
        controller.mHandler.removeCallbacks(mGoneRunnable);
        controller.mHideTextView.setTag(System.currentTimeMillis());
        isScroll = true;
    }

    @Override
    public void onSeekStopped(String text, int pos) {
        controller.mHandler.postDelayed(mGoneRunnable, 1000);
        controller.mHideTextView.setTag(System.currentTimeMillis());
        isScroll = false;
        // pos indexes AdjustController.VALUES, so every seek bar position must fall inside that
        // array, and the label text plays no part in the value. An effect of any other type is
        // rendered without a strength change.
        if (controller.mPGTiltShiftEffect instanceof TiltShiftParam) {
            ((TiltShiftParam) controller.mPGTiltShiftEffect).setStrength(AdjustController.VALUES[pos]);
        } else if (controller.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
            ((TiltShiftLineEffect) controller.mPGTiltShiftEffect).setStrength(AdjustController.VALUES[pos]);
        }
        // This renders the committed effect, not the mask preview effect that
        // TiltShiftViewCallback.move() renders.
        controller.mMakePhotoInAdvanceController.showPreTiltShiftPhoto(controller.mPGEditCoreApi, controller.mRect, controller.mPGTiltShiftEffect);
    }
}
