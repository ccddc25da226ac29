/*
 * Holds the texture files one effect loads, each naming its renderer slot.
 */
package us.renbenix.edit.sdk.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The textures of one effect.
 */
public class TextureSet implements Serializable {
    public List<TextureInfo> textures = new ArrayList<TextureInfo>();
}
