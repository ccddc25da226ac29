/*
 * Plain JUnit tests, run without a Robolectric runner, of static helpers. TimeUtil turns ages and
 * timestamps into Chinese display texts and server seconds into milliseconds. ValidateUtil checks
 * lists, maps, arrays and plain objects for content, and MathUtils writes doubles as decimal text.
 * Each test calls a helper directly with fixed or clock-based inputs and compares exact strings or
 * values.
 */
package us.renbenix.cc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules of time texts, data checks and request numbers that the lists and requests rest on. */
public class SharedRulesTest {

    /**
     * Millisecond units, so inputs can sit exactly on a unit boundary or one millisecond below it.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void howLongAgoStepsUpAtEachUnitBoundary() {
        // refreshUpdatedAtValue takes an age in milliseconds. MINUTE - 1 still reads 刚刚 (just now)
        // while MINUTE reads 1分钟前, so counts are whole units rounded down. A negative age also
        // gives 刚刚.
        assertEquals("刚刚", TimeUtil.refreshUpdatedAtValue(-5 * MINUTE));
        assertEquals("刚刚", TimeUtil.refreshUpdatedAtValue(MINUTE - 1));
        assertEquals("1分钟前", TimeUtil.refreshUpdatedAtValue(MINUTE));
        assertEquals("59分钟前", TimeUtil.refreshUpdatedAtValue(HOUR - 1));
        assertEquals("1小时前", TimeUtil.refreshUpdatedAtValue(HOUR));
        assertEquals("23小时前", TimeUtil.refreshUpdatedAtValue(DAY - 1));
        assertEquals("1天前", TimeUtil.refreshUpdatedAtValue(DAY));
        // 30 * DAY - 1 still gives 29 days and 30 * DAY gives one month, so the month unit starts
        // at 30 days.
        assertEquals("29天前", TimeUtil.refreshUpdatedAtValue(30 * DAY - 1));
        assertEquals("1个月前", TimeUtil.refreshUpdatedAtValue(30 * DAY));
        assertEquals("2年前", TimeUtil.refreshUpdatedAtValue(2 * 360 * DAY));
    }

    @Test
    public void chatTimesNameTodayYesterdayAndOlderDays() {
        // noon is today at 12:05 in the default time zone. Only the hour and minute are set, so
        // the seconds stay from now and do not appear in the text.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        assertEquals("12:05", TimeUtil.getChatTime(noon.getTimeInMillis()));
        // One day back, the chat time gains the 昨天 (yesterday) prefix, while getLastMessageTime
        // shows that word alone.
        noon.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 12:05", TimeUtil.getChatTime(noon.getTimeInMillis()));
        assertEquals("昨天", TimeUtil.getLastMessageTime(noon.getTimeInMillis()));

        Calendar old = Calendar.getInstance();
        // A date in an older year gets the full year-month-day form. The chat time adds a
        // zero-padded hour, the last-message time drops the time of day, and getSubscribeTime puts
        // 创建于 in front.
        old.set(2014, Calendar.MARCH, 5, 8, 30);
        assertEquals("2014年3月5日 08:30", TimeUtil.getChatTime(old.getTimeInMillis()));
        assertEquals("2014年3月5日", TimeUtil.getLastMessageTime(old.getTimeInMillis()));
        assertEquals("创建于2014年3月5日", TimeUtil.getSubscribeTime(old.getTimeInMillis()));
        // A time of -1 gives an empty subscribe text instead of a date.
        assertEquals("", TimeUtil.getSubscribeTime(-1));
    }

    @Test
    public void chatRowsShowTheirTimeOnlyAfterAGapOfMoreThanFiveMinutes() {
        // A fixed instant in milliseconds; only differences from it matter.
        long t = 1400000000000L;
        // Times exactly five minutes apart hide the time, and one millisecond more shows it. The
        // last check passes the later time second and still shows it, so the gap counts in either
        // direction.
        assertFalse(TimeUtil.showMessageTime(t + 5 * MINUTE, t));
        assertTrue(TimeUtil.showMessageTime(t + 5 * MINUTE + 1, t));
        assertTrue(TimeUtil.showMessageTime(t, t + 6 * MINUTE));
    }

    @Test
    public void serverSecondsBecomeMillisecondsAndBadTextBecomesZero() {
        // Server times are seconds with a fraction: 1400000000.5 s times 1000 gives 1400000000500
        // ms. Empty, null and non-numeric text all give 0 rather than throwing.
        assertEquals(1400000000500L, TimeUtil.getLongTime("1400000000.5"));
        assertEquals(0L, TimeUtil.getLongTime(""));
        assertEquals(0L, TimeUtil.getLongTime(null));
        assertEquals(0L, TimeUtil.getLongTime("yesterday"));
        assertEquals(30 * MINUTE, TimeUtil.minuteToMillis(30));
    }

    @Test
    public void onlyDataWithContentPassesTheCheck() {
        // The casts pick the overload. The List, Map and array checks pass only when there is at
        // least one element.
        assertFalse(ValidateUtil.isValidate((List<String>) null));
        assertFalse(ValidateUtil.isValidate(new ArrayList<String>()));
        assertTrue(ValidateUtil.isValidate(Collections.singletonList("a")));
        assertFalse(ValidateUtil.isValidate(new HashMap<String, String>()));
        Map<String, String> map = new HashMap<>();
        map.put("k", "v");
        assertTrue(ValidateUtil.isValidate(map));
        assertFalse(ValidateUtil.isValidate(new String[0]));
        // stream items typed only as Object are checked by what they are
        Object emptyList = new ArrayList<String>();
        // Through the Object overload an empty list still fails, so the check goes by the runtime
        // type. A plain Object passes and null fails.
        assertFalse(ValidateUtil.isValidate(emptyList));
        Object bean = new Object();
        assertTrue(ValidateUtil.isValidate(bean));
        assertFalse(ValidateUtil.isValidate((Object) null));
    }

    @Test
    public void pagingCursorsGoBackAsPlainDecimalText() {
        // Doubles come back as plain decimals, not scientific notation: 1.4000000005E9 gives
        // 1400000000.5, and a whole value such as 1.4E9 loses any trailing .0.
        assertEquals("1400000000.5", MathUtils.doubleParseToString(1.4000000005E9));
        assertEquals("1400000000", MathUtils.doubleParseToString(1.4E9));
        assertEquals("0.25", MathUtils.doubleParseToString(0.25));
    }
}
