package us.renbenix.edit.sdk.core.model;

import android.content.Context;

import java.io.Serializable;

import us.renbenix.edit.sdk.core.install.EffectPaths;

/**
 * An adjustable parameter of an effect as the adjustment menu shows it.
 */
public class EffectParamInfo implements Serializable {
    public String key;
    public String effectKey;
    public String icon;
    public PGParamDispInfo dispInfo;

    public String getIconPath(Context context) {
        return "file://" + EffectPaths.getEffectDir(context) + icon;
    }

    public String getDisplayName(String locale) {
        return dispInfo == null ? key : dispInfo.getName(locale);
    }
}
