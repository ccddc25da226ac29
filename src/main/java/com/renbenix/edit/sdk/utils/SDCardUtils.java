/*
 * Finds the external storage root, reports its size, and picks or clears an app folder on it.
 * getSDCardPath returns a path only while the storage state is MEDIA_MOUNTED, and the size methods
 * run StatFs on that path. getSDCardDir first tries getExternalFilesDir by reflection. It then
 * falls back to a path built under the storage root or under the first usable alternate mount,
 * creates the folder, and returns null if every route fails. clearSDDir relies on getSDCardDir.
 */
package com.renbenix.edit.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SDCardUtils {
    private final static String TAG = SDCardUtils.class.getSimpleName();

    /**
     * Read once at class load; later calls reuse this File.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

    private static final String[] ALTERNATE_SDCARD_MOUNTS = {"/emmc", "/sdcard/ext_sd", "/sdcard-ext",
            "/sdcard/sd", "/sdcard/sdcard"};

    private SDCardUtils() {
    }

    // @description sd card path.
    public static String getSDCardPath() {
        boolean sExist = hasSDCard();
        if (sExist && null != EXTERNAL_STORAGE_DIRECTORY) {
            return EXTERNAL_STORAGE_DIRECTORY.getPath();
        }
        return null;
    }

    // @description sd card total storage space.
    public static long getTotalStorage() {
        // Returns -1 when no mounted storage is found.
        long totalSpace;
        String storageDirectory = getSDCardPath();
        if (storageDirectory == null) {
            totalSpace = -1;
        } else {
            StatFs stat = new StatFs(storageDirectory);
            // Both factors are widened before multiplying: 2,000,000 blocks of 4096 bytes is
            // 8,192,000,000, past the int limit of 2,147,483,647.
            totalSpace = ((long) stat.getBlockCount() * (long) stat.getBlockSize());
        }

        return totalSpace;
    }

    // @description sd card available storage space.
    public static long getAvailableStorage() {
        String pPath = getSDCardPath();
        if (pPath == null) {
            return 0;
        }

        long lSize = 0;
        try {
            File pFile = new File(pPath);
            if (pFile != null && pFile.isFile()) {
                GLogger.e(TAG, " path is a file !!!!!!!");
                return -1;
            }
            if (!pFile.exists()) {
                GLogger.e(TAG, " path not exits !!!!!!!");
                return -2;
            }

            StatFs mStat = new StatFs(pPath);
            lSize = (long) mStat.getAvailableBlocks() * (long) mStat.getBlockSize();
        } catch (Exception ex) {
            GLogger.i(TAG, ex);
        }

        return lSize;
    }

    // @description judge is it has sdcard.
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static File getSDCardDir(Context context, String cacheFolder) {
        File baseDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                Method getExternalFilesDirMethod = Context.class.getMethod(
                        "getExternalFilesDir", String.class);
                baseDir = (File) getExternalFilesDirMethod.invoke(context, cacheFolder);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                baseDir = buildDirPath(context, Environment.getExternalStorageDirectory(), cacheFolder);
            }
        }

        // getExternalFilesDir can return null, and the reflective branch runs only while storage
        // is MEDIA_MOUNTED; either case leads to the alternate mounts below.
        if (baseDir == null) {
            // The first entry that exists and is a readable, writable directory wins.
            for (int i = 0; i < ALTERNATE_SDCARD_MOUNTS.length; i++) {
                File sdCardPath = new File(ALTERNATE_SDCARD_MOUNTS[i]);
                if (sdCardPath.exists() && sdCardPath.isDirectory() && sdCardPath.canRead() && sdCardPath.canWrite()) {
                    baseDir = buildDirPath(context, sdCardPath, cacheFolder);
                    break;
                }
            }
        }

        if (baseDir != null) {
            // A folder that can't be created gives null rather than an unusable path.
            if (!baseDir.exists() && !baseDir.mkdirs()) {
                baseDir = null;
            }
        }
        return baseDir;
    }

    /**
     * With package com.x and folder cache, this yields <external>/Android/data/com.x/files/cache.
     */
    private static File buildDirPath(Context ctx, File external, String cacheFolder) {
        StringBuilder cacheDirPath = new StringBuilder();
        cacheDirPath.setLength(0);

        cacheDirPath.append("/Android/data/");
        cacheDirPath.append(ctx.getPackageName());
        cacheDirPath.append("/files/");
        cacheDirPath.append(cacheFolder);
        return new File(external, cacheDirPath.toString());
    }

    /**
     * Deletes the folder's direct children, then the folder itself. File.delete removes only files
     * and empty folders, so a child folder with contents stays, and the last delete then fails
     * with a warning. A missing folder is first created by getSDCardDir and then removed.
     */
    public static void clearSDDir(Context context, String directoryName) {
        File cacheDir = SDCardUtils.getSDCardDir(context, directoryName);
        if (cacheDir == null) {
            return;
        }

        File[] files = cacheDir.listFiles();

        if (files != null) {
            for (File f : files) {
                if (!f.delete()) {
                    GLogger.e(TAG, "Delete file failed!");
                }
            }
        }

        if (!cacheDir.delete()) {
            GLogger.w(TAG, "Delete file failed!");
        }
    }
}
