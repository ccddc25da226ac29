package us.renbenix.cc.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Checks that data is worth using before it reaches a list, a cell or a request: a collection or a
 * map must hold at least one entry, an array at least one element, and anything else must not be
 * null.
 */
public final class ValidateUtil {

    private ValidateUtil() {
    }

    public static boolean isValidate(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isValidate(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isValidate(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * For values whose static type is only Object (stream items): collections, maps and arrays
     * are checked as above, anything else only for null.
     */
    public static boolean isValidate(Object object) {
        if (object instanceof Collection) {
            return isValidate((Collection<?>) object);
        }
        if (object instanceof Map) {
            return isValidate((Map<?, ?>) object);
        }
        if (object instanceof Object[]) {
            return isValidate((Object[]) object);
        }
        return object != null;
    }
}
