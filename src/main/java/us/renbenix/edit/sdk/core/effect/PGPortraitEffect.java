/*
 * Skin smoothing strength is held in the PGParamsEffect map as "Strong" and sent to
 * Portrait_Skin_Full for both preview and save.
 */
package us.renbenix.edit.sdk.core.effect;

/**
 * Skin smoothing on Portrait_Skin_Full, strength 0..1 in steps of 0.01, starting at 0. Any key sets
 * it.
 */
public class PGPortraitEffect extends PGParamsEffect {
    private static final String STRONG = "Strong";

    public PGPortraitEffect() {
        super("Advance_All_AdvancePortrait", "Portrait_Skin_Full", new String[]{STRONG}, new float[1]);
    }

    /**
     * The key is ignored, so any key sets the strength.
     */
    @Override
    public void setParamValue(String paramKey, float value) {
        set(STRONG, value);
    }

    public void copyValue(PGPortraitEffect other) {
        copyValues(other);
    }

    public float getStrong() { return get(STRONG); }
    public float getMinStrong() { return 0f; }
    public float getMaxStrong() { return 1f; }
    public float getStepStrong() { return 0.01f; }
    public float getNoEffectStrong() { return 0f; }
}
