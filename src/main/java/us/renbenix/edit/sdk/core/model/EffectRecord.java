package us.renbenix.edit.sdk.core.model;

/**
 * One package of an index file: its list entry and the package as it is written to the database.
 */
public class EffectRecord {
    public EffectInfo info;
    public PGEftPkg pkg;
}
