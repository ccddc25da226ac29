/*
 * Keeps lists of parameter items in a map from string key to list, starting empty; the two
 * constants supply key strings.
 */
package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Param {
    public static final String NO_EFFECT_ITEMS = "noEffectItems";
    public static final String FLOAT_ITEMS = "floatItems";
    @Expose
    public Map<String, List<ParamItem>> items = new HashMap<>();
}
