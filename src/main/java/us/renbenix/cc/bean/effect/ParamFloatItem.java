/*
 * Extends the base parameter item with float fields for the default, range bounds, step, no-effect
 * value and current value, all starting at zero.
 */
package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

public class ParamFloatItem extends ParamItem {
    @Expose
    public float defaultValue;
    @Expose
    public float min;
    @Expose
    public float max;
    @Expose
    public float step;
    @Expose
    public float noEffectValue;
    @Expose
    public float value;
}
