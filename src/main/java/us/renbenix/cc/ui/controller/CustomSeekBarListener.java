/*
 * Applies the value of the general adjustment seek bar to whichever effect the controller is
 * currently displaying, and shows the value in a floating label that hides itself once the user
 * stops. mDisplayInfo selects the path. An EffectParamInfo is routed by its effectKey to the
 * vignette, HSL or base effect, and an EffectItem is routed by its key to the enhance, portrait or
 * fast-sharpen effect. Each applied change sets the parameter, stores the effect in the composite
 * effect manager and asks the photo controller to render again. Both callbacks and mGoneRunnable
 * share the isScroll flag and the timestamp kept in mHideTextView's tag.
 */
package us.renbenix.cc.ui.controller;

import android.view.View;

import us.renbenix.cc.ui.widget.CustomSeekBar;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;

/**
 * 普通特效滤镜Seekbar监听
 */
class CustomSeekBarListener implements CustomSeekBar.OnSeekChangeListener {
    /**
     * Posted by onSeekStopped and never removed in this class, so each stop adds another pending
     * run rather than replacing an earlier one.
     */
    private Runnable mGoneRunnable;
    /**
     * True from the first onSeekChanged until onSeekStopped, which keeps mGoneRunnable from hiding
     * the label while the user is still dragging.
     */
    private boolean isScroll;

    final AdjustController controller;

    CustomSeekBarListener(AdjustController controller) {
        this.controller = controller;
        // hides the value label once seeking has been idle for more than 800 ms
        this.mGoneRunnable = () -> {
            if (!isScroll) {
                // The tag holds the time of the last change or stop. A stop at t posts a run for
                // t+1000, which sees 1000 > 800 and hides the label. If another stop at t+500
                // refreshed the tag, that first run sees only 500 and leaves the label, and the
                // second run at t+1500 hides it.
                if (System.currentTimeMillis() - (Long) controller.mHideTextView.getTag() > 800) {
                    controller.mHideTextView.setVisibility(View.GONE);
                    // Refreshing the tag after hiding makes any other run still pending find a
                    // recent time and do nothing.
                    controller.mHideTextView.setTag(System.currentTimeMillis());
                }
            }
        };
    }

    /**
     * Each effect is applied in exactly one of the two callbacks. An EffectParamInfo decides per item
     * through dispInfo.isScrollStopMake(). An EffectItem follows the static gpuSupported flag, shared by
     * all items. onSeekStopped uses the inverted conditions.
     */
    @Override
    public void onSeekChanged(float value, float maxValue) {
        // With no display info, only the label updates and no effect changes.
        if (controller.mDisplayInfo != null) {
            if (controller.mDisplayInfo instanceof EffectParamInfo) {
                EffectParamInfo info = (EffectParamInfo) controller.mDisplayInfo;

                if (!info.dispInfo.isScrollStopMake()) {
                    // EffectParamInfo branches pass info.key as the parameter key, while the
                    // EffectItem branches pass item.key. A key matching none of the strings
                    // applies nothing.
                    if ("Advance_All_AdvanceVignette".equals(info.effectKey)) {
                        controller.mPGVignetteEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGVignetteEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceHSL".equals(info.effectKey)) {
                        controller.mPGAdvanceHSLHighlightShadowEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGAdvanceHSLHighlightShadowEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceBase".equals(info.effectKey)) {
                        controller.mPGAdvanceEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGAdvanceEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    }
                }
            } else if (controller.mDisplayInfo instanceof EffectItem) {
                EffectItem item = (EffectItem) controller.mDisplayInfo;
                // The same static flag gates every EffectItem. When it is true, these effects
                // render on every change and onSeekStopped skips them.
                if (EffectItem.gpuSupported) {
                    if ("Advance_All_AdvanceEnhance".equals(item.key)) {
                        controller.mPGEnhanceEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGEnhanceEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvancePortrait".equals(item.key)) {
                        controller.mPGPortraitEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGPortraitEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceFastSharpen".equals(item.key)) {
                        controller.mPGFastSharpenEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGFastSharpenEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    }
                }
            }
        }
        controller.mHideTextView.setText(Math.round(value / maxValue) + "");
        if (controller.mHideTextView.getVisibility() != View.VISIBLE) {
            controller.mHideTextView.setVisibility(View.VISIBLE);
        }
        // Stamping the time on every change means a run still pending from an earlier stop finds
        // under 800 ms elapsed, on top of isScroll blocking it.
        controller.mHideTextView.setTag(System.currentTimeMillis());
        isScroll = true;
    }

    @Override
    public void onSeekStopped(float value, float maxValue) {
        if (controller.mDisplayInfo != null) {
            if (controller.mDisplayInfo instanceof EffectParamInfo) {
                EffectParamInfo info = (EffectParamInfo) controller.mDisplayInfo;
                // Items whose display info is marked scroll-stop-make are applied only here, once
                // the drag ends, and never during onSeekChanged.
                if (info.dispInfo.isScrollStopMake()) {
                    if ("Advance_All_AdvanceVignette".equals(info.effectKey)) {
                        controller.mPGVignetteEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGVignetteEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceHSL".equals(info.effectKey)) {
                        controller.mPGAdvanceHSLHighlightShadowEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGAdvanceHSLHighlightShadowEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceBase".equals(info.effectKey)) {
                        controller.mPGAdvanceEffect.setParam(info.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGAdvanceEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    }
                }
            } else if (controller.mDisplayInfo instanceof EffectItem) {
                EffectItem item = (EffectItem) controller.mDisplayInfo;
                // With gpuSupported false, EffectItem effects are committed only on stop.
                if (!EffectItem.gpuSupported) {
                    if ("Advance_All_AdvanceEnhance".equals(item.key)) {
                        controller.mPGEnhanceEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGEnhanceEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvancePortrait".equals(item.key)) {
                        controller.mPGPortraitEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGPortraitEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    } else if ("Advance_All_AdvanceFastSharpen".equals(item.key)) {
                        controller.mPGFastSharpenEffect.setParam(item.key, value);
                        controller.mCompositeEffectManager.setEffect(controller.mPGFastSharpenEffect);
                        controller.mMakePhotoInAdvanceController.showPhoto(controller.mPGEditCoreApi, controller.mRect);
                    }
                }
            }
        }
        // Cleared before the run is posted, so that the delayed run is allowed to hide the label.
        isScroll = false;
        controller.mHideTextView.setTag(System.currentTimeMillis());
        // The 1000 ms delay is longer than the 800 ms idle threshold, so with no new change or
        // stop in between, the run finds the threshold passed and hides the label.
        controller.mHandler.postDelayed(mGoneRunnable, 1000);
    }
}
