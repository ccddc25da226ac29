package us.renbenix.cc.data.manager;

/**
 * The ordinal sets each effect's slot and its render and serialization order.
 */
public enum CompositeEffectManager$Type {
    TiltShift,
    EnhanceSkin,
    EnhanceHdr,
    Sharpen,
    Filter,
    AdvanceBase,
    AdvanceHSL,
    AdvanceVignette,
    Lighting,
    Frame,
    WaterMark
}
