package us.renbenix.common.utils;

/**
 * JSON to and from objects (us.renbenix.common.util.JsonUtil under this package's name).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return us.renbenix.common.util.JsonUtil.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return us.renbenix.common.util.JsonUtil.toJson(object);
    }
}
