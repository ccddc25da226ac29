// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class EasyUtils {

    private EasyUtils() {
    }

    /** True when the app's own process is listed as running in the foreground. */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
