/*
 * Gson-exposed map from a string key to lists of ParamItem, starting empty; the two public
 * constants are fixed string names.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Param {

    public static final String FLOAT_ITEMS = "floatItems";
    public static final String NO_EFFECT_ITEMS = "noEffectItems";
    @Expose
    public Map<String, List<ParamItem>> items = new HashMap<String, List<ParamItem>>();
}
