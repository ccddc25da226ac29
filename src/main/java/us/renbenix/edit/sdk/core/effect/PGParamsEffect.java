/*
 * A base for adjustments whose values are a fixed set of named floats. The constructor fixes the
 * keys and their starting values, and setParamValue changes only those keys. Both builds turn the
 * map into parameters of one command, and the JSON methods save and restore the same map.
 * Subclasses read and write through get and set, and copy through copyValues.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * An adjustment whose values all go to one GPU command as "key=value" parameters. Each value
 * starts at its no-effect value; the preview and the saved photo get the same parameters.
 */
abstract class PGParamsEffect extends PGAbsEffect {
    private final String mGpuCmd;
    /**
     * A LinkedHashMap keeps the constructor's key order, so parameters and JSON fields come out in
     * that order.
     */
    protected final Map<String, Float> mValues = new LinkedHashMap<String, Float>();

    PGParamsEffect(String effectKey, String gpuCmd, String[] keys, float[] noEffectValues) {
        mEffectKey = effectKey;
        mGpuCmd = gpuCmd;
        // keys and noEffectValues are matched by index. A shorter value array makes this loop
        // throw, and a repeated key keeps its last value.
        for (int i = 0; i < keys.length; i++) {
            mValues.put(keys[i], noEffectValues[i]);
        }
    }

    /**
     * Unboxing means a key that was never stored gives null here and throws a
     * NullPointerException.
     */
    protected float get(String key) {
        return mValues.get(key);
    }

    /**
     * Unlike setParamValue, this stores any key, even one the constructor did not give; subclasses
     * use it to write values whatever key they were called with.
     */
    protected void set(String key, float value) {
        mValues.put(key, value);
    }

    @Override
    public void setParamValue(String paramKey, float value) {
        // Unknown keys are ignored without any error.
        if (mValues.containsKey(paramKey)) {
            mValues.put(paramKey, value);
        }
    }

    protected void copyValues(PGParamsEffect other) {
        // Overwrites every value that the other effect holds and adds any of its keys missing
        // here; callers pass an effect of the same subclass, so the key sets match.
        mValues.putAll(other.mValues);
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.gpu_cmd = mGpuCmd;
        eft.preview_cmd = mGpuCmd;
        // Each value is attached as a parameter of the single command, formatted with
        // String.valueOf, so 0.5f gives "0.5".
        for (Map.Entry<String, Float> entry : mValues.entrySet()) {
            putParam(eft, mGpuCmd, entry.getKey(), String.valueOf(entry.getValue()));
        }
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        return buildRenderEft();
    }

    @Override
    public String buildParamJson() {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<String, Float> entry : mValues.entrySet()) {
                // The widening cast stores the float as a double, so 0.1f is written as
                // 0.10000000149011612. Casting back to float in parseParamJson recovers exactly
                // 0.1f.
                obj.put(entry.getKey(), (double) entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            JSONObject obj = new JSONObject(paramJson);
            // Only the constructor's keys are read. JSON keys not in the map are ignored, and
            // missing keys keep their current value. A bad value stops the loop, leaving the keys
            // read before it updated.
            for (String key : mValues.keySet()) {
                if (obj.has(key)) {
                    mValues.put(key, (float) obj.getDouble(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
