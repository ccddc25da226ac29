/*
 * Keeps an edit session's effects in a fixed array, one slot per Type, and picks the slot from
 * each effect's class. render clears the edit core, adds the filled slots in slot order and then
 * draws. buildJson writes the slots to a JSON list, and parseParamJson reads that list back into
 * the slots. The watermark is written from its slot but comes back as a separate
 * WaterMarkTemplate, not as an effect. Partial views of the array, before or after a slot or
 * without the tilt-shift, can be passed to other code.
 */
package us.renbenix.android.effect.group.sdk.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceHSLHighlightShadowEffect;
import us.renbenix.edit.sdk.core.effect.PGCircleTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGEnhanceEffect;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.effect.PGLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGPortraitEffect;
import us.renbenix.edit.sdk.core.effect.PGVignetteEffect;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

/**
 * The edit screen's effects, at most one per Type slot. The slot order is the order in which they
 * are rendered and written to JSON.
 */
public class CompositeEffectManager {

    /**
     * The ordinal is each effect's slot.
     */
    public enum Type {
        /**
         * The declaration order is the rendering order and the JSON order, and each ordinal is the
         * int position used by getAbsEffect and clearEffect, so reordering changes all three.
         */
        TiltShift,
        EnhanceSkin,
        EnhanceHdr,
        Sharpen,
        Filter,
        AdvanceBase,
        AdvanceHSL,
        AdvanceVignette,
        WaterMark
    }

    /**
     * Nine slots; a null slot means that effect is not applied.
     */
    private final PGAbsEffect[] mAbsEffectArray = new PGAbsEffect[Type.values().length];

    /**
     * position is a Type ordinal; a value outside 0..8 throws ArrayIndexOutOfBoundsException.
     */
    public PGAbsEffect getAbsEffect(int position) {
        return mAbsEffectArray[position];
    }

    public PGAbsEffect[] getAbsEffectArray() {
        // Returns the live array, not a copy, so writes into it change the stored effects.
        return mAbsEffectArray;
    }

    public void clearEffect(int position) {
        mAbsEffectArray[position] = null;
    }

    /**
     * Stores the effect in the slot of its class, replacing what was there; others are ignored.
     */
    public void setEffect(PGAbsEffect effect) {
        Type type = typeOf(effect);
        if (type != null) {
            // A second effect of the same type replaces the first.
            mAbsEffectArray[type.ordinal()] = effect;
        }
    }

    private static Type typeOf(PGAbsEffect effect) {
        // The first matching check wins, so an object that is an instance of more than one listed
        // class takes the earliest branch's slot.
        if (effect instanceof PGFilterEffect) {
            return Type.Filter;
        } else if (effect instanceof PGVignetteEffect) {
            return Type.AdvanceVignette;
        } else if (effect instanceof PGAdvanceHSLHighlightShadowEffect) {
            return Type.AdvanceHSL;
        } else if (effect instanceof PGAdvanceEffect) {
            return Type.AdvanceBase;
        } else if (effect instanceof PGEnhanceEffect) {
            return Type.EnhanceHdr;
        } else if (effect instanceof PGPortraitEffect) {
            return Type.EnhanceSkin;
        } else if (effect instanceof PGFastSharpenEffect) {
            return Type.Sharpen;
        } else if (effect instanceof PGCircleTiltShiftEffect || effect instanceof PGLineTiltShiftEffect) {
            // Both tilt-shift kinds share one slot, so setting one drops the other.
            return Type.TiltShift;
        } else if (effect instanceof PGWatermarkEffect) {
            return Type.WaterMark;
        }
        // setEffect drops effects of classes not listed here.
        return null;
    }

    /**
     * The effects in the slots before type's; null when they are all empty.
     */
    public PGAbsEffect[] getPreAbsEffect(Type type) {
        // The result keeps full length and slot positions, and the slots from type onward stay
        // null. For Filter (ordinal 4), for example, slots 0 to 3 are copied.
        PGAbsEffect[] result = new PGAbsEffect[mAbsEffectArray.length];
        int count = 0;
        for (int i = 0; i < type.ordinal(); i++) {
            result[i] = mAbsEffectArray[i];
            if (result[i] != null) {
                count++;
            }
        }
        // Null only when every copied slot is empty, so callers can tell there is nothing to apply
        // before type.
        return count == 0 ? null : result;
    }

    /**
     * The effects in type's slot and after it.
     */
    public PGAbsEffect[] getPostAbsEffect(Type type) {
        PGAbsEffect[] result = new PGAbsEffect[mAbsEffectArray.length];
        for (int i = type.ordinal(); i < mAbsEffectArray.length; i++) {
            // Unlike getPreAbsEffect, this never returns null, even when every copied slot is
            // empty.
            result[i] = mAbsEffectArray[i];
        }
        return result;
    }

    /**
     * Every effect but the tilt-shift; null when there is none.
     */
    public PGAbsEffect[] getTiltShiftPreAbsEffect() {
        PGAbsEffect[] result = new PGAbsEffect[mAbsEffectArray.length];
        int count = 0;
        for (int i = 0; i < mAbsEffectArray.length; i++) {
            // The tilt-shift slot stays null in the result, and the other slots keep their
            // positions.
            if (i != Type.TiltShift.ordinal() && mAbsEffectArray[i] != null) {
                result[i] = mAbsEffectArray[i];
                count++;
            }
        }
        return count == 0 ? null : result;
    }

    public void render(PGEditCoreApi editCore, Bitmap bitmap, Rect rect) {
        render(editCore, bitmap, rect, null);
    }

    /**
     * Renders the stored effects, in slot order, on the edit core's GL view.
     */
    public void render(PGEditCoreApi editCore, Bitmap bitmap, Rect rect, EditCallback callback) {
        // Only the currently filled slots are handed to the core, each once and in slot order.
        editCore.clearEffect();
        for (PGAbsEffect effect : mAbsEffectArray) {
            if (effect != null) {
                editCore.addEffect(effect);
            }
        }
        // callback is null when the three-argument overload is used.
        editCore.render(bitmap, rect, callback);
    }

    /**
     * {"effectList": [{"type": slot name, "key": effect key, "param": its values}, ...]}; the
     * watermark is {"type": "Water", "key": ..., "param": {"items": {"waterItems": marks}}}.
     */
    public String buildJson() {
        JSONArray list = new JSONArray();
        try {
            // The loop goes by index so that a slot's Type name can be written for effects other
            // than the watermark.
            for (int i = 0; i < mAbsEffectArray.length; i++) {
                PGAbsEffect effect = mAbsEffectArray[i];
                if (effect == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("key", effect.getEffectKey());
                if (effect instanceof PGWatermarkEffect) {
                    // The watermark is written as "Water", not as its slot name WaterMark;
                    // parseParamJson looks for that exact string.
                    item.put("type", "Water");
                    JSONObject items = new JSONObject();
                    // The watermark's parameter string is parsed as a JSON array and nested under
                    // param.items.waterItems.
                    items.put("waterItems", new JSONArray(effect.buildParamJson()));
                    item.put("param", new JSONObject().put("items", items));
                } else {
                    item.put("type", Type.values()[i].name());
                    String param = effect.buildParamJson();
                    // An effect with no parameters is written without a param field.
                    if (param != null) {
                        item.put("param", new JSONObject(param));
                    }
                }
                list.put(item);
            }
            return new JSONObject().put("effectList", list).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException makes the whole result null, not a partial list.
            return null;
        }
    }

    /**
     * Restores the effects of buildJson's form and returns the watermark template it holds, laid
     * out for width x height, or null.
     */
    public WaterMarkTemplate parseParamJson(String json, int width, int height) {
        WaterMarkTemplate watermark = null;
        try {
            // A missing effectList or malformed JSON throws into the catch below, and whatever was
            // already set stays set.
            JSONArray list = new JSONObject(json).getJSONArray("effectList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String type = item.getString("type");
                // The watermark never goes into a slot; if several Water items appear, the last
                // one is returned.
                if ("Water".equals(type)) {
                    JSONArray marks = item.getJSONObject("param").getJSONObject("items").getJSONArray("waterItems");
                    watermark = new WaterMarkTemplate();
                    watermark.setKey(item.optString("key"));
                    watermark.setControls(WaterMarkTemplate.parseControls(width, height, marks.toString()));
                    continue;
                }
                // optString gives "" when key is absent, and for a tilt-shift that chooses the
                // circle kind.
                PGAbsEffect effect = newEffect(type, item.optString("key"));
                if (effect != null) {
                    // The stored key replaces the new effect's default key.
                    if (item.has("key")) {
                        effect.setEffectKey(item.getString("key"));
                    }
                    if (item.has("param")) {
                        effect.parseParamJson(item.getJSONObject("param").toString());
                    }
                    // The existing slots are not cleared first, so slots absent from the JSON keep
                    // their current effects.
                    setEffect(effect);
                }
            }
        } catch (Exception e) {
            // Any failure leaves the slots restored so far and still returns any watermark already
            // read.
            e.printStackTrace();
        }
        return watermark;
    }

    private static PGAbsEffect newEffect(String type, String key) {
        if (Type.TiltShift.name().equals(type)) {
            // The line kind is chosen only when the stored key equals a new line effect's default
            // key; any other key gives the circle kind.
            PGLineTiltShiftEffect line = new PGLineTiltShiftEffect();
            return line.getEffectKey().equals(key) ? line : new PGCircleTiltShiftEffect();
        } else if (Type.Filter.name().equals(type)) {
            return new PGFilterEffect();
        } else if (Type.AdvanceBase.name().equals(type)) {
            return new PGAdvanceEffect();
        } else if (Type.AdvanceHSL.name().equals(type)) {
            return new PGAdvanceHSLHighlightShadowEffect();
        } else if (Type.AdvanceVignette.name().equals(type)) {
            return new PGVignetteEffect();
        } else if (Type.EnhanceHdr.name().equals(type)) {
            return new PGEnhanceEffect();
        } else if (Type.EnhanceSkin.name().equals(type)) {
            return new PGPortraitEffect();
        } else if (Type.Sharpen.name().equals(type)) {
            return new PGFastSharpenEffect();
        }
        // Unknown names, including WaterMark, give null, and the item is skipped.
        return null;
    }
}
