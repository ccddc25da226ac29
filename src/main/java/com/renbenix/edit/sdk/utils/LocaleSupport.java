/*
 * Maps any Locale onto one of three supported locales and their string forms, while subclasses
 * supply per-locale objects through getLocaleObject. Static initializers run in source order, so
 * sLocaleMap is filled before sSupportLocaleNames is built from getLocaleString.
 */
package com.renbenix.edit.sdk.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class LocaleSupport<T> {

    public static final Locale zh_CN = new Locale("zh", "CN");
    public static final Locale zh_HK = new Locale("zh", "HK");
    public static final Locale zh_TW = new Locale("zh", "TW");
    public static final Locale en_US = new Locale("en", "US");
    public static final Locale th_TH = new Locale("th", "TH");
    private static final int zh_CN_INDEX = 0;
    private static final int zh_TW_INDEX = 1;
    private static final int en_US_INDEX = 2;
    public static final Locale[] sSupportLocales = new Locale[]{
            zh_CN, zh_TW, en_US
    };
    private static Map<Locale, Integer> sLocaleMap = new HashMap<>();

    static {
        sLocaleMap.put(zh_CN, zh_CN_INDEX);
        sLocaleMap.put(zh_TW, zh_TW_INDEX);
        sLocaleMap.put(en_US, en_US_INDEX);
    }

    public abstract T getLocaleObject(Locale locale);

    /**
     * Exact matches come from sLocaleMap. zh_HK goes to the zh_TW slot, other Chinese to zh_CN,
     * and everything else, th_TH included, to en_US: Locale("zh","SG") gives 0 and
     * Locale("fr","FR") gives 2.
     */
    public static int getIndex(Locale locale) {
        Integer index = sLocaleMap.get(locale);
        if (index != null) {
            return index.intValue();
        }

        if (locale.toString().equals(new Locale("zh", "HK").toString())) {
            return zh_TW_INDEX;
        }

        if (locale.getLanguage().equals("zh")) {
            return zh_CN_INDEX;
        }

        if (locale.getLanguage().equals("en")) {
            return en_US_INDEX;
        }

        return en_US_INDEX;
    }

    public static String getLocaleString(Locale locale) {
        int index = getIndex(locale);
        return sSupportLocales[index].toString();
    }

    public static final Set<String> sSupportLocaleNames = new HashSet<>();

    static
    {
        for(Locale locale : sSupportLocales)
        {
            sSupportLocaleNames.add(getLocaleString(locale));
        }
    }

    /**
     * The backslash makes the pipe literal when the string is used as a regular expression.
     */
    public static final String LOCAL_SEPERATOR = "\\|";
}
