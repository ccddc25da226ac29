package us.renbenix.edit.sdk.core.resource;

/**
 * Settings of the effect resource manager.
 */
public class PGEftResMgrCfg {
    /** Folder under the app's files folder where packages are unpacked. */
    public static final String EFT_PKG_FOLDER = "effect";
    public static final String INDEX_FILE_NAME = "index.json";

    /**
     * What an index file asks for, by its "usage" value: All replaces everything installed.
     */
    public enum EFT_INDEX_FILE_USAGE {
        All,
        INSERT,
        DELETE,
        UPDATE
    }
}
