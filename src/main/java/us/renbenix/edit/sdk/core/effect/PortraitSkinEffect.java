/*
 * Holds a single skin-smoothing strength and turns it into a config for the "Portrait_Skin_Full"
 * command, whose only parameter "Strong" carries that strength as text. Both build methods call
 * the same private builder, so the full and simple configs match. The min, max, step and default
 * getters describe a 0 to 1 range in 0.01 steps; the setters store whatever value they receive.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class PortraitSkinEffect extends EffectParam {

    private float strength;

    private EffectConfig buildPortraitConfig() {
        EffectConfig config = new EffectConfig();
        config.renderCmd = "Portrait_Skin_Full";
        config.fullCmd = config.renderCmd;

        ParamItem param = new ParamItem();
        {
            param.key = "Strong";
            param.effectName = "Portrait_Skin_Full";
            // String.valueOf on the float gives text such as "0.0" for the default or "0.35" after
            // setStrength(0.35f).
            param.value = String.valueOf(strength);
            config.paramMap.put(param.key, param);
        }

        return config;
    }

    @Override
    public EffectConfig buildConfig() {
        return buildPortraitConfig();
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    @Override
    public void setParam(String id, float strength) {
        this.strength = strength;
    }

    public void copyFrom(PortraitSkinEffect rhs) {
        this.setStrength(rhs.getStrength());
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return  buildPortraitConfig();
    }

    public float getMinStrength() {
        return 0.0f;
    }

    public float getMaxStrength() {
        return 1.0f;
    }

    public float getStrengthStep() {
        return 0.01f;
    }

    public float getDefaultStrength() {
        return 0.0f;
    }

    public float getStrength() {
        return strength;
    }
}
