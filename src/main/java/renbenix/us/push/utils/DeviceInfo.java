/*
 * Static helpers that read device state. They check whether external storage is mounted, whether
 * this process's private dirty memory has reached the per-app memory class, and external storage
 * sizes. They also check for a front camera by camera count and turn the telephony device ID into
 * a number. No state is kept between calls; each one queries the environment or a system service
 * afresh.
 */
package renbenix.us.push.utils;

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

public class DeviceInfo {

    /**
     * Selectors for the type argument of getSDCardSize; any other value makes it return 0.
     */
    public final static int SDCARD_AVAILABLE = 0;

    public final static int SDCARD_TOTAL = 1;

    public final static int SDCARD_USED = 2;

    /**
     * Query whether there is a sd card.
     */
    public static boolean hasSDCard(Context context) {

        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMemoryEnough(Context context) {

        boolean isEnough = true;

        int myProcessID = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[] {
                myProcessID
        });

        // getMemoryClass is in megabytes and getTotalPrivateDirty in kilobytes, hence the 1024
        // factor: a class of 64 becomes 65536 KB, and usage at or above that counts as not enough.
        int memoryMax = activityManager.getMemoryClass() * 1024;
        int memory = memoryInfo[0].getTotalPrivateDirty();
        Log.v("Test", "Is memory enough:" + memory + "/" + memoryMax);
        if (memoryMax <= memory) {
            isEnough = false;
        }
        return isEnough;
    }

    public static long getSDCardSize(int type) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

        long size = 0;
        // Each size is a block count times the block size, computed in long: 1000 free blocks of
        // 4096 bytes give 4096000 bytes.
        long blockSize = stat.getBlockSize();
        switch (type) {
            case DeviceInfo.SDCARD_AVAILABLE:
                long availableBlocks = stat.getAvailableBlocks();
                size = availableBlocks * blockSize;
                break;

            case DeviceInfo.SDCARD_TOTAL:
                long totalBlocks = stat.getBlockCount();
                size = totalBlocks * blockSize;
                break;

            case DeviceInfo.SDCARD_USED:
                totalBlocks = stat.getBlockCount();
                availableBlocks = stat.getAvailableBlocks();
                size = (totalBlocks - availableBlocks) * blockSize;
                break;

            default:
                break;
        }

        return size;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isFrontCameraSupported() {
        // Needs an SDK above FROYO, so getNumberOfCameras is only reached where it exists, and
        // more than one camera.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Camera.getNumberOfCameras() > 1;
    }

    /**
     * Falls back to a random long when there is no device ID or it cannot be parsed; -1 marks "not
     * found".
     */
    public static long getSnrFromIMEI(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceId = tm.getDeviceId();
        }

        long snr = -1;
        if (deviceId != null) {
            try {
                // An ID of 14 or more characters is cut to the five at indexes 9 to 13; a shorter
                // ID is parsed whole, and a non-numeric one leaves snr at -1.
                if (deviceId.length() >= 14) {
                    deviceId = deviceId.substring(9, 14);
                }
                snr = Long.parseLong(deviceId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (snr == -1) {
            snr = new Random().nextLong();
        }

        return snr;
    }
}
