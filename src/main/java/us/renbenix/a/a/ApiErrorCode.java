/*
 * Maps each numeric status of a server reply to a localized message, found through a string
 * resource id. valueOf(int) looks a code up, and getMessage turns the resource into text through
 * the application context held by GlobalConfig. Only the codes listed here get their own text;
 * every other code falls back to DEFAULT.
 */
package us.renbenix.a.a;

import android.content.Context;

import us.renbenix.a.GlobalConfig;
import us.renbenix.a.ResourceIds;

/**
 * The status codes of the server's reply envelope, each with its message text (ResourceIds).
 * A status that has no entry here maps to DEFAULT.
 */
public enum ApiErrorCode {
    /**
     * Each constant pairs a status code with the resource id of its text; the declaration order is
     * the order valueOf searches.
     */
    SUCCESS(200, ResourceIds.status_errorcode200),
    FAIL401(401, ResourceIds.status_errorcode401),
    FAIL404(404, ResourceIds.status_errorcode404),
    FAIL420(420, ResourceIds.status_errorcode420),
    FAIL500(500, ResourceIds.status_errorcode500),
    FAIL10000(10000, ResourceIds.status_errorcode10000),
    FAIL10001(10001, ResourceIds.status_errorcode10001),
    FAIL10002(10002, ResourceIds.status_errorcode10002),
    FAIL10003(10003, ResourceIds.status_errorcode10003),
    FAIL10004(10004, ResourceIds.status_errorcode10004),
    FAIL10005(10005, ResourceIds.status_errorcode10005),
    FAIL10006(10006, ResourceIds.status_errorcode10006),
    FAIL10007(10007, ResourceIds.status_errorcode10007),
    FAIL10008(10008, ResourceIds.status_errorcode10008),
    FAIL10009(10009, ResourceIds.status_errorcode10009),
    FAIL10010(10010, ResourceIds.status_errorcode10010),
    FAIL10011(10011, ResourceIds.status_errorcode10011),
    FAIL10012(10012, ResourceIds.status_errorcode10012),
    FAIL10013(10013, ResourceIds.status_errorcode10013),
    FAIL100560(100560, ResourceIds.status_errorcode100560),
    FAIL10510(10510, ResourceIds.status_errorcode10510),
    FAIL10511(10511, ResourceIds.status_errorcode10511),
    FAIL10512(10512, ResourceIds.status_errorcode10512),
    FAIL10513(10513, ResourceIds.status_errorcode10513),
    FAIL10518(10518, ResourceIds.status_errorcode10518),
    FAIL10519(10519, ResourceIds.status_errorcode10519),
    FAIL10520(10520, ResourceIds.status_errorcode10520),
    FAIL10521(10521, ResourceIds.status_errorcode10521),
    FAIL10522(10522, ResourceIds.status_errorcode10522),
    FAIL10524(10524, ResourceIds.status_errorcode10524),
    FAIL10525(10525, ResourceIds.status_errorcode10525),
    FAIL10535(10535, ResourceIds.status_errorcode10535),
    FAIL10536(10536, ResourceIds.status_errorcode10536),
    FAIL10537(10537, ResourceIds.status_errorcode10537),
    FAIL10538(10538, ResourceIds.status_errorcode10538),
    FAIL10539(10539, ResourceIds.status_errorcode10539),
    FAIL10540(10540, ResourceIds.status_errorcode10540),
    FAIL10541(10541, ResourceIds.status_errorcode10541),
    FAIL10542(10542, ResourceIds.status_errorcode10542),
    FAIL10543(10543, ResourceIds.status_errorcode10543),
    FAIL10622(10622, ResourceIds.status_errorcode10622),
    FAIL10623(10623, ResourceIds.status_errorcode10623),
    FAIL10624(10624, ResourceIds.status_errorcode10624),
    FAIL10625(10625, ResourceIds.status_errorcode10625),
    FAIL10658(10658, ResourceIds.status_errorcode10658),
    FAIL10659(10659, ResourceIds.status_errorcode10659),
    /**
     * The fallback entry; valueOf(-1) also returns it, as does any code that no constant above
     * carries.
     */
    DEFAULT(-1, ResourceIds.status_default);

    /**
     * The numeric status, matched by valueOf against the reply's code.
     */
    private final int code;
    /**
     * A string resource id, turned into text only by getMessage.
     */
    private final int messageResId;

    ApiErrorCode(int code, int messageResId) {
        this.code = code;
        this.messageResId = messageResId;
    }

    public int getCode() {
        return code;
    }

    public int getMessageResId() {
        return messageResId;
    }

    /** The message text, read through GlobalConfig.appContext; empty before GlobalConfig.init. */
    public String getMessage() {
        Context context = GlobalConfig.appContext;
        // The text is looked up on every call, so it follows the context's current locale.
        return context == null ? "" : context.getString(messageResId);
    }

    /**
     * Overloads the enum's built-in valueOf(String) with a lookup by number. It is a linear scan
     * over values(), which makes a new array on each call, and the first constant whose code
     * matches wins. For example, valueOf(404) returns FAIL404, while valueOf(403) finds no match
     * and returns DEFAULT.
     */
    public static ApiErrorCode valueOf(int code) {
        for (ApiErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return DEFAULT;
    }
}
