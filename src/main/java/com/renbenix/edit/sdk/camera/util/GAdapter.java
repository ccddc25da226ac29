package com.renbenix.edit.sdk.camera.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Device adaptation: flags for the models whose camera needs special handling, read from Build,
 * and the folder where the system camera keeps its photos.
 */
public class GAdapter {
    private static final String MODEL = Build.MODEL == null ? "" : Build.MODEL.trim();
    private static final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();

    public static final boolean IS_MEIZU_M9 = MANUFACTURER.contains("meizu") && "M9".equalsIgnoreCase(MODEL);
    public static final boolean IS_MEIZU_M032 = MANUFACTURER.contains("meizu") && "M032".equalsIgnoreCase(MODEL);
    public static final boolean IS_HTC_G11_ALL = MANUFACTURER.contains("htc") && MODEL.toLowerCase().contains("incredible s");
    public static final boolean IS_MEITU_KISS = MANUFACTURER.contains("meitu") && MODEL.toLowerCase().contains("kiss");
    public static final boolean IS_MTK = Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    public static final boolean IS_UER_START_SMOOTH_ZOOM = IS_MEIZU_M9;
    public static final boolean IS_NOT_SUPPORT_ZOOM = IS_MEIZU_M9;

    /**
     * Models whose camera breaks when the preview is stopped between shots.
     */
    public static boolean unSupportStopPreview() {
        return IS_MEIZU_M9 || IS_MEIZU_M032;
    }

    /**
     * The system camera folder, DCIM/Camera/, ending with a separator.
     */
    public static String getSystemPhotoPath() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return dcim.getAbsolutePath() + File.separator + "Camera" + File.separator;
    }
}
