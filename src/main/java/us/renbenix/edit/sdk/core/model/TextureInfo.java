package us.renbenix.edit.sdk.core.model;

import java.io.Serializable;

/**
 * A texture file of an effect; textureId is the renderer slot it is loaded into.
 */
public class TextureInfo implements Serializable {
    public String fileName;
    public String directory;
    public int textureId;
}
