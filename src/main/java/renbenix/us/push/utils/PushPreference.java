/*
 * Wraps a private preferences file so that several putString calls share one editor and are
 * written together by one commit.
 */
package renbenix.us.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push module's own preferences; puts are kept until commit.
 */
public class PushPreference {

    private static final String NAME = "renbenix_push";

    private final SharedPreferences mPreferences;

    /**
     * Pending edits; null when nothing has been put since the last commit.
     */
    private SharedPreferences.Editor mEditor;

    public PushPreference(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        mEditor.putString(key, value);
    }

    public boolean commit() {
        if (mEditor == null) {
            // Nothing pending counts as a successful commit.
            return true;
        }
        boolean result = mEditor.commit();
        // Cleared so the next putString starts a new batch.
        mEditor = null;
        return result;
    }
}
