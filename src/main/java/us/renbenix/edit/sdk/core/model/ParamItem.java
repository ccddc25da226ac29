package us.renbenix.edit.sdk.core.model;

/**
 * A parameter that an effect builds itself: key names the parameter and cmd (or effectName) the
 * command it belongs to.
 */
public class ParamItem extends EffectParam {
    public String key;
    public String cmd;
}
