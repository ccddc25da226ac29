package us.renbenix.common.utils;

/**
 * Objects to JSON (us.renbenix.common.util.JsonUtil under this name).
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return us.renbenix.common.util.JsonUtil.toJson(object);
    }
}
