package us.renbenix.common.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Storage facts.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * @return true when the shared (SD card) storage is mounted and writable
     */
    public static boolean isSdcardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
