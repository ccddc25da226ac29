/*
 * Holds three auto-level values and turns them into an EffectConfig whose command text is fixed
 * and whose params map carries each current value as text. Level is tagged with the effect name
 * Enhance_AutoLevel, while Shadow and Highlight are tagged with HDR_Light_L. Values are set one at
 * a time through the setters, all together through setParam, or copied with copyFrom. Both
 * builders read the fields at call time, so values must be set before building.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class AutoLevelParam extends EffectParam{
    /**
     * When level comes from setParam with a value in -1 to 1, it lands in 0 to 2, the range given
     * by getLevelMin and getLevelMax.
     */
    private float level;
    private float shadow;
    private float highlight;

    /**
     * Matches buildConfig entry for entry; buildSimpleConfig returns this, so change both builders
     * together.
     */
    private EffectConfig buildParams(){
        EffectConfig config = new EffectConfig();
        // The numbers written inside this command are constant and never follow the fields;
        // current values appear only in the params entries below.
        config.fullCmd= "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0.5;Highlight=0.5|Effect=HSV2RGB";
        config.renderCmd = config.fullCmd;

        ParamItem levelParam = new ParamItem();
        levelParam.key = "Level";
        levelParam.effectName = "Enhance_AutoLevel";
        levelParam.value = String.valueOf(level);
        config.params.put(levelParam.key, levelParam);

        ParamItem shadowParam = new ParamItem();
        shadowParam.key = "Shadow";
        shadowParam.effectName = "HDR_Light_L";
        shadowParam.value = String.valueOf(shadow);
        config.params.put(shadowParam.key, shadowParam);

        ParamItem highlightParam = new ParamItem();
        highlightParam.key = "Highlight";
        highlightParam.effectName = "HDR_Light_L";
        highlightParam.value = String.valueOf(highlight);
        config.params.put(highlightParam.key, highlightParam);

        return config;
    }

    public float getLevelMin() {
        return 0.0f;
    }

    @Override
    public EffectConfig buildConfig(){
        EffectConfig config = new EffectConfig();
        config.fullCmd= "Enhance_AutoLevel;Level=0|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0.5;Highlight=0.5|Effect=HSV2RGB";
        config.renderCmd = config.fullCmd;

        ParamItem levelParam = new ParamItem();
        levelParam.key = "Level";
        levelParam.effectName = "Enhance_AutoLevel";
        levelParam.value = String.valueOf(level);
        config.params.put(levelParam.key, levelParam);

        ParamItem shadowParam = new ParamItem();
        shadowParam.key = "Shadow";
        shadowParam.effectName = "HDR_Light_L";
        shadowParam.value = String.valueOf(shadow);
        // Shadow and Highlight share an effect name but keep separate entries, since the map key
        // is the item key and not the effect name.
        config.params.put(shadowParam.key, shadowParam);

        ParamItem highlightParam = new ParamItem();
        highlightParam.key = "Highlight";
        highlightParam.effectName = "HDR_Light_L";
        highlightParam.value = String.valueOf(highlight);
        config.params.put(highlightParam.key, highlightParam);
        return config;
    }

    public float getLevelMax() {
        return 2.0f;
    }

    public float getLevelStep() {
        return 0.01f;
    }

    public float getLevelDefault() {
        return 0.0f;
    }


    public float getLevel() {
        return this.level;
    }

    public float getShadowMin() {
        return -1.0f;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public float getShadowMax() {
        return 1.0f;
    }

    // One value drives shadow and highlight; the level follows its magnitude.
    @Override
    public void setParam(String key, float value) {
            // Example: value -0.3 sets shadow and highlight to -0.3 and level to 0.6; the key
            // argument is never read.
            this.shadow = value;
            this.highlight = value;
            this.level = Math.abs(2f*value);
    }

    public void copyFrom(AutoLevelParam CLightparam){
        // Copies the three values independently, so the copy keeps level as stored even when it
        // differs from twice the magnitude of shadow.
        setHighlight(CLightparam.getHighlight());
        setShadow(CLightparam.getShadow());
        setLevel(CLightparam.getLevel());
    }

    public float getShadowStep() {
        return 0.01f;
    }

    public float getShadowDefault() {
        return 0.0f;
    }

    public float getShadow() {
        return this.shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return this.buildParams();
    }

    public float getHighlightMin() {
        return -1.0f;
    }

    public float getHighlightMax() {
        return 1.0f;
    }

    public float getHighlightStep() {
        return 0.01f;
    }

    public float getHighlightDefault() {
        return 0.0f;
    }

    public float getHighlight() {
        return this.highlight;
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }
}
