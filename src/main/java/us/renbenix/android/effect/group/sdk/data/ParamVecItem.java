/*
 * Vector parameter kept as comma-separated float text for Gson; getValues parses value into an
 * array and setValues writes an array back into value.
 */
package us.renbenix.android.effect.group.sdk.data;

import com.google.gson.annotations.Expose;

public class ParamVecItem {
    private static final String TAG = ParamVecItem.class.getSimpleName();
    @Expose
    public String defaultValue = "";
    @Expose
    public String noEffectValue = "";
    @Expose
    public String value = "";

    public void init() {

    }

    /**
     * Returns null when value is null; each piece goes through Float.parseFloat, which throws
     * NumberFormatException on text that is not a number.
     */
    public float[] getValues() {
        float[] values = null;
        if (null != value) {
            String[] valueStrs = value.split(",");
            values = new float[valueStrs.length];
            int i = 0;
            for (String valueStr : valueStrs) {
                values[i] = Float.parseFloat(valueStr);
                ++i;
            }
        }
        return values;
    }

    /**
     * Joins with commas and then drops the trailing one, so {0.5f, 0.15f} becomes 0.5,0.15; an
     * empty array leaves an empty string. Only value changes here, never the default or no-effect
     * text.
     */
    public void setValues(float[] newValues) {
        StringBuilder stringBuilder = new StringBuilder();
        for (float value : newValues) {
            stringBuilder.append(value);
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        value = stringBuilder.toString();
    }
}
