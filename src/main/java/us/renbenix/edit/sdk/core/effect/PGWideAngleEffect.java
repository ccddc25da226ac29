/*
 * Holds strength, radius and center for a distortion effect under the gpu command "FishEyeDisort"
 * and builds render descriptions and JSON from them. buildRenderEft sends all three values, while
 * buildMakeEft sends only strength. buildParamJson writes strength and radius, but parseParamJson
 * reads back only strength.
 */
package us.renbenix.edit.sdk.core.effect;

import android.graphics.PointF;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;

public class PGWideAngleEffect extends PGAbsEffect {

    private static final String PARAM_KEY_STRENGTH = "strength";
    private static final String PARAM_KEY_RADIUS = "radius";
    private static final String PARAM_KEY_CENTER = "center";
    /**
     * Strength and radius default to 0. mCenter has no default, so setCenter must be called before
     * buildRenderEft, which reads its x and y.
     */
    private double mStrength;
    private int mRadius;
    private PointF mCenter;

    /**
     * {@inheritDoc}
     */
    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();

        String gpu_cmd = "FishEyeDisort";

        PGParam param;
        param = new PGParam();
        param.param_key = "strength";
        param.eft_gpu_cmd = gpu_cmd;
        param.val = String.valueOf(mStrength);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "radius";
        param.eft_gpu_cmd = gpu_cmd;
        param.val = String.valueOf(mRadius);
        eft.eft_param_map.put(param.param_key, param);

        param = new PGParam();
        param.param_key = "center";
        param.eft_gpu_cmd = gpu_cmd;
        // The center is sent as a single "x, y" string; for example, the point (0.5, 0.5) becomes
        // "0.5, 0.5".
        param.val = String.valueOf(mCenter.x + ", " + mCenter.y);
        eft.eft_param_map.put(param.param_key, param);

        eft.preview_cmd = gpu_cmd;
        eft.gpu_cmd = gpu_cmd;

        return eft;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public PGEft buildMakeEft() {
        PGEft eft = new PGEft();

        String gpu_cmd = "FishEyeDisort";

        PGParam param;
        param = new PGParam();
        // Only the strength param is added here; radius and center are not part of this
        // description.
        param.param_key = "strength";
        param.eft_gpu_cmd = gpu_cmd;
        param.val = String.valueOf(mStrength);
        eft.eft_param_map.put(param.param_key, param);

        eft.preview_cmd = gpu_cmd;
        eft.gpu_cmd = gpu_cmd;

        return eft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String buildParamJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Radius is written as an int. A NaN or infinite strength makes put throw, and the
            // returned JSON then holds only what was put before it.
            jsonObject.put(PARAM_KEY_STRENGTH, getStrength());
            jsonObject.put(PARAM_KEY_RADIUS, getRadius());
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
            // Only strength is restored; radius and center keep their current values. A missing
            // key or malformed json prints the trace and leaves strength unchanged.
            setStrength(jsonObject.getDouble(PARAM_KEY_STRENGTH));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get wide angle strength
     *
     * @return strength
     */
    public double getStrength() {
        return mStrength;
    }

    /**
     * Set wide angle strength
     *
     * @param strength strength
     */
    public void setStrength(double strength) {
        mStrength = strength;
    }

    /**
     * Set radius
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    /**
     * Get radius
     *
     * @return radius
     */
    public int getRadius() {
        return mRadius;
    }

    /**
     * Set center
     */
    public void setCenter(PointF center) {
        // The point is stored as given, not copied, and is read at build time. Later changes to
        // the same PointF therefore appear in the next buildRenderEft.
        mCenter = center;
    }

    /**
     * get center
     *
     * @return center
     */
    public PointF getCenter() {
        return mCenter;
    }

}
