/*
 * Holds six light adjustment values for LightZ_Base and passes Advance_All_AdvanceBase,
 * LightZ_Base, the six names and a six-slot value array to PGParamsEffect. Values are read back by
 * name through get. Each value has a fixed range, step and neutral value, which the getters return
 * as constants, and nothing here clamps a value to its range. copyValue takes another instance's
 * values through copyValues.
 */
package us.renbenix.edit.sdk.core.effect;

/**
 * Basic light adjustments on LightZ_Base: temperature, hue, contrast, vibrance and saturation span
 * -100..100 in steps of 1, exposure -5..5 in steps of 0.05; all start at 0.
 */
public class PGAdvanceEffect extends PGParamsEffect {
    /**
     * The parameter names, which are also the keys for get. Their order in the constructor's array
     * is the order of the value slots.
     */
    private static final String TEMPERATURE = "Temperature";
    private static final String HUE = "Hue";
    private static final String EXPOSURE = "Exposure";
    private static final String CONTRAST = "Contrast";
    private static final String VIBRANCE = "Vibrance";
    private static final String SATURATION = "Saturation";

    public PGAdvanceEffect() {
        // new float[6] starts all six values at 0, matching each getNoEffect value.
        super("Advance_All_AdvanceBase", "LightZ_Base",
                new String[]{TEMPERATURE, HUE, EXPOSURE, CONTRAST, VIBRANCE, SATURATION}, new float[6]);
    }

    public void copyValue(PGAdvanceEffect other) {
        copyValues(other);
    }

    public float getTemperature() { return get(TEMPERATURE); }
    /**
     * Ranges are constants, not read from the effect: a slider from -100 to 100 in steps of 1 has
     * 201 positions.
     */
    public float getMinTemperature() { return -100f; }
    public float getMaxTemperature() { return 100f; }
    public float getStepTemperature() { return 1f; }
    public float getNoEffectTemperature() { return 0f; }

    public float getHue() { return get(HUE); }
    public float getMinHue() { return -100f; }
    public float getMaxHue() { return 100f; }
    public float getStepHue() { return 1f; }
    public float getNoEffectHue() { return 0f; }

    public float getExposure() { return get(EXPOSURE); }
    public float getMinExposure() { return -5f; }
    public float getMaxExposure() { return 5f; }
    /**
     * Exposure is finer: -5 to 5 in steps of 0.05 also gives 201 positions.
     */
    public float getStepExposure() { return 0.05f; }
    public float getNoEffectExposure() { return 0f; }

    public float getContrast() { return get(CONTRAST); }
    public float getMinContrast() { return -100f; }
    public float getMaxContrast() { return 100f; }
    public float getStepContrast() { return 1f; }
    public float getNoEffectContrast() { return 0f; }

    public float getVibrance() { return get(VIBRANCE); }
    public float getMinVibrance() { return -100f; }
    public float getMaxVibrance() { return 100f; }
    public float getStepVibrance() { return 1f; }
    public float getNoEffectVibrance() { return 0f; }

    public float getSaturation() { return get(SATURATION); }
    public float getMinSaturation() { return -100f; }
    public float getMaxSaturation() { return 100f; }
    public float getStepSaturation() { return 1f; }
    public float getNoEffectSaturation() { return 0f; }
}
