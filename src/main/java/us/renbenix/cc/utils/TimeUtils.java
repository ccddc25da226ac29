package us.renbenix.cc.utils;

/**
 * TimeUtil under the name the older screens use, with the current time as its default.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Today's date, as TimeUtil.getSimpleTime writes it. */
    public static String getSimpleTime() {
        return TimeUtil.getSimpleTime(System.currentTimeMillis());
    }
}
