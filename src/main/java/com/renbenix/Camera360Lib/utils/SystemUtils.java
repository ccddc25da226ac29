package com.renbenix.Camera360Lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.Locale;

/**
 * Device facts: network, locale, screen rotation.
 */
public final class SystemUtils {

    /**
     * Degrees past the 45 degree midpoint that the device must turn before the rounded
     * orientation changes, so that it does not flicker at the boundary.
     */
    private static final int ORIENTATION_HYSTERESIS = 5;

    private SystemUtils() {
    }

    /**
     * @return true when a network connection is up
     */
    public static boolean hasNet(Context context) {
        return us.renbenix.common.network.NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * The device's locale as language_COUNTRY, e.g. "zh_CN".
     */
    public static String getLocationInfo() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Rounds a sensor orientation to 0, 90, 180 or 270, keeping the previous value until the
     * device has clearly turned past the midpoint between two of them.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /**
     * The rotation of the activity's display in degrees.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
