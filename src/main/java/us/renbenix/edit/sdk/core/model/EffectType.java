package us.renbenix.edit.sdk.core.model;

/**
 * Package types as the "type" column of eft_pkg stores them.
 */
public enum EffectType {
    Filter,
    Advance
}
