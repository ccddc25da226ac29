package com.renbenix.Camera360Lib.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds request URLs.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * A parameter value ready to be put into a request's parameters: null becomes "". The value is
     * not encoded here, since the URL or the form body that takes it encodes it once.
     */
    public static String encodeUrlInputParams(String value) {
        return value == null ? "" : value;
    }

    /**
     * The URL with the parameters appended as an encoded query, e.g. "http://h/p?a=1&b=x%20y".
     * Entries with an empty key are left out.
     */
    public static String getUrl(String url, Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key == null || key.length() == 0) {
                continue;
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
            separator = '&';
        }
        return sb.toString();
    }
}
