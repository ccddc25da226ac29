/*
 * Holds four vignette settings under the name "C360_Vignette" and turns them into a
 * "LightZ_Vignette" config with one text parameter per setting, each keyed by its field name. Both
 * build methods share the private builder. setParam reaches only vignetteStrong and centerStrong
 * by string id, and copyFrom copies just those two. The range changes only through
 * setVignetteRange, and the scale keeps its 0.7 default. The min, max and step getters describe
 * bounds that the setters do not enforce.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class VignetteEffect extends EffectParam {

    public VignetteEffect() {
        name = "C360_Vignette";
    }

    private float vignetteRange = 0.90f;
    /**
     * vignetteStrong and centerStrong start at 0, so until they are set the depth and center
     * strength are sent as "0.0".
     */
    private float vignetteStrong;
    private float centerStrong;
    private float vignetteScale= 0.7f;

    private EffectConfig buildVignetteConfig() {
        EffectConfig config = new EffectConfig();
        config.renderCmd = "LightZ_Vignette";
        // fullCmd reuses renderCmd, so both name the same command.
        config.fullCmd = config.renderCmd;

        // 暗角的范围
        ParamItem param1 = new ParamItem();
        {
            param1.key = "vignetteRange";
            param1.effectName = "LightZ_Vignette";
            param1.value = String.valueOf(vignetteRange);
            config.paramMap.put(param1.key, param1);
        }

        // 暗角的深度
        ParamItem param2 = new ParamItem();
        {
            param2.key = "vignetteStrong";
            param2.effectName = "LightZ_Vignette";
            param2.value = String.valueOf(vignetteStrong);
            // This key is the same string setParam accepts as an id, so the id a caller passes
            // matches the parameter it changes.
            config.paramMap.put(param2.key, param2);
        }

        // 暗角的中心强度
        ParamItem param3 = new ParamItem();
        {
            param3.key = "centerStrong";
            param3.effectName = "LightZ_Vignette";
            param3.value = String.valueOf(centerStrong);
            config.paramMap.put(param3.key, param3);
        }
        // 暗角的缩放
        ParamItem param4 = new ParamItem();
        {
            param4.key = "vignetteScale";
            param4.effectName = "LightZ_Vignette";
            param4.value = String.valueOf(vignetteScale);
            // Nothing assigns vignetteScale after initialization, so this is "0.7".
            config.paramMap.put(param4.key, param4);
        }

        return config;
    }

    @Override
    public EffectConfig buildConfig() {
        return buildVignetteConfig();
    }

    public void setVignetteRange(float vignetteRange) {
        this.vignetteRange = vignetteRange;
    }

    @Override
    public void setParam(String id, float strength) {
        // Any other id, including "vignetteRange" and "vignetteScale", is ignored. A null id
        // matches neither branch because equals is called on the literal.
        if ("vignetteStrong".equals(id)) {
            vignetteStrong = strength;
        } else if ("centerStrong".equals(id)) {
            centerStrong = strength;
        }
    }

    public void copyFrom(VignetteEffect rhs) {
        this.setCenterStrong(rhs.getCenterStrong());
        this.setVignetteStrong(rhs.getVignetteStrong());
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return buildVignetteConfig();
    }

    public float getMinVignetteRange() {
        return 0.0f;
    }

    public float getMaxVignetteRange() {
        return 1.0f;
    }

    public float getVignetteRangeStep() {
        return 0.01f;
    }

    public float getMinVignetteStrong() {
        return 0.0f;
    }

    public void setCenterStrong(float centerStrong) {
        this.centerStrong = centerStrong;
    }

    public void setVignetteStrong(float vignetteStrong) {
        this.vignetteStrong = vignetteStrong;
    }

    public float getMinCenterStrong() {
        return 0.0f;
    }

    public float getMaxCenterStrong() {
        return 1.0f;
    }

    public float getCenterStrongStep() {
        return 0.01f;
    }

    public float getMinVignetteScale() {
        return 0.0f;
    }


    public float getVignetteRange() {
        return vignetteRange;
    }

    public float getCenterStrong() {
        return centerStrong;
    }

    public float getVignetteStrong() {
        return vignetteStrong;
    }
}
