package us.renbenix.edit.sdk.core.model;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import us.renbenix.edit.sdk.core.install.EffectPaths;

/**
 * What the menus show for a package, an effect or a parameter: an icon file under the effect folder,
 * a colour and a name per locale.
 */
public abstract class PGDispInfo implements Serializable {
    public String icon;
    public String color;
    public Map<String, PGLanguageInfo> language = new HashMap<String, PGLanguageInfo>();

    /**
     * The name in the given locale, else the English one, else any.
     */
    public String getName(String locale) {
        PGLanguageInfo info = language.get(locale);
        if (info == null) {
            info = language.get("en_US");
        }
        if (info == null && !language.isEmpty()) {
            info = language.values().iterator().next();
        }
        return info == null ? "" : info.name;
    }

    public String getIconFileUrl(Context context) {
        return "file://" + EffectPaths.getEffectDir(context) + (icon == null ? "" : icon.replace('/', File.separatorChar));
    }
}
