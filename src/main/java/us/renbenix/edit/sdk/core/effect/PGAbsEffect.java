package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

/**
 * An effect that the editor composes: it builds the effect the renderer runs for the preview
 * (buildRenderEft) and for the saved photo (buildMakeEft), and keeps its values as JSON.
 */
public abstract class PGAbsEffect {
    protected String mEffectKey;

    public String getEffectKey() {
        return mEffectKey;
    }

    public void setEffectKey(String effectKey) {
        mEffectKey = effectKey;
    }

    public abstract PGEft buildRenderEft();

    public abstract PGEft buildMakeEft();

    public abstract String buildParamJson();

    public abstract void parseParamJson(String paramJson);

    /**
     * Sets one value by its key; keys an effect does not know are ignored.
     */
    public void setParamValue(String paramKey, float value) {
    }

    /**
     * A parameter "key=value" for the command gpuCmd, put under gpuCmd + key.
     */
    protected static void putParam(PGEft eft, String gpuCmd, String key, String value) {
        PGParam param = new PGParam();
        param.eft_key = eft.eft_key;
        param.eft_gpu_cmd = gpuCmd;
        param.param_key = key;
        param.val = value;
        eft.eft_param_map.put(gpuCmd + key, param);
    }
}
