package us.renbenix.edit.sdk.core.model;

import java.io.Serializable;

/**
 * One parameter of an effect config: sent to the renderer as "key=value" for the command
 * effectName. info is its display information, when it is shown as an adjustment.
 */
public class EffectParam implements Serializable {
    public String key;
    public String effectName;
    public String value;
    public EffectParamInfo info;
}
