package us.renbenix.cc.utils;

import java.math.BigDecimal;

/**
 * Number helpers for request parameters.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * A double as plain decimal text, never in exponent form, without trailing zeros: the server's
     * paging times (seconds with a fraction) go back to it as it sent them, 1.4000000005E9 as
     * "1400000000.5" and 1.4E9 as "1400000000".
     */
    public static String doubleParseToString(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
