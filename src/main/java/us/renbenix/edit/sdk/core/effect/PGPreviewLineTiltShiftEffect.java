/*
 * Builds the single mask pass for a line tilt-shift from five floats that the caller sets while
 * dragging. Both builds return the same description, and there is no JSON state. The values can be
 * written but not read back, and the angle starts at 0.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * The mask shown while a line tilt-shift is dragged: one TiltShiftLine_Mask pass.
 */
public class PGPreviewLineTiltShiftEffect extends PGAbsEffect {
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mAngle;
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    public PGPreviewLineTiltShiftEffect() {
        // The circular mask preview uses this same effect key.
        mEffectKey = "TiltShift_All_MASK";
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = "TiltShiftLine_Mask";
        eft.preview_cmd = eft.gpu_cmd;
        // The centre and the angle with ranges go in two parameters, as in the line blur pass; the
        // defaults give "0.5, 0.5" and "0.0, 0.15, 0.35".
        putParam(eft, "TiltShiftLine_Mask", "tiltShiftLineParam1", mCenterX + ", " + mCenterY);
        putParam(eft, "TiltShiftLine_Mask", "tiltShiftLineParam2",
                mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange);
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
    public void setAngle(float angle) { mAngle = angle; }
    public void setNoBlurRange(float noBlurRange) { mNoBlurRange = noBlurRange; }
    public void setGradientBlurRange(float gradientBlurRange) { mGradientBlurRange = gradientBlurRange; }
}
