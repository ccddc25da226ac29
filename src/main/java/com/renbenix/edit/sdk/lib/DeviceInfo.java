/*
 * Static helpers that query the device each time they are called. They report the external storage
 * mount state and sizes, and whether this process's private dirty memory is below its memory
 * class. They also check for more than one camera and derive a numeric identifier from the
 * telephony device id, with a random fallback.
 */
package com.renbenix.edit.sdk.lib;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Random;

/**
 * 获取设备信息
 */

public class DeviceInfo {

    public static final int SDCARD_AVAILABLE = 0x00;
    public static final int SDCARD_TOTAL = 0x01;
    public static final int SDCARD_USED = 0x02;

    public static boolean hasSDCard(Context context) {
        String status = Environment.getExternalStorageState();

        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();

        // Calling equals on the constant copes with a null state, which simply counts as not
        // mounted.
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前内存是否充足,TO BE TEST
     */
    public static boolean isMemoryEnough(Context context) {
        boolean isEnough = false;
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's pid is queried, so the result has a single entry at index 0.
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});
        // The memory class is in MB, and multiplying by 1024 gives KB to match
        // getTotalPrivateDirty. A class of 64 gives 65536 KB.
        int memtotal = am.getMemoryClass() * 1024;
        int memused = memInfo[0].getTotalPrivateDirty();
        Log.v("Test", "Is memory enough:" + memused + "/" + memtotal);
        // Equal usage counts as not enough; usage has to be strictly below the limit.
        isEnough = (memtotal > memused) ? true : false;
        return isEnough;
    }

    /**
     * 获取SDCard空间
     */
    public static long getSDCardSize(int State) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Every result is a block count multiplied by the block size, in bytes, so 1000 available
        // blocks of 4096 bytes give 4096000.
        long blockSize = stat.getBlockSize();

        switch (State) {
            case SDCARD_AVAILABLE:
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            case SDCARD_TOTAL:
                long totalBlocks = stat.getBlockCount();
                return totalBlocks * blockSize;
            case SDCARD_USED:
                long totalBlocks2 = stat.getBlockCount();
                long availableBlocks2 = stat.getAvailableBlocks();
                return (totalBlocks2 - availableBlocks2) * blockSize;
            // A state outside the three constants gives 0.
            default:
                return 0;

        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isFrontCameraSupported() {
        // The SDK check guards getNumberOfCameras, which does not exist before Gingerbread. A
        // device with exactly one camera returns false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Camera.getNumberOfCameras() > 1) {
            return true;
        }
        return false;
    }

    /**
     * 根据IMEI生成数字标识
     */
    public static long getSnrFromIMEI(Context context) {
        String out = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            out = tm.getDeviceId();
        }
        long ret = -1;

        if (out != null) {
            try {
                // An id of 14 or more characters keeps only the five characters at indexes 9 to
                // 13, and shorter ids are parsed whole. Non-digit text throws, which leaves ret at
                // -1.
                if (out.length() >= 14) {
                    out = out.substring(9, 14);
                }
                ret = Long.parseLong(out);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // -1 marks failure, so a missing or unparsable id produces a random value that changes on
        // every call.
        if (ret == -1) {
            Random rand = new Random();
            ret = rand.nextLong();
        }

        return ret;
    }

}
