/*
 * Sharpness is held in the PGParamsEffect map under the key "sharpness" and sent as that parameter
 * of FastSharpen_AutoFit, for both preview and save.
 */
package us.renbenix.edit.sdk.core.effect;

/**
 * Sharpness on FastSharpen_AutoFit, 0..1 in steps of 0.01, starting at 0. Any key sets it.
 */
public class PGFastSharpenEffect extends PGParamsEffect {
    private static final String SHARPNESS = "sharpness";

    public PGFastSharpenEffect() {
        super("Advance_All_AdvanceFastSharpen", "FastSharpen_AutoFit", new String[]{SHARPNESS}, new float[1]);
    }

    /**
     * The key is ignored, so any key the caller passes sets sharpness; the base class instead
     * ignores keys it does not know.
     */
    @Override
    public void setParamValue(String paramKey, float value) {
        set(SHARPNESS, value);
    }

    public void copyValue(PGFastSharpenEffect other) {
        copyValues(other);
    }

    public float getSharpness() { return get(SHARPNESS); }
    public float getMinSharpness() { return 0f; }
    public float getMaxSharpness() { return 1f; }
    public float getStepSharpness() { return 0.01f; }
    public float getNoEffectSharpness() { return 0f; }
}
