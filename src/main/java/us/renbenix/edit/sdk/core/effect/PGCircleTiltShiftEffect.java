/*
 * Builds one render description for a circular tilt-shift from five floats held in the object;
 * setters change them, and each build reads them anew. buildRenderEft sets TiltShiftCircle_BBlur
 * as the command and attaches parameters for the blur, single-circle and sharpen steps.
 * buildMakeEft returns the same thing, so the preview and the saved photo match. The effect has no
 * JSON form: buildParamJson returns null and parseParamJson ignores its input, so its values
 * travel only through copyValue or the setters.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Circular tilt-shift (package TiltShift_All): a blur pass, then a sharpen and single-circle pass.
 * The circle is centred at (centerX, centerY) with a sharp radius noBlurRange and a blur that
 * grows to gradientBlurRange; all are fractions of the image.
 */
public class PGCircleTiltShiftEffect extends PGAbsEffect {
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mStrong = 1.0f;
    private float mNoBlurRange = 0.15f;
    /**
     * The defaults give a sharp circle of 0.15 around the image centre, blurring out to 0.35.
     */
    private float mGradientBlurRange = 0.35f;

    public PGCircleTiltShiftEffect() {
        mEffectKey = "TiltShift_All_Circle";
    }

    public void copyValue(PGCircleTiltShiftEffect other) {
        mCenterX = other.mCenterX;
        mCenterY = other.mCenterY;
        mStrong = other.mStrong;
        mNoBlurRange = other.mNoBlurRange;
        mGradientBlurRange = other.mGradientBlurRange;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.eft_pkg_key = "TiltShift_All";
        eft.gpu_cmd = "TiltShiftCircle_BBlur";
        // The preview uses the same command as the saved photo.
        eft.preview_cmd = eft.gpu_cmd;
        putParam(eft, "TiltShiftCircle_BBlur", "Strong", String.valueOf(mStrong));
        // The four values are joined with ", "; with the defaults this gives "0.5, 0.5, 0.15,
        // 0.35".
        putParam(eft, "TiltShiftCircle_BBlur", "tiltShiftCircleParam",
                mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + mGradientBlurRange);
        // The single-circle step uses a fixed 0.05 in place of gradientBlurRange, so the defaults
        // give "0.5, 0.5, 0.15, 0.05".
        putParam(eft, "TiltShiftCircle_Single", "tiltShiftCircleParam",
                mCenterX + ", " + mCenterY + ", " + mNoBlurRange + ", " + 0.05f);
        // Sharpness is fixed at 0.5 and does not follow Strong.
        putParam(eft, "FastSharpen_AutoFit", "sharpness", String.valueOf(0.5f));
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

    public float getCenterX() { return mCenterX; }
    public void setCenterX(float centerX) { mCenterX = centerX; }
    public float getCenterY() { return mCenterY; }
    public void setCenterY(float centerY) { mCenterY = centerY; }
    public float getStrong() { return mStrong; }
    public void setStrong(float strong) { mStrong = strong; }
    public float getNoBlurRange() { return mNoBlurRange; }
    public void setNoBlurRange(float noBlurRange) { mNoBlurRange = noBlurRange; }
    public float getGradientBlurRange() { return mGradientBlurRange; }
    public void setGradientBlurRange(float gradientBlurRange) { mGradientBlurRange = gradientBlurRange; }
}
