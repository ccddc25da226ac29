/*
 * Switches the editor into circular tilt-shift mode when clicked, starting from the tilt-shift
 * effect already held by the composite effect manager. It keeps two effects on the shared
 * AdjustController. mPGTiltShiftEffect is a TiltShiftParam holding the values to commit, and
 * mPreviewTiltShitEffect is a TiltShiftCircleEffect used for the live preview. It then lays a new
 * tilt-shift view and a centered mask ImageView over the surface view and sets the virtual seek
 * bar to its CIRCLE state at the current strength. Last, it seeds the circle item that
 * TiltShiftViewCallback later reads back in move().
 */
package us.renbenix.cc.ui.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import us.renbenix.cc.bean.effect.CircleTiltShiftParamVecItem;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.ui.view.PGEditTiltShiftView;
import us.renbenix.cc.ui.view.VirtualSeekBarLayout;
import us.renbenix.edit.sdk.core.effect.TiltShiftCircleEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;

/**
 * 点击圆形景深
 */
class CircleTiltShiftClickListener implements View.OnClickListener {
    final AdjustController controller;

    CircleTiltShiftClickListener(AdjustController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.mLastPGTiltShiftEffect = controller.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.TiltShift.ordinal());
        TiltShiftParam cirEffectParam = new TiltShiftParam();
        // Only a stored TiltShiftParam is copied; a missing effect or one of another type, such as
        // a line effect, leaves the new parameters at their defaults.
        if (controller.mLastPGTiltShiftEffect != null && controller.mLastPGTiltShiftEffect instanceof TiltShiftParam) {
            cirEffectParam.copyFrom((TiltShiftParam) controller.mLastPGTiltShiftEffect);

        }
        controller.mPGTiltShiftEffect = cirEffectParam;

        controller.mPreviewTiltShitEffect = new TiltShiftCircleEffect();

        controller.mTiltShiftView = new PGEditTiltShiftView(controller.mContext);
        controller.mTiltShiftView.setWidthHeight(controller.mComparePGGLSurfaceView.getWidth(), controller.mComparePGGLSurfaceView.getHeight(), controller.mShowWidth, controller.mShowHeight);

        controller.mComparePGGLSurfaceView.addView(controller.mTiltShiftView);

        controller.mMaskImageView = new ImageView(controller.mContext);
        // The mask is sized to the displayed image, not the surface view, and CENTER_IN_PARENT
        // places it in the middle of the surface view.
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(controller.mShowWidth, controller.mShowHeight);
        maskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        controller.mMaskImageView.setLayoutParams(maskParams);
        controller.mComparePGGLSurfaceView.addView(controller.mMaskImageView);

        controller.mVirtualSeekBarLayout.changeState(VirtualSeekBarLayout.State.CIRCLE);
        controller.mVirtualSeekBarLayout.resetSeekBar();

        float strength = cirEffectParam.getStrength();
        String str = controller.getTiltShiftShowTagWithValue(strength);
        controller.mVirtualSeekBarLayout.setPosition(str);

        controller.mTiltShiftView.setVisibility(View.VISIBLE);

        // Clearing both line items makes TiltShiftViewCallback.move() skip its line branch and
        // update only the circle geometry.
        controller.mLine1ParamVecItem = null;
        controller.mLine2ParamVecItem = null;

        controller.mCircleParamVecItem = new CircleTiltShiftParamVecItem();
        controller.mCircleParamVecItem.init();
        // Comma-separated as centerX,centerY,innerRadius,outerRadius, which is the order move()
        // reads back from getValues() indexes 0 to 3.
        controller.mCircleParamVecItem.value = cirEffectParam.getCenterX() + "," + cirEffectParam.getCenterY() + "," + cirEffectParam.getInnerRadius() + "," + cirEffectParam.getOuterRadius();

        controller.mVirtualSeekBarLayout.setOnSeekChangeListener(controller.mSeekChangeListener);
        controller.mTiltShiftView.setTilfShiftViewListener(controller.mTiltShiftViewListener);
        controller.mTiltShiftView.initCircleTiltShift(controller.mCircleParamVecItem);
    }
}
