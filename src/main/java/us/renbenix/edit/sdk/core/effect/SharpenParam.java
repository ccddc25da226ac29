/*
 * Holds one sharpness value and turns it into an EffectConfig whose command is
 * FastSharpen_AutoFit, with the value carried as text in params.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class SharpenParam extends EffectParam{
    /**
     * Ranges from 0 to 1 in steps of 0.01, which is 100 steps, starting at 0.
     */
    private float sharpness;
    /**
     * Same output as buildConfig; buildSimpleConfig returns this, so keep both in step.
     */
    private EffectConfig buildParams(){
        EffectConfig config = new EffectConfig();
        config.fullCmd= "FastSharpen_AutoFit";
        config.renderCmd = config.fullCmd;

        ParamItem sharpParam = new ParamItem();
        // The key is lowercase, unlike the capitalised keys of the other effects, so lookups must
        // use exactly "sharpness".
        sharpParam.key = "sharpness";
        sharpParam.effectName = "FastSharpen_AutoFit";
        sharpParam.value = String.valueOf(sharpness);
        config.params.put(sharpParam.key, sharpParam);
        return config;
    }
    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();
        config.fullCmd= "FastSharpen_AutoFit";
        config.renderCmd = config.fullCmd;

        ParamItem sharpParam = new ParamItem();
        sharpParam.key = "sharpness";
        sharpParam.effectName = "FastSharpen_AutoFit";
        sharpParam.value = String.valueOf(sharpness);
        config.params.put(sharpParam.key, sharpParam);
        return config;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public void setParam(String key, float value) {
        // The key is never read, so any key, including one meant for another effect, sets
        // sharpness.
        this.sharpness = value;
    }

    public void copyFrom(SharpenParam CLightparam){
        setSharpness(CLightparam.getSharpness());
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return buildParams();
    }

    public float getSharpnessMin() {
        return 0.0f;
    }

    public float getSharpnessMax() {
        return 1.0f;
    }

    public float getSharpnessStep() {
        return 0.01f;
    }

    public float getSharpnessDefault() {
        return 0.0f;
    }

    public float getSharpness() {
        return this.sharpness;
    }
}
