package us.renbenix.edit.sdk.core.model;

/**
 * A texture file of an effect; textureId is the renderer slot it is loaded into.
 */
public class TextureInfo {
    public String fileName;
    public String directory;
    public int textureId;
}
