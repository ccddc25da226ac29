package com.renbenix.edit.sdk.camera.setting;

/**
 * A camera setting chosen from a list: entries are the shown names, entry values what is stored
 * under the key in PGCameraPreferences.
 */
public class ListPreference {
    private final String mKey;
    private final CharSequence[] mEntries;
    private final CharSequence[] mEntryValues;
    private final String mDefaultValue;

    public ListPreference(String key, CharSequence[] entries, CharSequence[] entryValues, String defaultValue) {
        mKey = key;
        mEntries = entries;
        mEntryValues = entryValues;
        mDefaultValue = defaultValue;
    }

    public String getKey() {
        return mKey;
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    public String getValue() {
        return PGCameraPreferences.get().getString(mKey, mDefaultValue);
    }

    public void setValue(String value) {
        PGCameraPreferences.get().putString(mKey, value);
    }

    /**
     * Index of the current value in the entry values; a value not in the list counts as the
     * first.
     */
    public int getCurrValueIndex() {
        String value = getValue();
        for (int i = 0; i < mEntryValues.length; i++) {
            if (mEntryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public void setValueIndex(int index) {
        setValue(mEntryValues[index].toString());
    }
}
