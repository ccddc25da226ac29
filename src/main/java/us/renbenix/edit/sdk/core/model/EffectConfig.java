package us.renbenix.edit.sdk.core.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One effect as the render strategies run it: renderCmd is the GPU command, fullCmd the full one,
 * parentKey its package (which picks the strategy), key the effect, extraData the watermark's
 * marks, params and textureSet what the command needs. The other fields describe an installed
 * effect for the lists.
 */
public class EffectConfig implements Serializable {
    public int id;
    public String key;
    public String parentKey;
    public String name;
    public String renderCmd;
    public String fullCmd;
    public String extraData;
    public String icon;
    public String description;
    public int sortOrder;
    public String extra;
    public EffectItem item;
    public TextureSet textureSet;
    public Map<String, EffectParam> params = new LinkedHashMap<String, EffectParam>();
    /** The same map as params, under the name that some effects fill. */
    public Map<String, EffectParam> paramMap = params;
}
