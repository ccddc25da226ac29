/*
 * On every build, loads the installed filter row for mEffectKey from the effect database and
 * appends the current opacity to its commands. mEffectKey is not set here, so it must be assigned
 * before building. buildRenderEft adds the opacity to the GPU command only when the row declares
 * an EffectOpacity parameter, while buildMakeEft always adds it. The opacity is saved and restored
 * as JSON under EffectOpacity.
 */
package us.renbenix.edit.sdk.core.effect;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import us.renbenix.edit.sdk.core.install.EffectManager;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;

/**
 * An installed filter, found in the effect database by its key, drawn at an opacity of 0..100
 * (100 by default). The opacity is added to the filter's command; for the preview only when the
 * filter declares an EffectOpacity parameter. Null when the key is not installed.
 */
public class PGFilterEffect extends PGAbsEffect {
    private static final String PARAM_KEY_OPACITY = "EffectOpacity";
    /**
     * 100 is the default opacity; a filter built without a change is drawn at 100.
     */
    private int mOpacity = 100;

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int opacity) {
        mOpacity = opacity;
    }

    /**
     * Runs a new database query on each call, so every build gets a fresh PGEft that can be
     * changed freely.
     */
    private PGEft load() {
        Context context = EffectManager.getInstance().getContext();
        ContentValues condition = new ContentValues();
        condition.put("eft_key", mEffectKey);
        List<PGEft> efts = new PGEftLoader(context).loadList(condition);
        // With several matching rows, the first is used; with none, the result is null and both
        // builds return null.
        return efts.isEmpty() ? null : efts.get(0);
    }

    @Override
    public PGEft buildRenderEft() {
        PGEft eft = load();
        if (eft != null) {
            // For example, gpu_cmd "F" becomes "F|EffectOpacity=80" at opacity 80. This happens
            // only when the loaded parameter map has the EffectOpacity key, so this check must
            // come before the clear() below.
            if (eft.eft_param_map.containsKey(PARAM_KEY_OPACITY)) {
                eft.gpu_cmd = eft.gpu_cmd + "|EffectOpacity=" + mOpacity;
            }
            eft.preview_cmd = eft.preview_cmd + "|EffectOpacity=" + mOpacity;
            // After the clear, the returned eft carries no separate parameters, and the opacity
            // travels only inside the command strings.
            eft.eft_param_map.clear();
        }
        return eft;
    }

    @Override
    public PGEft buildMakeEft() {
        PGEft eft = load();
        if (eft != null) {
            // Unlike the render build, this adds the opacity whether or not the filter declares
            // the parameter.
            eft.gpu_cmd = eft.gpu_cmd + "|EffectOpacity=" + mOpacity;
            eft.preview_cmd = eft.preview_cmd + "|EffectOpacity=" + mOpacity;
            eft.eft_param_map.clear();
        }
        return eft;
    }

    @Override
    public String buildParamJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(PARAM_KEY_OPACITY, mOpacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void parseParamJson(String paramJson) {
        try {
            // If the key is missing or the JSON is malformed, getInt throws before the assignment,
            // so the previous opacity is kept.
            mOpacity = new JSONObject(paramJson).getInt(PARAM_KEY_OPACITY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setParamValue(String paramKey, float value) {
        // The cast truncates toward zero: 55.9 becomes 55, and -0.5 becomes 0. The key is ignored.
        mOpacity = (int) value;
    }
}
