package us.renbenix.a.a;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * String and file parameters for a request.
 *
 */
public class RequestParams implements Serializable {

    /**
     * Keep this fixed so instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -6376078803512393464L;
    /**
     * Map of all the string key/value pairs that will be added to the request.
     * 
     */
    protected Map<String, String> stringParams = new HashMap<String, String>();
    /**
     * Map of all the object key/value pairs that will be added to the request.
     *
     */
    protected Map<String, Object> objectParams = new HashMap<String, Object>();

    /**
     * @return the stringParams
     */
    public Map<String, String> getStringParams() {
        // This is a read-only view, not a copy: later put calls show through, and mutating it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableMap(stringParams);
    }

    /**
     * @param key The key of the parameter
     * @param value The parameter value for value.
     */
    public RequestParams put(String key, float value) {
        // Routed through the String overload, so the same empty-key check applies; 1.5f becomes
        // "1.5".
        this.put(key, value + "");
        return this;
    }

    /**
     * @param key The key of the parameter
     * @param value The parameter value for value.
     */
    public RequestParams put(String key, int value) {
        this.put(key, value + "");
        return this;
    }

    /**
     * upload file
     *
     * @param key The key of the parameter
     * @param file The file to add
     */
    public RequestParams put(String key, File file) {
        // There is no key check here, unlike string values. A null file is stored too, and a key
        // may appear in both maps.
        objectParams.put(key, file);
        return this;
    }

    /**
     * add string parameter; empty keys or values are ignored,
     * the value "params_blank" is stored as an empty string.
     *
     * @param key The key of the parameter
     * @param value The parameter value for value.
     */
    public RequestParams put(String key, String value) {
        try {
            // TextUtils.isEmpty also treats null as empty. A repeated key replaces the earlier
            // value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                String v = value;
                if ("params_blank".equals(value)) {
                    v = "";
                }
                stringParams.put(key, v);
            }
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        return this;
    }

    /**
     * @param key The key of the parameter
     * @param value The parameter value for value.
     */
    public RequestParams put(String key, boolean value) {
        this.put(key, value + "");
        return this;
    }

    /**
     * @return the objectParams
     */
    public Map<String, Object> getObjectParams() {
        return Collections.unmodifiableMap(objectParams);
    }

}
