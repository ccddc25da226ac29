/*
 * Static text helpers: two display-width counts that score a char as one or two units, a
 * blank-text test and a compact number formatter. getStringLen and length differ only in where the
 * two-unit range starts: above 255 versus from 128.
 */
package us.renbenix.cc.utils;

public class StringUtils {

    /**
     * whether the char is letter, which ASCII below 128(not included)
     */
    public static boolean isLetter(char str) {
        return str / 128 == 0;
    }

    /**
     * Chars up to 255 count as one unit and higher ones as two, so "aé中" gives 1 + 1 + 2 = 4; null
     * gives 0.
     */
    public static int getStringLen(String SrcStr) {
        int return_value = 0;

        if (SrcStr != null) {
            char[] theChars = SrcStr.toCharArray();
            for (int i = 0; i < theChars.length; i++) {
                return_value += (theChars[i] <= 255) ? 1 : 2;
            }
        }

        return return_value;
    }

    /**
     * Same count with the cut-off at 128 through isLetter, so "aé" gives 1 + 2 = 3 here but 2 in
     * getStringLen; null gives 0.
     */
    public static int length(String s) {
        if (s == null) {
            return 0;
        }

        int len = 0;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            len++;
            if (!isLetter(c[i])) {
                len++;
            }
        }
        return len;
    }

    /**
     * True for null, empty or whitespace-only text as judged by trim().
     */
    public static boolean isSpaces(String text) {
        if (text == null || text.trim().length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Below 10000, negatives included, the plain integer is returned; from 10000 up the float
     * quotient is printed unrounded with a K suffix, so 10000 gives "10.0K".
     */
    public static String numToK(int number) {
        String str = null;
        if (number < 10000) {
            str = String.valueOf(number);
        } else {
            // 12345 gives 12.345f, which prints as "12.345K".
            float result = number * 1.0f / 1000.0f;
            String allStr = String.valueOf(result);
            StringBuffer sbb = new StringBuffer(allStr);
            sbb.append("K");
            str = sbb.toString();
        }

        return str;
    }
}
