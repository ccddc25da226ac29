/*
 * Builds one render description for a line tilt-shift from six floats held in the object; setters
 * change them, and each build reads them anew. buildRenderEft sets TiltShiftLine_BBlur as the
 * command and attaches the centre, the angle and the ranges to the blur and single-line steps,
 * with a fixed sharpen. buildMakeEft returns the same thing, so the preview and the saved photo
 * match. There is no JSON form: buildParamJson returns null and parseParamJson does nothing, so
 * values travel only through copyValue or the setters.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Line tilt-shift (package TiltShift_Line): a sharp band through (centerX, centerY) at angle,
 * noBlurRange wide, blurring out over gradientBlurRange; a blur pass, then a sharpen and
 * single-line pass.
 */
public class PGLineTiltShiftEffect extends PGAbsEffect {
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    /**
     * The angle starts at 0, the Java default for a float field, so the band starts out at angle
     * 0.
     */
    private float mAngle;
    private float mStrong = 1.0f;
    private float mNoBlurRange = 0.15f;
    private float mGradientBlurRange = 0.35f;

    public PGLineTiltShiftEffect() {
        mEffectKey = "TiltShift_All_Line";
    }

    public void copyValue(PGLineTiltShiftEffect other) {
        mCenterX = other.mCenterX;
        mCenterY = other.mCenterY;
        mAngle = other.mAngle;
        mStrong = other.mStrong;
        mNoBlurRange = other.mNoBlurRange;
        mGradientBlurRange = other.mGradientBlurRange;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.eft_pkg_key = "TiltShift_Line";
        eft.gpu_cmd = "TiltShiftLine_BBlur";
        // The preview uses the same command as the saved photo.
        eft.preview_cmd = eft.gpu_cmd;
        putParam(eft, "TiltShiftLine_BBlur", "Strong", String.valueOf(mStrong));
        // The centre goes in its own parameter; the defaults give "0.5, 0.5".
        putParam(eft, "TiltShiftLine_BBlur", "tiltShiftLineParam1", mCenterX + ", " + mCenterY);
        // Angle and ranges share a second parameter; the defaults give "0.0, 0.15, 0.35", since a
        // float 0 prints as "0.0".
        putParam(eft, "TiltShiftLine_BBlur", "tiltShiftLineParam2",
                mAngle + ", " + mNoBlurRange + ", " + mGradientBlurRange);
        putParam(eft, "TiltShiftLine_Single", "tiltShiftLineParam1", mCenterX + ", " + mCenterY);
        // The single-line step replaces gradientBlurRange with a fixed 0.05, so the defaults give
        // "0.0, 0.15, 0.05".
        putParam(eft, "TiltShiftLine_Single", "tiltShiftLineParam2", mAngle + ", " + mNoBlurRange + ", 0.05");
        // Sharpness is fixed at "0.5" and does not follow Strong.
        putParam(eft, "FastSharpen_AutoFit", "sharpness", "0.5");
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        return buildRenderEft();
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {
    }

    public float getCenterX() { return mCenterX; }
    public void setCenterX(float centerX) { mCenterX = centerX; }
    public float getCenterY() { return mCenterY; }
    public void setCenterY(float centerY) { mCenterY = centerY; }
    public float getAngle() { return mAngle; }
    public void setAngle(float angle) { mAngle = angle; }
    public float getStrong() { return mStrong; }
    public void setStrong(float strong) { mStrong = strong; }
    public float getNoBlurRange() { return mNoBlurRange; }
    public void setNoBlurRange(float noBlurRange) { mNoBlurRange = noBlurRange; }
    public float getGradientBlurRange() { return mGradientBlurRange; }
    public void setGradientBlurRange(float gradientBlurRange) { mGradientBlurRange = gradientBlurRange; }
}
