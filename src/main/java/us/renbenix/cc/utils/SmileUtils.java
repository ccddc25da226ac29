/*
 * At class load, the smiley table is built by reflection: each public static String field becomes
 * an entry from its value, the key text, to its name, the drawable name. containsKey checks text
 * against that table, and getSmiledText walks the table over a message, placing an ImageSpan on
 * each occurrence of a key whose drawable exists. Any public static String added to this class
 * therefore becomes a smiley key.
 */
package us.renbenix.cc.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat smileys. Each one is sent as its text key (the field named after its picture holds
 * it, so the smiley grid finds a key by the picture's name) and shown as the drawable of that
 * name wherever its key appears in a message.
 */
public final class SmileUtils {

    public static final String ee_1 = "[ee_1]";
    public static final String ee_2 = "[ee_2]";
    public static final String ee_3 = "[ee_3]";
    public static final String ee_4 = "[ee_4]";
    public static final String ee_5 = "[ee_5]";
    public static final String ee_6 = "[ee_6]";
    public static final String ee_7 = "[ee_7]";
    public static final String ee_8 = "[ee_8]";
    public static final String ee_9 = "[ee_9]";
    public static final String ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]";
    public static final String ee_12 = "[ee_12]";
    public static final String ee_13 = "[ee_13]";
    public static final String ee_14 = "[ee_14]";
    public static final String ee_15 = "[ee_15]";
    public static final String ee_16 = "[ee_16]";
    public static final String ee_17 = "[ee_17]";
    public static final String ee_18 = "[ee_18]";
    public static final String ee_19 = "[ee_19]";
    public static final String ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]";
    public static final String ee_22 = "[ee_22]";
    public static final String ee_23 = "[ee_23]";
    public static final String ee_24 = "[ee_24]";
    public static final String ee_25 = "[ee_25]";
    public static final String ee_26 = "[ee_26]";
    public static final String ee_27 = "[ee_27]";
    public static final String ee_28 = "[ee_28]";
    public static final String ee_29 = "[ee_29]";
    public static final String ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]";
    public static final String ee_32 = "[ee_32]";
    public static final String ee_33 = "[ee_33]";
    public static final String ee_34 = "[ee_34]";
    public static final String ee_35 = "[ee_35]";

    /** Key text to drawable name, for every field above. */
    private static final Map<String, String> KEYS = keys();

    private SmileUtils() {
    }

    /**
     * Example: field ee_3 holds "[ee_3]", giving "[ee_3]" -> "ee_3". If two fields held the same
     * text, the field visited later would replace the earlier name. The LinkedHashMap keeps the
     * order in which getFields returned the fields.
     */
    private static Map<String, String> keys() {
        Map<String, String> keys = new LinkedHashMap<>();
        for (Field field : SmileUtils.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                try {
                    keys.put((String) field.get(null), field.getName());
                } catch (IllegalAccessException e) {
                    // keys() runs from a static field initializer, which cannot throw a checked
                    // exception, so the failure is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
        // The table is shared by all callers and is wrapped so that none of them can change it.
        return Collections.unmodifiableMap(keys);
    }

    public static boolean containsKey(String key) {
        return KEYS.containsKey(key);
    }

    /**
     * The text with every smiley key in it drawn as its picture; a key whose picture the app
     * lacks stays text.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        // Searching the plain string works because its character positions are the same as the
        // spannable's.
        String plain = text.toString();
        for (Map.Entry<String, String> entry : KEYS.entrySet()) {
            // The drawable is looked up by name on every call, once per key. A result of 0 means
            // the app has no drawable of that name, so that key is left as text.
            int resId = context.getResources().getIdentifier(entry.getValue(), "drawable",
                    context.getPackageName());
            if (resId == 0) {
                continue;
            }
            String key = entry.getKey();
            // For example, in "[ee_2] hi [ee_2]" the key is found at 0 and spans 0 to 6, then the
            // search resumes at 6 and finds the next at 10.
            int start = plain.indexOf(key);
            while (start >= 0) {
                int end = start + key.length();
                // A range that already has an ImageSpan, from an earlier key or from the incoming
                // text, is left as it is, so the same characters are not drawn twice.
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, resId), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = plain.indexOf(key, end);
            }
        }
        return spannable;
    }
}
