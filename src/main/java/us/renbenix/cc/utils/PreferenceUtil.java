/*
 * Every read and write first resolves a context and opens the named SharedPreferences file in
 * private mode on each call, so no handle is cached. When no context is found, each getter falls
 * back to its default and each putter or remover does nothing. The no-name methods and remove all
 * work on SPConstant.SP_NAME; the getPreference and removeSp methods take the file name from the
 * caller.
 */
package us.renbenix.cc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import us.renbenix.a.GlobalConfig;
import us.renbenix.cc.data.constants.SPConstant;
import us.renbenix.cc.sdk.CCSdk;

/**
 * The newer generation's settings store: the preference file "circle" (SPConstant.SP_NAME), or a named one. Before the
 * app has a context, reads give the defaults and writes are dropped.
 */
public class PreferenceUtil {

    private PreferenceUtil() {
    }

    /**
     * CCSdk's context takes precedence over GlobalConfig.appContext; a null result tells callers
     * that no store is reachable yet.
     */
    private static SharedPreferences sp(String name) {
        Context context = CCSdk.getContext() != null ? CCSdk.getContext() : GlobalConfig.appContext;
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        return sp(SPConstant.SP_NAME);
    }

    /**
     * Null means either that the key is unset or that there is no context; callers cannot tell
     * these apart.
     */
    public static String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            // apply() commits to disk in the background, and later reads in this process see the
            // new value at once.
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Zero is returned both for a missing key and when there is no context, so zero cannot serve
     * as a stored marker.
     */
    public static long getLong(String key) {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /**
     * This goes through removeSp with the default name so it hits the same file that putString and
     * the other putters write.
     */
    public static void remove(String key) {
        removeSp(key, SPConstant.SP_NAME);
    }

    public static String getPreferenceString(String key, String spName) {
        SharedPreferences sp = sp(spName);
        return sp == null ? null : sp.getString(key, null);
    }

    public static boolean getPreferenceBoolean(String key, String spName, boolean defValue) {
        SharedPreferences sp = sp(spName);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void removeSp(String key, String spName) {
        SharedPreferences sp = sp(spName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
