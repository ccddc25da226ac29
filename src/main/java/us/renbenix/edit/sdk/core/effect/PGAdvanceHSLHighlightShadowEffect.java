/*
 * Two adjustment values, highlight and shadow, live in the parameter map of PGParamsEffect, which
 * sends them as parameters of the LightZ_HSL command for both preview and save; the getters give a
 * slider its bounds.
 */
package us.renbenix.edit.sdk.core.effect;

/**
 * Highlight and shadow on LightZ_HSL, each -100..100 in steps of 1, starting at 0.
 */
public class PGAdvanceHSLHighlightShadowEffect extends PGParamsEffect {
    private static final String HIGHLIGHT = "Highlight";
    private static final String SHADOW = "Shadow";

    public PGAdvanceHSLHighlightShadowEffect() {
        // new float[2] starts both values at 0, which is the no-effect value; the array must be at
        // least as long as the key array, or the base constructor's loop reads past its end.
        super("Advance_All_AdvanceHSL", "LightZ_HSL", new String[]{HIGHLIGHT, SHADOW}, new float[2]);
    }

    /**
     * Overwrites both values with those of the other effect; the other effect is left unchanged.
     */
    public void copyValue(PGAdvanceHSLHighlightShadowEffect other) {
        copyValues(other);
    }

    public float getHighLight() { return get(HIGHLIGHT); }
    public float getMinHighLight() { return -100f; }
    public float getMaxHighLight() { return 100f; }
    public float getStepHighLight() { return 1f; }
    public float getNoEffectHighLight() { return 0f; }

    public float getShadow() { return get(SHADOW); }
    public float getMinShadow() { return -100f; }
    public float getMaxShadow() { return 100f; }
    public float getStepShadow() { return 1f; }
    public float getNoEffectShadow() { return 0f; }
}
