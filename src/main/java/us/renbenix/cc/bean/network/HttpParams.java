/*
 * Collects a request's text parameters in the order they were put, dropping any pair with a null
 * key or value. The int and long overloads store the number's decimal text, so put("page", 3)
 * stores "3".
 */
package us.renbenix.cc.bean.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text parameters of a request, in the order they were put.
 */
public class HttpParams {
    /**
     * A LinkedHashMap keeps the first-put order. Putting a key again replaces its value but keeps
     * its place.
     */
    private final Map<String, String> mTextParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mTextParams.put(key, value);
        }
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * The live map, not a copy, so changes made through it show up here.
     */
    public Map<String, String> getTextParams() {
        return mTextParams;
    }
}
