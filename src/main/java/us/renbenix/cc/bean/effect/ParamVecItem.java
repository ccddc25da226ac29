package us.renbenix.cc.bean.effect;

import com.google.gson.annotations.Expose;

/**
 * A parameter whose value is a vector of floats, kept as comma-separated text ("0.5,0.5,0.15").
 */
public class ParamVecItem extends ParamItem {
    @Expose
    public String defaultValue;
    @Expose
    public String noEffectValue;
    @Expose
    public String value;

    /** Sets the defaults; subclasses give their own vectors. */
    public void init() {
    }

    public float[] getValues() {
        if (value == null || value.length() == 0) {
            return new float[0];
        }
        String[] parts = value.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    public void setValues(float[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(values[i]);
        }
        value = sb.toString();
    }
}
