/*
 * Receives drag and release events from the tilt-shift overlay view. On move() it copies the
 * geometry held in the controller's circle or line items into both the editable effect and the
 * preview effect, then renders a preview. On stop() it renders the screen at display size and
 * passes the resulting bitmap to the controller's tilt-shift task through mHandler. Which branch
 * of move() runs depends on which items the click listeners left non-null.
 */
package us.renbenix.cc.ui.controller;

import android.graphics.Bitmap;

import us.renbenix.cc.ui.view.PGEditTiltShiftView;
import us.renbenix.edit.sdk.core.effect.TiltShiftCircleEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineMaskEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;

/**
 * 景深圆形/线性回调
 */
class TiltShiftViewCallback implements PGEditTiltShiftView.TiltShiftViewListener {
    final AdjustController controller;

    TiltShiftViewCallback(AdjustController controller) {
        this.controller = controller;
    }

    @Override
    public void move() {
        if (controller.mCircleParamVecItem != null) {
            // Effects are cleared before the preview render only in the circle case; the line
            // branch leaves them in place.
            controller.mPGEditCoreApi.clearEffects();
            float[] values = controller.mCircleParamVecItem.getValues();
            if (controller.mPGTiltShiftEffect instanceof TiltShiftParam) {
                TiltShiftParam tiltShiftParam = (TiltShiftParam) controller.mPGTiltShiftEffect;
                tiltShiftParam.setCenterX(values[0]);
                tiltShiftParam.setCenterY(values[1]);
                tiltShiftParam.setInnerRadius(values[2]);
                tiltShiftParam.setOuterRadius(values[3]);

                // The cast holds because the circle click listener sets a TiltShiftCircleEffect
                // preview alongside the TiltShiftParam effect.
                TiltShiftCircleEffect circleEffect = (TiltShiftCircleEffect) controller.mPreviewTiltShitEffect;

                circleEffect.setCenterX(values[0]);

                circleEffect.setCenterY(values[1]);

                // The preview takes the inner radius as its radius and the outer radius as its
                // transition, while the TiltShiftParam keeps both as radii.
                circleEffect.setRadius(values[2]);

                circleEffect.setTransition(values[3]);
            }
        }

        // Both line items are set only by LineTiltShiftClickListener, which also clears the circle
        // item, so after either click only one of the two branches applies.
        if (controller.mLine1ParamVecItem != null && controller.mLine2ParamVecItem != null &&
                controller.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
            float[] line1ParamValues = controller.mLine1ParamVecItem.getValues();
            float[] line2ParamValues = controller.mLine2ParamVecItem.getValues();
            TiltShiftLineEffect lineEffect = (TiltShiftLineEffect) controller.mPGTiltShiftEffect;
            lineEffect.setCenterX(line1ParamValues[0]);
            lineEffect.setCenterY(line1ParamValues[1]);
            lineEffect.setAngle(line2ParamValues[0]);
            lineEffect.setFocusWidth(line2ParamValues[1]);
            lineEffect.setTransition(line2ParamValues[2]);

            TiltShiftLineMaskEffect maskEffect = (TiltShiftLineMaskEffect) controller.mPreviewTiltShitEffect;
            maskEffect.setCenterX(line1ParamValues[0]);
            maskEffect.setCenterY(line1ParamValues[1]);
            maskEffect.setAngle(line2ParamValues[0]);
            maskEffect.setFocusWidth(line2ParamValues[1]);
            maskEffect.setTransition(line2ParamValues[2]);
        }
        // Runs even when neither branch matched, and then renders the preview effect unchanged.
        controller.mMakePhotoInAdvanceController.showPreTiltShiftPhoto(controller.mPGEditCoreApi, controller.mRect, controller.mPreviewTiltShitEffect);
    }

    @Override
    public void stop() {
        controller.mPGEditCoreApi.renderScreen(controller.mShowWidth, controller.mShowHeight, (status, extra) -> {
            // A result whose extra is not a Bitmap is dropped. A Bitmap is wrapped in the
            // controller's tilt-shift task and posted to mHandler rather than handled inside the
            // render callback.
            if (extra instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) extra;
                controller.mHandler.post(controller.getMakeTiltShiftTask(bitmap));
            }
        });
    }
}
