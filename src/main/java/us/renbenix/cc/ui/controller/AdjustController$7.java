package us.renbenix.cc.ui.controller;

import android.view.View;

import us.renbenix.cc.data.manager.CompositeEffectManager$Type;
import us.renbenix.cc.ui.view.VirtualSeekBarLayout;
import us.renbenix.edit.sdk.core.effect.AutoLevelParam;
import us.renbenix.edit.sdk.core.effect.HslParam;
import us.renbenix.edit.sdk.core.effect.LightParam;
import us.renbenix.edit.sdk.core.effect.PortraitSkinEffect;
import us.renbenix.edit.sdk.core.effect.SharpenParam;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;
import us.renbenix.edit.sdk.core.effect.VignetteEffect;
import us.renbenix.edit.sdk.core.model.EffectInfo2;
import us.renbenix.edit.sdk.core.model.EffectItem2;

//CHECKSTYLE:OFF
class AdjustController$7 implements IOnChoseClickListener {
    
    AdjustController$7(AdjustController mAdjustController) {
        adjustController = mAdjustController;
    }

    @Override
    public void onConfirmClick(View v) {
        // Without display info there is nothing to confirm, so the selection, the label and the
        // open seek bar are all left as they are.
        if(adjustController.mDisplayInfo == null) {
            return;
        }
        float ratio = 0.0F;
        // Displayed value is the raw effect value expressed in seek bar steps
        String adjustValue = "";
        boolean isUseVirtualSeekBarLayout = false;
        if(adjustController.mDisplayInfo instanceof EffectInfo2) {
            EffectInfo2 effectInfo = (EffectInfo2)adjustController.mDisplayInfo;
            // Keys must match exactly and are case-sensitive; a key with no branch falls through
            // with an empty label but still closes the menu.
            if(effectInfo.key.equals("centerStrong")) {
                // The effect is looked up by the enum ordinal, so reordering the type enum changes
                // which effect each key reads.
                VignetteEffect vignetteEffect = (VignetteEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceVignette.ordinal());
                // Exact float comparison: only a value equal to the default hides the label. For
                // example, value 0.6 with step 0.02 shows 30.
                if(vignetteEffect != null && vignetteEffect.getCenterStrong() != vignetteEffect.getMinVignetteScale()) {
                    adjustValue = String.valueOf(Math.round(vignetteEffect.getCenterStrong() / vignetteEffect.getCenterStrongStep()));
                }
            } else
            if(effectInfo.key.equals("vignetteStrong")) {
                // Same vignette effect as the branch above, read for its other strength.
                VignetteEffect vignetteEffect = (VignetteEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceVignette.ordinal());
                if(vignetteEffect != null && vignetteEffect.getVignetteStrong() != vignetteEffect.getMinVignetteStrong()) {
                    adjustValue = String.valueOf(Math.round(vignetteEffect.getVignetteStrong() / vignetteEffect.getVignetteRangeStep()));
                }
            } else
            if(effectInfo.key.equals("Highlight")) {
                // Highlight and Shadow share one HSL effect but each has its own step.
                HslParam hslParam = (HslParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceHSL.ordinal());
                if(hslParam != null && hslParam.getHighlight() != hslParam.getHighlightDefault()) {
                    adjustValue = String.valueOf(Math.round(hslParam.getHighlight() / hslParam.getHighlightStep()));
                }
            } else
            if(effectInfo.key.equals("Shadow")) {
                HslParam hslParam = (HslParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceHSL.ordinal());
                if(hslParam != null && hslParam.getShadow() != hslParam.getShadowDefault()) {
                    adjustValue = String.valueOf(Math.round(hslParam.getShadow() / hslParam.getShadowStep()));
                }
            } else
            if(effectInfo.key.equals("Temperature")) {
                // The six keys below all read the single base light effect, each with its own
                // value, default and step.
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getTemperature() != lightParam.getTemperatureDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getTemperature() / lightParam.getTemperatureStep()));
                }
            } else
            if(effectInfo.key.equals("Hue")) {
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getHue() != lightParam.getHueDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getHue() / lightParam.getHueStep()));
                }
            } else
            if(effectInfo.key.equals("Exposure")) {
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getExposure() != lightParam.getExposureDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getExposure() / lightParam.getExposureStep()));
                }
            } else
            if(effectInfo.key.equals("Contrast")) {
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getContrast() != lightParam.getContrastDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getContrast() / lightParam.getContrastStep()));
                }
            } else
            if(effectInfo.key.equals("Vibrance")) {
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getVibrance() != lightParam.getVibranceDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getVibrance() / lightParam.getVibranceStep()));
                }
            } else
            if(effectInfo.key.equals("Saturation")) {
                LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.AdvanceBase.ordinal());
                if(lightParam != null && lightParam.getSaturation() != lightParam.getSaturationDefault()) {
                    adjustValue = String.valueOf(Math.round(lightParam.getSaturation() / lightParam.getSaturationStep()));
                }
            }
        } else
        if(adjustController.mDisplayInfo instanceof EffectItem2) {
            // Whole-item entries: each key maps to one standalone effect type.
            EffectItem2 effectItem = (EffectItem2)adjustController.mDisplayInfo;
            if(effectItem.key.equals("Advance_All_AdvanceFastSharpen")) {
                SharpenParam maxProgress = (SharpenParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.Sharpen.ordinal());
                if(maxProgress != null && maxProgress.getSharpness() != maxProgress.getSharpnessDefault()) {
                    adjustValue = String.valueOf(Math.round(maxProgress.getSharpness() / maxProgress.getSharpnessStep()));
                }
            } else
            if(effectItem.key.equals("Advance_All_AdvancePortrait")) {
                PortraitSkinEffect portraitSkinEffect = (PortraitSkinEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.EnhanceSkin.ordinal());
                if(portraitSkinEffect != null && portraitSkinEffect.getStrength() != portraitSkinEffect.getDefaultStrength()) {
                    adjustValue = String.valueOf(Math.round(portraitSkinEffect.getStrength() / portraitSkinEffect.getStrengthStep()));
                }
            } else
            if(effectItem.key.equals("Advance_All_AdvanceEnhance")) {
                AutoLevelParam autoLevelParam = (AutoLevelParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager$Type.EnhanceHdr.ordinal());
                if(autoLevelParam != null && autoLevelParam.getHighlight() != autoLevelParam.getHighlightDefault()) {
                    adjustValue = String.valueOf(Math.round(autoLevelParam.getHighlight() / autoLevelParam.getHighlightStep()));
                }
            } else
            if(effectItem.key.equals("Tilt_Shift")) {
                // Set before the state check, but it only takes effect on the normal path, because
                // the editing path returns early.
                isUseVirtualSeekBarLayout = true;
                // Tilt shift is still being edited: remove the overlays and keep the menu open
                if(VirtualSeekBarLayout.State.DEFAULT != adjustController.mVirtualSeekBarLayout.getTiltShiftState()) {
                    // Clears the seek bar state before the overlays go, so the next confirm takes
                    // the normal path.
                    adjustController.mVirtualSeekBarLayout.reset();
                    // Remove only when the view is still attached; clearing the field makes the
                    // next edit build a fresh overlay.
                    if(adjustController.mTiltShiftView != null && adjustController.mComparePGGLSurfaceView.indexOfChild(adjustController.mTiltShiftView) > -1) {
                        adjustController.mComparePGGLSurfaceView.removeView(adjustController.mTiltShiftView);
                        adjustController.mTiltShiftView = null;
                    }
                    if(adjustController.mMaskImageView != null && adjustController.mComparePGGLSurfaceView.indexOfChild(adjustController.mMaskImageView) > -1) {
                        adjustController.mComparePGGLSurfaceView.removeView(adjustController.mMaskImageView);
                        adjustController.mMaskImageView = null;
                    }
                    // The label goes to line mode or circle mode depending on the concrete type of
                    // the tilt shift effect.
                    if(adjustController.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
                        ratio = ((TiltShiftLineEffect)adjustController.mPGTiltShiftEffect).getStrength();
                        String lineTag = adjustController.getTiltShiftShowTag(ratio);
                        adjustController.mVirtualSeekBarLayout.setLineValue(lineTag);
                    } else
                    if(adjustController.mPGTiltShiftEffect instanceof TiltShiftParam) {
                        ratio = ((TiltShiftParam)adjustController.mPGTiltShiftEffect).getStrength();
                        String circleTag = adjustController.getTiltShiftShowTag(ratio);
                        adjustController.mVirtualSeekBarLayout.setCircleValue(circleTag);
                    }
                    // The current tilt shift is applied even though editing continues.
                    adjustController.mCompositeEffectManager.setEffect(adjustController.mPGTiltShiftEffect);
                    // Returns before the adapter update and the selection reset, so the position
                    // stays selected and no layout is hidden.
                    return;
                }
                // With no tilt shift effect the label stays empty, but the item is still
                // deselected and the virtual seek bar hidden.
                if(adjustController.mPGTiltShiftEffect != null) {
                    if(adjustController.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
                        ratio = ((TiltShiftLineEffect)adjustController.mPGTiltShiftEffect).getStrength();
                        adjustValue = adjustController.getTiltShiftShowTag(ratio);
                    } else
                    if(adjustController.mPGTiltShiftEffect instanceof TiltShiftParam) {
                        ratio = ((TiltShiftParam)adjustController.mPGTiltShiftEffect).getStrength();
                        adjustValue = adjustController.getTiltShiftShowTag(ratio);
                    }
                    adjustController.mCompositeEffectManager.setEffect(adjustController.mPGTiltShiftEffect);
                }
            }
        }
        // Must run before the selection is reset, because the label is written at the selected
        // position.
        adjustController.mAdjustAdapter.addAdjustValueAndNotify(adjustController.mSelectedPosition, adjustValue);
        // -1 means no item is selected.
        adjustController.mSelectedPosition = -1;
        if(isUseVirtualSeekBarLayout) {
            // The cast drops the fraction, so a distance of 12.7 hides by 12.
            adjustController.mVirtualSeekBarLayout.hide((int)adjustController.mScrollDistance);
        } else {
            adjustController.mAdjustSeekBarLayout.hide((int)adjustController.mScrollDistance);
        }
    }
    
    @Override
    public void onExitClick(View v) {
        // Exit handling is left to the controller.
        adjustController.onAdjustMenuExitClick();
    }
    
    final AdjustController adjustController;
}
//CHECKSTYLE:ON
