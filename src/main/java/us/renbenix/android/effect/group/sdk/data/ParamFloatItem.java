/*
 * ParamItem with a float range of min, max and step plus current, default and no-effect values,
 * all Gson-exposed.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

public class ParamFloatItem extends ParamItem {
    @Expose
    public float max;
    @Expose
    public float min;
    @Expose
    public float step;
    @Expose
    public float value;
    @Expose
    public float defaultValue;
    @Expose
    public float noEffectValue;
}
