package com.renbenix.edit.sdk.camera.setting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

/**
 * Camera settings store. Picture size, flash and focus mode are kept per camera (the camera set
 * with setLocal), everything else once for the app. Puts are held in memory and read back at once;
 * commit writes them to the preference files. The files are opened with the camera module's
 * application context (CameraModuleUtil.init) on first use.
 */
public class PGCameraPreferences {
    private static final String GLOBAL_NAME = "pg_camera_preferences";
    private static final String LOCAL_NAME = "pg_camera_preferences_";
    private static final Set<String> LOCAL_KEYS = new HashSet<String>(Arrays.asList(
            CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE,
            CameraPrefKeys.KEY_CAMERA_FLASH_MODE,
            CameraPrefKeys.KEY_CAMERA_FOCUS_MODE));

    private static final PGCameraPreferences INSTANCE = new PGCameraPreferences();

    private SharedPreferences mGlobal;
    private SharedPreferences mLocal;
    private int mLocalCameraId = -1;
    private final Map<String, Object> mPendingGlobal = new HashMap<String, Object>();
    private final Map<String, Object> mPendingLocal = new HashMap<String, Object>();

    private PGCameraPreferences() {
    }

    public static PGCameraPreferences get() {
        return INSTANCE;
    }

    /**
     * Starts the app process afresh: the files are opened again on next use and nothing put before
     * is kept.
     */
    public static void initInApp() {
        synchronized (INSTANCE) {
            INSTANCE.mGlobal = null;
            INSTANCE.mLocal = null;
            INSTANCE.mLocalCameraId = -1;
            INSTANCE.mPendingGlobal.clear();
            INSTANCE.mPendingLocal.clear();
        }
    }

    private void attach(Context context) {
        if (mGlobal == null && context != null) {
            mGlobal = context.getApplicationContext().getSharedPreferences(GLOBAL_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Switches the per-camera settings to cameraId's; values put for the previous camera are
     * committed first.
     */
    public synchronized void setLocal(Context context, int cameraId) {
        attach(context);
        if (mLocalCameraId == cameraId && mLocal != null) {
            return;
        }
        write(mLocal, mPendingLocal);
        mLocalCameraId = cameraId;
        mLocal = context.getApplicationContext().getSharedPreferences(LOCAL_NAME + cameraId, Context.MODE_PRIVATE);
    }

    private boolean isLocal(String key) {
        return LOCAL_KEYS.contains(key);
    }

    private Object pending(String key) {
        return isLocal(key) ? mPendingLocal.get(key) : mPendingGlobal.get(key);
    }

    private boolean hasPending(String key) {
        return isLocal(key) ? mPendingLocal.containsKey(key) : mPendingGlobal.containsKey(key);
    }

    private SharedPreferences file(String key) {
        attach(CameraModuleUtil.getContext());
        return isLocal(key) ? mLocal : mGlobal;
    }

    private void put(String key, Object value) {
        if (isLocal(key)) {
            mPendingLocal.put(key, value);
        } else {
            mPendingGlobal.put(key, value);
        }
    }

    public synchronized String getString(String key, String defValue) {
        if (hasPending(key)) {
            return (String) pending(key);
        }
        SharedPreferences sp = file(key);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public synchronized void putString(String key, String value) {
        put(key, value);
    }

    public synchronized int getInt(String key, int defValue) {
        if (hasPending(key)) {
            return (Integer) pending(key);
        }
        SharedPreferences sp = file(key);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public synchronized void putInt(String key, int value) {
        put(key, value);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (hasPending(key)) {
            return (Boolean) pending(key);
        }
        SharedPreferences sp = file(key);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public synchronized void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * Writes the values put since the last commit; those of a file not opened yet stay pending.
     */
    public synchronized void commit() {
        attach(CameraModuleUtil.getContext());
        write(mGlobal, mPendingGlobal);
        write(mLocal, mPendingLocal);
    }

    private static void write(SharedPreferences sp, Map<String, Object> pending) {
        if (sp == null || pending.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : pending.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        editor.commit();
        pending.clear();
    }
}
