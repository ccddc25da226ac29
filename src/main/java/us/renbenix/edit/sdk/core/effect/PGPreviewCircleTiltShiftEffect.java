/*
 * Builds the single mask pass for a circular tilt-shift from four floats that the caller sets
 * while dragging. Both builds return the same description, and there is no JSON state. The values
 * can be written but not read back.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * The mask shown while a circular tilt-shift is dragged: one TiltShiftCircle_Mask pass.
 */
public class PGPreviewCircleTiltShiftEffect extends PGAbsEffect {
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    public PGPreviewCircleTiltShiftEffect() {
        // The line mask preview uses this same effect key.
        mEffectKey = "TiltShift_All_MASK";
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = "TiltShiftCircle_Mask";
        eft.preview_cmd = eft.gpu_cmd;
        // The defaults give "0.5, 0.5, 0.15, 0.35", using the full gradient range as the blur pass
        // does, not the fixed 0.05 of the single-circle pass.
        putParam(eft, "TiltShiftCircle_Mask", "tiltShiftCircleParam",
                mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        return buildRenderEft();
    }

    @Override
    public String buildParamJson() {
        // Null, because this effect keeps no serialised state.
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {
    }

    public void setCenterX(float centerX) { mCenterX = centerX; }
    public void setCenterY(float centerY) { mCenterY = centerY; }
    public void setNoBlurRange(float noBlurRange) { mNoBlurRange = noBlurRange; }
    public void setGradientBlurRange(float gradientBlurRange) { mGradientBlurRange = gradientBlurRange; }
}
