package us.renbenix.cc.sdk.utils;

import us.renbenix.cc.utils.TimeUtil;

/**
 * The older generation's names for the time texts of TimeUtil.
 */
public class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** "just now", minutes, hours or days ago, for a time span in milliseconds. */
    public static String refreshUpdatedAtValue(long timePassed) {
        return TimeUtil.refreshUpdatedAtValue(timePassed);
    }

    public static String getChineseTime(long time) {
        return TimeUtil.getChineseTime(time);
    }

    public static String getChatTime(long time) {
        return TimeUtil.getChatTime(time);
    }

    public static String getLastMessageTime(long time) {
        return TimeUtil.getLastMessageTime(time);
    }

    public static String getSimpleTime(long time) {
        return TimeUtil.getSimpleTime(time);
    }

    public static String getSubscribeTime(long time) {
        return TimeUtil.getSubscribeTime(time);
    }
}
