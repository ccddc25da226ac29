package com.renbenix.edit.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * Free space of the storage that holds a path.
 */
public class UtilStorage {
    private static final UtilStorage INSTANCE = new UtilStorage();

    private UtilStorage() {
    }

    public static UtilStorage getInstance() {
        return INSTANCE;
    }

    public static UtilStorage getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Bytes available to this app on the volume of path; a path that does not exist yet is
     * measured at its nearest existing parent. 0 when nothing of it exists.
     */
    public long getAvailableStorage(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0L : file.getUsableSpace();
    }
}
