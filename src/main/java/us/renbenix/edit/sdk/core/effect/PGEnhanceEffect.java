/*
 * One slider value drives three parameters: highlight, shadow and the auto-level strength.
 * setParamValue fans the value out, and buildRenderEft replaces the base single-command build with
 * a four-step chain. The parameters are attached to the steps that use them.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Auto level with HDR light, driven by one value of -1..1 (steps of 0.01, 0 for no effect): it
 * sets both shadow and highlight, and the level follows its magnitude (0..2).
 */
public class PGEnhanceEffect extends PGParamsEffect {
    private static final String HIGHLIGHT = "Highlight";
    private static final String SHADOW = "Shadow";
    private static final String LEVEL = "Level";

    public PGEnhanceEffect() {
        // The key order fixes the order of the JSON fields, and the float[3] starts all three
        // values at 0.
        super("Advance_All_AdvanceEnhance", "HDR_Light_L", new String[]{HIGHLIGHT, SHADOW, LEVEL}, new float[3]);
    }

    /**
     * paramKey is ignored, so any key sets all three values. For example, 0.3 gives Highlight 0.3,
     * Shadow 0.3 and Level 0.6, and -0.5 gives Level 1.0, because the absolute value is taken.
     */
    @Override
    public void setParamValue(String paramKey, float value) {
        set(HIGHLIGHT, value);
        set(SHADOW, value);
        set(LEVEL, Math.abs(2f * value));
    }

    public void copyValue(PGEnhanceEffect other) {
        copyValues(other);
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        // The chain converts to HSV around HDR_Light_L and back. The putParam calls below attach
        // the current Level, Shadow and Highlight to the steps named here.
        eft.gpu_cmd = "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0.5;Highlight=0.5|Effect=HSV2RGB";
        eft.preview_cmd = eft.gpu_cmd;
        putParam(eft, "Enhance_AutoLevel", LEVEL, String.valueOf(get(LEVEL)));
        putParam(eft, "HDR_Light_L", SHADOW, String.valueOf(get(SHADOW)));
        putParam(eft, "HDR_Light_L", HIGHLIGHT, String.valueOf(get(HIGHLIGHT)));
        return eft;
    }

    /**
     * Only highlight accessors exist, because setParamValue keeps shadow equal to highlight.
     */
    public float getHighlight() { return get(HIGHLIGHT); }
    public float getMinHighlight() { return -1f; }
    public float getMaxHighlight() { return 1f; }
    public float getStepHighlight() { return 0.01f; }
    public float getNoEffectHighlight() { return 0f; }
}
