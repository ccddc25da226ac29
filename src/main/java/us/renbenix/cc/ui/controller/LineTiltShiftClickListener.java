/*
 * Switches the editor into linear tilt-shift mode when clicked, mirroring the circular listener
 * but with line geometry. mPGTiltShiftEffect becomes a TiltShiftLineEffect, copied from the stored
 * tilt-shift effect when that one has the same type. mPreviewTiltShitEffect becomes a
 * TiltShiftLineMaskEffect for the preview. A new tilt-shift view and a centered mask ImageView are
 * added over the surface view, and the seek bar is put in its LINE state at the current strength.
 * Two line items are then seeded with the current geometry for the view and for
 * TiltShiftViewCallback.move().
 */
package us.renbenix.cc.ui.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.renbenix.cc.bean.effect.LineTiltShiftParamVecItem;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.ui.view.PGEditTiltShiftView;
import us.renbenix.cc.ui.view.VirtualSeekBarLayout;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineMaskEffect;

/**
 * 线性景深
 */
class LineTiltShiftClickListener implements View.OnClickListener {
    final AdjustController controller;

    LineTiltShiftClickListener(AdjustController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.mLastPGTiltShiftEffect = controller.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.TiltShift.ordinal());
        TiltShiftLineEffect lineEffect = new TiltShiftLineEffect();
        // A stored circle TiltShiftParam fails this instanceof test, so switching from circle to
        // line starts from default line values.
        if (controller.mLastPGTiltShiftEffect != null && controller.mLastPGTiltShiftEffect instanceof TiltShiftLineEffect) {
            lineEffect.copyFrom((TiltShiftLineEffect) controller.mLastPGTiltShiftEffect);
        }
        controller.mPGTiltShiftEffect = lineEffect;

        controller.mPreviewTiltShitEffect = new TiltShiftLineMaskEffect();

        controller.mTiltShiftView = new PGEditTiltShiftView(controller.mContext);
        controller.mTiltShiftView.setWidthHeight(controller.mComparePGGLSurfaceView.getWidth(), controller.mComparePGGLSurfaceView.getHeight(), controller.mShowWidth, controller.mShowHeight);
        controller.mComparePGGLSurfaceView.addView(controller.mTiltShiftView);

        controller.mMaskImageView = new ImageView(controller.mContext);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(controller.mShowWidth, controller.mShowHeight);
        maskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controller.mMaskImageView.setLayoutParams(maskParams);
        controller.mComparePGGLSurfaceView.addView(controller.mMaskImageView);

        controller.mVirtualSeekBarLayout.changeState(VirtualSeekBarLayout.State.LINE);
        controller.mVirtualSeekBarLayout.resetSeekBar();

        // The seek bar is positioned by the label text that getTiltShiftShowTagWithValue builds
        // from the strength, not by a numeric index.
        float strength = lineEffect.getStrength();
        String str = controller.getTiltShiftShowTagWithValue(strength);
        controller.mVirtualSeekBarLayout.setPosition(str);

        controller.mTiltShiftView.setVisibility(View.VISIBLE);

        //圆形坐标系为空
        controller.mCircleParamVecItem = null;
        // One LineTiltShiftParamVecItem supplies both line items. With mCircleParamVecItem
        // cleared, move() runs only its line branch, which needs both items to be non-null.
        LineTiltShiftParamVecItem lineTiltShiftParamVecItem = new LineTiltShiftParamVecItem();
        lineTiltShiftParamVecItem.init();
        controller.mLine1ParamVecItem = lineTiltShiftParamVecItem.getLine1ParamVecItem();

        // Point item as centerX,centerY, read back by move() as indexes 0 and 1.
        controller.mLine1ParamVecItem.value = lineEffect.getCenterX() + "," + lineEffect.getCenterY();

        controller.mLine2ParamVecItem = lineTiltShiftParamVecItem.getLine2ParamVecItem();

        // Shape item as angle,focusWidth,transition, read back by move() in that order as indexes
        // 0 to 2.
        controller.mLine2ParamVecItem.value = lineEffect.getAngle() + "," + lineEffect.getFocusWidth() + "," + lineEffect.getTransition();

        controller.mVirtualSeekBarLayout.setOnSeekChangeListener(controller.mSeekChangeListener);
        controller.mTiltShiftView.setTilfShiftViewListener(controller.mTiltShiftViewListener);
        controller.mTiltShiftView.initLineTiltShift(lineTiltShiftParamVecItem.getLine1ParamVecItem(), lineTiltShiftParamVecItem.getLine2ParamVecItem());
    }
}
