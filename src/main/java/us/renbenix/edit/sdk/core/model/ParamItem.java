package us.renbenix.edit.sdk.core.model;

/**
 * A parameter that an effect builds itself.
 */
public class ParamItem extends EffectParam {
}
