/*
 * Static helpers for lists and arrays: a null guard, in-place removal of one list's elements from
 * another, and joins that build a delimited string with StringBuilder. List inputs go through
 * ValidateUtil.isValidate first and yield null when they fail, while array joins yield an empty
 * string for no elements. Every separator-taking join checks its separator with checkNotNull.
 */
package us.renbenix.cc.utils;

import java.util.List;

/**
 * 集合工具类
 *
 */
public class CollectionUtil {

    /**
     * If object is null throw NullPointerException or else return
     * object.
     *
     * @param object
     * @return {@link Object}
     */
    public static <T> T checkNotNull(T object) {
        // Returns the same reference, so a call can wrap an argument inline.
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * 过滤List集合
     * @param src
     * @param condition
     * @return 过滤后的结果集合
     */
    public static <T> List<T> filter(List<T> src, List<T> condition) {
        // Mutates and returns src itself; List.remove(Object) drops only the first equal element,
        // so src [a, b, a] with condition [a] becomes [b, a].
        if (ValidateUtil.isValidate(src) && ValidateUtil.isValidate(condition)) {
            for (T t : condition) {
                src.remove(t);
            }
        }
        return src;
    }

    public static String join(String link, String quotation, List<?> collection) {
        if (!ValidateUtil.isValidate(collection)) {
            return null;
        }
        // Checked after the collection test, so a null link with an invalid collection returns
        // null instead of throwing.
        checkNotNull(link);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(collection.get(0));

        for (int i = 1; i < collection.size(); i++) {
            // Each later element is trimmed, wrapped in quotation and preceded by link.
            stringBuilder.append(link).append(quotation).append(collection.get(i).toString().trim()).append(quotation);
        }

        return stringBuilder.toString();
    }

    public static String join(String link, List<?> collection) {
        if (!ValidateUtil.isValidate(collection)) {
            return null;
        }
        checkNotNull(link);

        StringBuilder stringBuilder = new StringBuilder();
        // With link "," and [x, " y "], the result is "x,y"; the first element is appended as is,
        // untrimmed.
        stringBuilder.append(collection.get(0));

        for (int i = 1; i < collection.size(); i++) {
            stringBuilder.append(link).append(collection.get(i).toString().trim());
        }

        return stringBuilder.toString();
    }

    public static String join(String spliter, char... array) {
        checkNotNull(spliter);
        // An empty array gives an empty string, whereas the List overloads return null.
        if (array.length == 0) return "";
        // The capacity is only an initial size guess; StringBuilder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(String spliter, double... array) {
        checkNotNull(spliter);
        if (array.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            // append(double) uses Double's string form, so join("-", 1, 2.5) gives "1.0-2.5".
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(String spliter, float... array) {
        checkNotNull(spliter);
        if (array.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(String spliter, int... array) {
        checkNotNull(spliter);
        if (array.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            // For example, join("-", 1, 2, 3) returns "1-2-3".
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(String spliter, long... array) {
        checkNotNull(spliter);
        if (array.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(String spliter, String... array) {
        checkNotNull(spliter);
        // Unlike the primitive overloads, a null String array is accepted and gives an empty
        // string; null elements print as "null".
        if (array == null || array.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(array.length * 10);
        stringBuilder.append(array[0]);
        for (int i = 1; i < array.length; i++) {
            stringBuilder.append(spliter).append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static String join(List<String> parts) {
        if (!ValidateUtil.isValidate(parts)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            // Concatenates with no separator, so ["ab", "c"] gives "abc".
            stringBuilder.append(parts.get(i));
        }
        return stringBuilder.toString();
    }
}
