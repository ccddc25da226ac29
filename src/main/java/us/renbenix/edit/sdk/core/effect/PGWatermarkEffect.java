package us.renbenix.edit.sdk.core.effect;

import android.graphics.Bitmap;

import org.json.JSONObject;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * The watermark (package WaterMark): its marks (the template's waterControls) are drawn on the CPU
 * at the picture's size and laid over the photo. The size travels in gpu_cmd (width) and
 * preview_cmd (height), the marks in cpu_cmd.
 */
public class PGWatermarkEffect extends PGAbsEffect {
    private String mWaterControls = "";
    private int mWidth;
    private int mHeight;

    public PGWatermarkEffect() {
        mEffectKey = "WaterMark";
    }

    /**
     * Draws the marks of a template (WaterMarkTemplate.toJson) onto the bitmap, which must be
     * mutable, and returns it.
     */
    public static Bitmap addWaterMark(Bitmap bitmap, String templateJson) {
        return WaterMarkEffect.addWaterMark(bitmap, templateJson);
    }

    /**
     * Takes the marks of a template (WaterMarkTemplate.toJson) for a picture of the given size. A
     * template that does not parse leaves no marks.
     */
    public void setWaterMarkJson(String templateJson, int width, int height) {
        try {
            mWaterControls = new JSONObject(templateJson).getJSONArray("waterControls").toString();
        } catch (Exception e) {
            e.printStackTrace();
            mWaterControls = "";
        }
        mWidth = width;
        mHeight = height;
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = new PGEft();
        eft.eft_key = mEffectKey;
        eft.eft_pkg_key = "WaterMark";
        eft.cpu_cmd = mWaterControls;
        eft.gpu_cmd = Integer.toString(mWidth);
        eft.preview_cmd = Integer.toString(mHeight);
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        return buildRenderEft();
    }

    @Override
    public String buildParamJson() {
        return mWaterControls;
    }

    @Override
    public void parseParamJson(String paramJson) {
        mWaterControls = paramJson;
    }
}
