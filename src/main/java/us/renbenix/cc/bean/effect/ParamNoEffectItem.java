/*
 * Gives the base parameter item the same six float fields as the float item type, declared here
 * separately, all starting at zero.
 */
package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

public class ParamNoEffectItem extends ParamItem {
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
