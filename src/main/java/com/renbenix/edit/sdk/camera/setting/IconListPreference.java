package com.renbenix.edit.sdk.camera.setting;

/**
 * A ListPreference whose entries each have an icon, in the same order.
 */
public class IconListPreference extends ListPreference {
    private final int[] mIconIds;

    public IconListPreference(String key, CharSequence[] entries, CharSequence[] entryValues,
                              String defaultValue, int[] iconIds) {
        super(key, entries, entryValues, defaultValue);
        mIconIds = iconIds;
    }

    public int[] getIconIds() {
        return mIconIds;
    }
}
