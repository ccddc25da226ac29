/*
 * Holds four float settings for a vignette effect and turns them either into a render description
 * under the gpu command "LightZ_Vignette" or into a JSON string. Setters, setParamValue,
 * parseParamJson and copyValue write the fields, and buildRenderEft, buildMakeEft and
 * buildParamJson read them. Each build therefore reflects the values held at the moment it is
 * called. The min, max, step and no-effect getters describe a 0 to 1 range for the two strength
 * values, but none of the setters enforces that range.
 */
package us.renbenix.edit.sdk.core.effect;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGVignetteEffect extends PGAbsEffect {
    /**
     * These keys are used only in the JSON form. The render params use their own names, so range
     * is stored as "range" in JSON but as "vignetteRange" in the render description.
     */
    private static final String PARAM_KEY_RANGE = "range";
    private static final String PARAM_KEY_VIGNETTE_STRONG = "vignetteStrong";
    private static final String PARAM_KEY_CENTER_STRONG = "centerStrong";
    private static final String PARAM_KEY_VIGNETTE_SCALE = "vignetteScale";

    /**
     * Defaults are range 0.9 and scale 0.7, with both strengths at 0. A new effect therefore
     * starts at the no-effect value for each strength.
     */
    private float mRange = 0.9f;
    private float mCenterStrong;
    private float mVignetteStrong;
    private float mVignetteScale = 0.7f;

    public PGVignetteEffect() {
        // Identifies the effect. createSdkEftList in the live implementation logs it through
        // getEffectKey.
        mEffectKey = "C360_Vignette";
    }

    /**
     * With min 0, max 1 and step 0.01, a slider has 101 positions for vignette strength. The
     * center strength getters below use the same scale.
     */
    public float getMinVignetteStrong() {
        return 0.0f;
    }

    public float getMaxVignetteStrong() {
        return 1.0f;
    }

    public float getStepVignetteStrong() {
        return 0.01f;
    }

    public float getNoEffectVignetteStrong() {
        return 0.0f;
    }

    public float getMinCenterStrong() {
        return 0.0f;
    }

    public float getMaxCenterStrong() {
        return 1.0f;
    }

    public float getStepCenterStrong() {
        return 0.01f;
    }

    public float getNoEffectCenterStrong() {
        return 0.0f;
    }

    /**
     * Get vignette range
     *
     * @return vignette range
     */
    public float getRange() {
        return mRange;
    }

    /**
     * Set vignette range
     *
     * @param range vignette range
     */
    public void setRange(float range) {
        mRange = range;
    }

    /**
     * Get center strong
     *
     * @return center strong
     */
    public float getCenterStrong() {
        return mCenterStrong;
    }

    /**
     * Set center strong
     *
     * @param centerStrong center strong
     */
    public void setCenterStrong(float centerStrong) {
        mCenterStrong = centerStrong;
    }

    /**
     * Get vignette strong
     *
     * @return vignette strong
     */
    public float getVignetteStrong() {
        return mVignetteStrong;
    }

    /**
     * Set vignette strong
     *
     * @param vignetteStrong vignette strong
     */
    public void setVignetteStrong(float vignetteStrong) {
        mVignetteStrong = vignetteStrong;
    }

    /**
     * Get vignette scale
     *
     * @return vignette scale
     */
    public float getVignetteScale() {
        return mVignetteScale;
    }

    /**
     * Set vignette scale
     *
     * @param vignetteScale vignette scale
     */
    public void setVignetteScale(float vignetteScale) {
        mVignetteScale = vignetteScale;
    }

    /**
     * Set param value
     *
     * @param paramKey param key. optional value: <br>
     *                 PARAM_KEY_VIGNETTE_STRONG<br>
     *                 PARAM_KEY_CENTER_STRONG
     * @param value    param value
     */
    @Override
    public void setParamValue(String paramKey, float value) {
        // Only these two keys are handled. Any other key, including "range" and "vignetteScale",
        // is ignored without error, and a null key fails both equals checks and is ignored too.
        if (PARAM_KEY_VIGNETTE_STRONG.equals(paramKey)) {
            mVignetteStrong = value;
        } else if (PARAM_KEY_CENTER_STRONG.equals(paramKey)) {
            mCenterStrong = value;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();

        // build eft param
        eft.gpu_cmd = "LightZ_Vignette";
        // Preview uses the same command as the GPU path.
        eft.preview_cmd = eft.gpu_cmd;

        // Each param is stored in eft_param_map under its own param_key and tagged with the same
        // command. A new PGParam is created for each value so that the four map entries are
        // separate objects.
        PGParam param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        // String.valueOf on a float gives its decimal text; for example, the default 0.9f becomes
        // "0.9".
        param.val = String.valueOf(mRange);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "centerStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteScale";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteScale);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PGEft buildMakeEft() {
        // Delegates to buildEft, which produces the same command and the same four params as
        // buildRenderEft. Saved output and live rendering therefore see identical values.
        return buildEft();
    }

    /**
     * build eft
     *
     * @return PGEft
     */
    private PGEft buildEft() {
        PGEft eft = new PGEft();

        // build eft param
        eft.gpu_cmd = "LightZ_Vignette";
        eft.preview_cmd = eft.gpu_cmd;

        PGParam param = new PGParam();
        param.param_key = "vignetteRange";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mRange);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "centerStrong";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mCenterStrong);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "vignetteScale";
        param.eft_gpu_cmd = "LightZ_Vignette";
        param.val = String.valueOf(mVignetteScale);
        eft.eft_param_map.put(param.param_key, param);

        return eft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each float widens to double for put. org.json throws JSONException for NaN or
            // infinite values; in that case the trace is printed and the keys put so far are still
            // returned.
            jsonObject.put(PARAM_KEY_RANGE, getRange());
            jsonObject.put(PARAM_KEY_CENTER_STRONG, getCenterStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_STRONG, getVignetteStrong());
            jsonObject.put(PARAM_KEY_VIGNETTE_SCALE, getVignetteScale());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void parseParamJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // Fields are set in the order range, center, vignette, scale. A missing or non-numeric
            // key throws at that step, so earlier fields keep their new values and later fields
            // keep their old ones. Malformed json fails in the constructor and leaves all four
            // fields unchanged.
            setRange((float) jsonObject.getDouble(PARAM_KEY_RANGE));
            setCenterStrong((float) jsonObject.getDouble(PARAM_KEY_CENTER_STRONG));
            setVignetteStrong((float) jsonObject.getDouble(PARAM_KEY_VIGNETTE_STRONG));
            setVignetteScale((float) jsonObject.getDouble(PARAM_KEY_VIGNETTE_SCALE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy value
     *
     * @param vignetteEffect vignette
     */
    public void copyValue(PGVignetteEffect vignetteEffect) {
        // Copies only the two strength values. Range and scale of this effect keep their current
        // values.
        setCenterStrong(vignetteEffect.getCenterStrong());
        setVignetteStrong(vignetteEffect.getVignetteStrong());
    }
}
