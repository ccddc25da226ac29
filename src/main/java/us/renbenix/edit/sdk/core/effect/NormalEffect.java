/*
 * Builds a config for the plain "Normal" command with no parameters. buildConfig and
 * buildSimpleConfig each return an identical, newly allocated config, so a caller can change one
 * result without affecting the other.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;

public class NormalEffect extends OpacityParam {
    public NormalEffect() {
    }

    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();
        config.fullCmd = "Normal";
        config.renderCmd = "Normal";
        return config;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        EffectConfig config = new EffectConfig();
        config.fullCmd = "Normal";
        config.renderCmd = "Normal";
        return config;
    }
}
