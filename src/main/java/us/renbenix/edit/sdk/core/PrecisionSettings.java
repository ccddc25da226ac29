/*
 * Process-wide holder of an Application context that reads the stored render precision from shared
 * preferences.
 */
package us.renbenix.edit.sdk.core;

import android.app.Application;
import android.content.Context;

public class PrecisionSettings {

    private static final PrecisionSettings INSTANCE = new PrecisionSettings();
    private Context context;

    private PrecisionSettings() {

    }

    public static PrecisionSettings getInstance() {
        return INSTANCE;
    }

    /**
     * 设置 Context (Application)
     */
    public void setContext(Context context) {
        // Other contexts are rejected, because the one kept here lives as long as the singleton.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Require application context!");
        }
        this.context = context;
    }

    /**
     * 获取精度，默认为 2
     */
    public int getPrecision() {
        // Read fresh on each call, with 2 when nothing is stored; calling this before setContext
        // throws because context is still null.
        return context.getSharedPreferences("pg_edit_sdk_pref", Context.MODE_PRIVATE).getInt("pref_key_precision_key", 2);
    }
}
