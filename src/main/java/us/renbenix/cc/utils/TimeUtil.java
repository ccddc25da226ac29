package us.renbenix.cc.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the screens. Times are milliseconds since the epoch unless said otherwise; the
 * server sends seconds (possibly with a fraction) that callers scale to milliseconds.
 */
public final class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 12 * MONTH;
    /** Chat rows closer together than this share one time line. */
    private static final long MESSAGE_TIME_GAP = 5 * MINUTE;

    private TimeUtil() {
    }

    public static long minuteToMillis(long minutes) {
        return minutes * MINUTE;
    }

    /**
     * A time sent as seconds in a string ("1400000000.5") in milliseconds; 0 when empty or not a
     * number.
     */
    public static long getLongTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            return (long) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * How long ago something happened, from the time passed since: 刚刚 under a minute (or for a
     * negative span, a clock ahead of the server), then minutes, hours, days, months and years.
     */
    public static String refreshUpdatedAtValue(long timePassed) {
        if (timePassed < MINUTE) {
            return "刚刚";
        } else if (timePassed < HOUR) {
            return timePassed / MINUTE + "分钟前";
        } else if (timePassed < DAY) {
            return timePassed / HOUR + "小时前";
        } else if (timePassed < MONTH) {
            return timePassed / DAY + "天前";
        } else if (timePassed < YEAR) {
            return timePassed / MONTH + "个月前";
        }
        return timePassed / YEAR + "年前";
    }

    /** A date such as 2015年3月5日. */
    public static String getChineseTime(long time) {
        return format("yyyy年M月d日", time);
    }

    /** A date such as 2015-03-05. */
    public static String getSimpleTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * The creation line of an album, 创建于 and its date; empty for an unknown (negative) time.
     */
    public static String getSubscribeTime(long time) {
        if (time < 0) {
            return "";
        }
        return "创建于" + getChineseTime(time);
    }

    /**
     * The time line of a chat row: the clock time today, 昨天 and the clock time yesterday, the
     * day and time this year, and the full date and time before.
     */
    public static String getChatTime(long time) {
        int days = daysBeforeToday(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", time);
        } else if (isThisYear(time)) {
            return format("M月d日 HH:mm", time);
        }
        return format("yyyy年M月d日 HH:mm", time);
    }

    /**
     * The time of a conversation's last message in the list: the clock time today, 昨天, the day
     * this year and the full date before.
     */
    public static String getLastMessageTime(long time) {
        int days = daysBeforeToday(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(time)) {
            return format("M月d日", time);
        }
        return getChineseTime(time);
    }

    /**
     * Whether a chat row shows its time: only when it is more than five minutes away from the
     * row before it.
     */
    public static boolean showMessageTime(long time, long prevTime) {
        return Math.abs(time - prevTime) > MESSAGE_TIME_GAP;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 0 for today, 1 for yesterday, and so on (negative for days to come). */
    private static int daysBeforeToday(long time) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(time);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
