package us.renbenix.edit.sdk.core.model;

/**
 * An installed effect package as the lists show it.
 */
public class EffectInfo {
    public String key;
    public String type;
    public String name;
    public String icon;
}
