/*
 * Small helpers: a network check passed on to NetWorkHelper and a test for Chinese characters.
 */
package renbenix.us.push.utils;

import android.content.Context;

import java.util.regex.Pattern;

public class SystemUtil {

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean hasNet(Context context) {
        return NetWorkHelper.hasInternet(context);
    }

    /**
     * True when the text holds at least one character from U+4E00 to U+9FA5; null gives false.
     */
    public static boolean isContainsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
