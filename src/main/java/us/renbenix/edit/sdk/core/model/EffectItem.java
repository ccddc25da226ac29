package us.renbenix.edit.sdk.core.model;

import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.edit.sdk.core.install.EffectPaths;

/**
 * An effect of a package as the lists show it; params are its parameters with their default values.
 * gpuSupported is decided once from the GPU (PGEditCoreApi.checkGpuSupport).
 */
public class EffectItem implements Serializable {
    public static boolean gpuSupported;

    public String key;
    public String packageKey;
    public String name;
    public String icon;
    public PGEftDispInfo dispInfo;
    public Map<String, EffectParam> params = new LinkedHashMap<String, EffectParam>();

    public String getIconPath(Context context) {
        return "file://" + EffectPaths.getEffectDir(context) + icon;
    }

    public String getDisplayName(String locale) {
        return dispInfo == null ? name : dispInfo.getName(locale);
    }
}
