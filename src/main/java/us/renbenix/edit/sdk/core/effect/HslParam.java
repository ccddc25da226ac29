/*
 * Holds a highlight and a shadow value under the effect name LightZ_HSL and turns them into an
 * EffectConfig whose command is just LightZ_HSL, with both values carried as text in params.
 * Values come in by key through setParam, through the setters, or from another instance via
 * copyFrom. The range getters report -100 to 100 in steps of 1 for both values.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class HslParam extends EffectParam{
    private float highlight;
    private float shadow;

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    @Override
    public void setParam(String key, float value) {
        // Keys must match exactly, case included; any other key, such as "highlight", is ignored
        // and leaves both fields unchanged.
        if ("Highlight".equals(key)){
            this.highlight = value;
        }else if ("Shadow".equals(key)){
            this.shadow = value;
        }
    }

    public void copyFrom(HslParam CLightparam){
        setHighlight(CLightparam.getHighlight());
        setShadow(CLightparam.getShadow());
    }

    public HslParam(){
        // Because every instance gets this name, two HslParam objects are equal under
        // EffectParam.equals whatever their values, unless setName changes one.
        name = "LightZ_HSL";
    }

    /**
     * Same output as buildConfig; buildSimpleConfig returns this, so keep the two builders in
     * step.
     */
    private EffectConfig buildParams(){
        EffectConfig config = new EffectConfig();
        config.fullCmd= "LightZ_HSL";
        config.renderCmd = config.fullCmd;

        ParamItem highlightParam = new ParamItem();
        highlightParam.key = "Highlight";
        highlightParam.effectName = "LightZ_HSL";
        // Both items use the same effect name but different map keys, so neither overwrites the
        // other.
        highlightParam.value = String.valueOf(highlight);
        config.params.put(highlightParam.key, highlightParam);

        ParamItem shadowParam = new ParamItem();
        shadowParam.key = "Shadow";
        shadowParam.effectName = "LightZ_HSL";
        shadowParam.value = String.valueOf(shadow);
        config.params.put(shadowParam.key, shadowParam);
        return config;
    }
    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public float getHighlightMin() {
        return -100.0f;
    }

    public float getHighlightMax() {
        return 100.0f;
    }

    public float getHighlightStep() {
        return 1.0f;
    }

    public float getHighlightDefault() {
        return 0.0f;
    }

    public float getShadowMin() {
        return -100.0f;
    }

    public float getShadowMax() {
        return 100.0f;
    }

    public float getShadowStep() {
        return 1.0f;
    }

    public float getShadowDefault() {
        return 0.0f;
    }

    public float getShadow() {
        return this.shadow;
    }

    public float getHighlight() {
        return this.highlight;
    }
    @Override
    public EffectConfig buildConfig(){
        EffectConfig config = new EffectConfig();
        config.fullCmd= "LightZ_HSL";
        config.renderCmd = config.fullCmd;

        ParamItem highlightParam = new ParamItem();
        highlightParam.key = "Highlight";
        highlightParam.effectName = "LightZ_HSL";
        highlightParam.value = String.valueOf(highlight);
        config.params.put(highlightParam.key, highlightParam);

        ParamItem shadowParam = new ParamItem();
        shadowParam.key = "Shadow";
        shadowParam.effectName = "LightZ_HSL";
        shadowParam.value = String.valueOf(shadow);
        config.params.put(shadowParam.key, shadowParam);
        return config;
    }
    @Override
    public EffectConfig buildSimpleConfig() {
        return buildParams();
    }
}
