package com.renbenix.Camera360Lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats a time in milliseconds with the pattern, e.g. "yyyyMMdd" gives "20150601".
     */
    public static String getStringDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
