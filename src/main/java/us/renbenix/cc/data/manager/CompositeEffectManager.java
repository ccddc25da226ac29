/*
 * Keeps at most one image-edit effect per slot of the nested Type enum and moves that set between
 * three forms: the slot array, a JSON effect list, and the effect list of a PGEditCoreApi engine.
 * setEffect and parseParamJson place effects into slots by their class. buildJson walks the slots
 * in ordinal order to produce JSON. render and make clear the engine, add each stored effect in
 * that same order, and then start a preview or a file output. The slot-range getters return
 * partial copies around a chosen Type. Every method reads or writes the one shared array, so a
 * later call sees the changes made by any earlier one.
 */
package us.renbenix.cc.data.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.bean.effect.CompositeEffect;
import us.renbenix.cc.bean.effect.EffectItem;
import us.renbenix.cc.bean.effect.Param;
import us.renbenix.cc.bean.effect.ParamFloatItem;
import us.renbenix.cc.bean.effect.ParamItem;
import us.renbenix.cc.bean.effect.ParamNoEffectItem;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.effect.AutoLevelParam;
import us.renbenix.edit.sdk.core.effect.EffectParam;
import us.renbenix.edit.sdk.core.effect.HslParam;
import us.renbenix.edit.sdk.core.effect.LightParam;
import us.renbenix.edit.sdk.core.effect.NormalEffect;
import us.renbenix.edit.sdk.core.effect.OpacityParam;
import us.renbenix.edit.sdk.core.effect.PortraitSkinEffect;
import us.renbenix.edit.sdk.core.effect.SharpenParam;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;
import us.renbenix.edit.sdk.core.effect.VignetteEffect;
import us.renbenix.edit.sdk.core.effect.WaterMarkEffect;

/**
 * Holds at most one effect per CompositeEffectManager.Type slot. It converts the stored set to and
 * from the JSON effect list and hands it to PGEditCoreApi for preview or file output.
 */
public class CompositeEffectManager {

    /**
     * Indexed by CompositeEffectManager.Type ordinal, so the enum order is also the order in which
     * effects are serialized and passed to the render engine. Reordering the enum changes both.
     * Empty slots are null.
     */
    private EffectParam[] mAbsEffectArray = new EffectParam[CompositeEffectManager.Type.values().length];

    /**
     * Builds a JSON string with one effectList entry per recognised effect class. Each entry holds
     * float or no-effect items, and each item records key, effectKey, bounds, step and current
     * value. The watermark does not go through Gson: it is appended afterwards as a hand-built
     * Water entry. The finished text has the shape {"filters_info": {..., "effectList": [...]}}.
     */
    public String buildJson(){
        // 生成JSON
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CompositeEffect parse = new CompositeEffect();

        // Only this loop sets it, and no JSON is produced for it until after the loop.
        WaterMarkEffect waterMarkEffect = null;

        // Entries are appended in array order, so with slots filled through setEffect they come
        // out as EnhanceSkin, EnhanceHdr, Sharpen, Filter, AdvanceBase, AdvanceHSL,
        // AdvanceVignette. The branch is chosen by the object's class, not by its slot, and an
        // object matching none of these classes adds nothing.
        for (EffectParam effectParam : mAbsEffectArray){
            if(effectParam != null){
                if(effectParam instanceof PortraitSkinEffect){
                    PortraitSkinEffect portraitSkinEffect = (PortraitSkinEffect) effectParam;
                    EffectItem skinEffect = new EffectItem();
                    // The JSON type string is the enum constant's name, and parseParamJson
                    // compares it against literal strings, so renaming the constant stops the
                    // entry from being read back.
                    skinEffect.type = CompositeEffectManager.Type.EnhanceSkin.name();
                    skinEffect.param = new Param();

                    List<ParamItem> floatItems = new ArrayList<>();
                    // parseParamJson finds this item only by the exact pair Strong and
                    // Portrait_Skin_Full and reads only its value. The default, bounds and step
                    // written here are never read back by that method.
                    ParamFloatItem strongItem = new ParamFloatItem();
                    strongItem.defaultValue = portraitSkinEffect.getDefaultStrength();
                    strongItem.effectKey = "Portrait_Skin_Full";
                    strongItem.key = "Strong";
                    strongItem.max = portraitSkinEffect.getMaxStrength();
                    strongItem.min = portraitSkinEffect.getMinStrength();
                    strongItem.noEffectValue = portraitSkinEffect.getDefaultStrength();
                    strongItem.step = portraitSkinEffect.getStrengthStep();
                    strongItem.type = "FloatItem";
                    strongItem.value = portraitSkinEffect.getStrength();

                    floatItems.add(strongItem);
                    skinEffect.param.items.put("floatItems",floatItems);

                    parse.effectList.add(skinEffect);
                }else if(effectParam instanceof AutoLevelParam){
                    AutoLevelParam autoLevelParam = (AutoLevelParam) effectParam;
                    EffectItem hdrEffect = new EffectItem();
                    hdrEffect.type = CompositeEffectManager.Type.EnhanceHdr.name();
                    hdrEffect.param = new Param();

                    List<ParamItem> hdrItems = new ArrayList<>();
                    ParamFloatItem hightLightItem = new ParamFloatItem();
                    hightLightItem.defaultValue = autoLevelParam.getHighlightDefault();
                    // Highlight and Shadow share effectKey HDR_Light_L, while Level uses
                    // Enhance_AutoLevel. parseParamJson matches these same pairs, so changing one
                    // side makes the value fall back to a fresh AutoLevelParam's default on
                    // reload.
                    hightLightItem.effectKey = "HDR_Light_L";
                    hightLightItem.key = "Highlight";
                    hightLightItem.max = autoLevelParam.getHighlightMax();
                    hightLightItem.min = autoLevelParam.getHighlightMin();
                    hightLightItem.noEffectValue = autoLevelParam.getHighlightDefault();
                    hightLightItem.step = autoLevelParam.getHighlightStep();
                    hightLightItem.type = "FloatItem";
                    hightLightItem.value = autoLevelParam.getHighlight();
                    hdrItems.add(hightLightItem);

                    ParamFloatItem shadowItem = new ParamFloatItem();
                    shadowItem.defaultValue = autoLevelParam.getShadowDefault();
                    shadowItem.effectKey = "HDR_Light_L";
                    shadowItem.key = "Shadow";
                    shadowItem.max = autoLevelParam.getShadowMax();
                    shadowItem.min = autoLevelParam.getShadowMin();
                    shadowItem.noEffectValue = autoLevelParam.getShadowDefault();
                    shadowItem.step = autoLevelParam.getShadowStep();
                    shadowItem.type = "FloatItem";
                    shadowItem.value = autoLevelParam.getShadow();
                    hdrItems.add(shadowItem);

                    ParamFloatItem levelItem = new ParamFloatItem();
                    levelItem.defaultValue = autoLevelParam.getLevelDefault();
                    levelItem.effectKey = "Enhance_AutoLevel";
                    levelItem.key = "Level";
                    levelItem.max = autoLevelParam.getLevelMax();
                    levelItem.min = autoLevelParam.getLevelMin();
                    levelItem.noEffectValue = autoLevelParam.getLevelDefault();
                    levelItem.step = autoLevelParam.getLevelStep();
                    levelItem.type = "FloatItem";
                    levelItem.value = autoLevelParam.getLevel();
                    hdrItems.add(levelItem);

                    hdrEffect.param.items.put("floatItems",hdrItems);
                    parse.effectList.add(hdrEffect);

                }else if(effectParam instanceof SharpenParam){
                    SharpenParam sharpenParam = (SharpenParam) effectParam;
                    EffectItem sharpenEffect = new EffectItem();
                    sharpenEffect.type = CompositeEffectManager.Type.Sharpen.name();
                    sharpenEffect.param = new Param();

                    List<ParamItem> sharpenItems = new ArrayList<>();

                    ParamFloatItem sharpenItem = new ParamFloatItem();
                    sharpenItem.defaultValue = sharpenParam.getSharpnessDefault();
                    sharpenItem.effectKey = "FastSharpen_AutoFit";
                    // This key is the lower-case sharpness, unlike the capitalised keys of the
                    // other effects, and parseParamJson compares it case-sensitively.
                    sharpenItem.key = "sharpness";
                    sharpenItem.max = sharpenParam.getSharpnessMax();
                    sharpenItem.min = sharpenParam.getSharpnessMin();
                    sharpenItem.noEffectValue = sharpenParam.getSharpnessDefault();
                    sharpenItem.step = sharpenParam.getSharpnessStep();
                    sharpenItem.type = "FloatItem";
                    sharpenItem.value = sharpenParam.getSharpness();

                    sharpenItems.add(sharpenItem);

                    sharpenEffect.param.items.put("floatItems",sharpenItems);

                    parse.effectList.add(sharpenEffect);
                }else if(effectParam instanceof OpacityParam){
                    // A filter entry carries the filter's name in key and, when the engine lists
                    // it, that filter's parameter set as a JSON text in name.
                    OpacityParam effect = (OpacityParam)effectParam;
                    EffectItem filterEffect = new EffectItem();
                    filterEffect.type = CompositeEffectManager.Type.Filter.name();
                    filterEffect.key = effect.getName();

                    // 处理滤镜效果
                    List<EffectInfo> filters=PGEditCoreApi.getFilters();
                    String tempValue=null;
                    JSONObject jsonObj = null;
                    // Only the first group returned by getFilters is searched. When getFilters
                    // returns no groups, or no item's name matches, name is left as EffectItem
                    // created it and only key identifies the filter.
                    if(filters.size() > 0){
                        EffectInfo effectInfo = filters.get(0);

                        for (us.renbenix.edit.sdk.core.model.EffectItem filterItem : PGEditCoreApi.getEffectsByKey(effectInfo.key)) {
                            // 与滤镜名字相同,用相同名字对应的key,判断是否是当前滤镜
                            if(!filterItem.name.equals(effect.getName())){
                                continue;
                            }

                            // A fresh object is made for each matching item, so if several items
                            // share the name, the last one's parameters end up in name. For
                            // example, params a and b holding "1" and "2" become a text such as
                            // {"a":"1","b":"2"}.
                            jsonObj = new JSONObject();
                            // 解析參數
                            for (String key : filterItem.params.keySet()) {
                                // Each value is a String, so numbers appear quoted in the
                                // resulting text.
                                tempValue = filterItem.params.get(key).value;
                                try {
                                    jsonObj.put(key, tempValue);
                                } catch (JSONException e) {
                                    // A failed put skips only that parameter; the remaining keys
                                    // are still added.
                                    e.printStackTrace();
                                }
                            }
                            filterEffect.name = jsonObj.toString();
                        }
                    }

                    filterEffect.param = new Param();

                    List<ParamItem> filterItems = new ArrayList<>();
                    ParamNoEffectItem noEffectItem = new ParamNoEffectItem();
                    // Opacity uses a fixed 0 to 100 scale in steps of 1, with 100 as default and 0
                    // as the no-effect value. These constants do not depend on the effect object.
                    noEffectItem.defaultValue = 100f;
                    noEffectItem.effectKey = "";
                    noEffectItem.key = "EffectOpacity";
                    noEffectItem.max = 100f;
                    noEffectItem.min = 0f;
                    noEffectItem.noEffectValue = 0f;
                    noEffectItem.step = 1f;
                    noEffectItem.type = "NoEffectItem";
                    // parseParamJson reads this value back with getInt, so a fractional opacity
                    // such as 55.7 returns as 55.
                    noEffectItem.value = effect.getOpacity();

                    filterItems.add(noEffectItem);
                    // Stored under noEffectItems rather than floatItems; parseParamJson looks for
                    // exactly this name when rebuilding the filter.
                    filterEffect.param.items.put("noEffectItems",filterItems);

                    parse.effectList.add(filterEffect);
                }else if(effectParam instanceof LightParam){
                    // All six sliders use effectKey LightZ_Base, and parseParamJson tells them
                    // apart only by key, so the six key strings must match the ones it tests.
                    LightParam lightParam = (LightParam) effectParam;
                    EffectItem baseEffect = new EffectItem();
                    baseEffect.type = CompositeEffectManager.Type.AdvanceBase.name();
                    baseEffect.param = new Param();

                    List<ParamItem> baseItems = new ArrayList<>();

                    ParamFloatItem saturationItem = new ParamFloatItem();
                    saturationItem.defaultValue = lightParam.getSaturationDefault();
                    saturationItem.effectKey = "LightZ_Base";
                    saturationItem.key = "Saturation";
                    saturationItem.max = lightParam.getSaturationMax();
                    saturationItem.min = lightParam.getSaturationMin();
                    saturationItem.noEffectValue = lightParam.getSaturationDefault();
                    saturationItem.step = lightParam.getSaturationStep();
                    saturationItem.type = "FloatItem";
                    saturationItem.value = lightParam.getSaturation();

                    baseItems.add(saturationItem);

                    ParamFloatItem vibranceItem = new ParamFloatItem();
                    vibranceItem.defaultValue = lightParam.getVibranceDefault();
                    vibranceItem.effectKey = "LightZ_Base";
                    vibranceItem.key = "Vibrance";
                    vibranceItem.max = lightParam.getVibranceMax();
                    vibranceItem.min = lightParam.getVibranceMin();
                    vibranceItem.noEffectValue = lightParam.getVibranceDefault();
                    vibranceItem.step = lightParam.getVibranceStep();
                    vibranceItem.type = "FloatItem";
                    vibranceItem.value = lightParam.getVibrance();

                    baseItems.add(vibranceItem);

                    ParamFloatItem exposureItem = new ParamFloatItem();
                    exposureItem.defaultValue = lightParam.getExposureDefault();
                    exposureItem.effectKey = "LightZ_Base";
                    exposureItem.key = "Exposure";
                    exposureItem.max = lightParam.getExposureMax();
                    exposureItem.min = lightParam.getExposureMin();
                    exposureItem.noEffectValue = lightParam.getExposureDefault();
                    exposureItem.step = lightParam.getExposureStep();
                    exposureItem.type = "FloatItem";
                    exposureItem.value = lightParam.getExposure();

                    baseItems.add(exposureItem);

                    ParamFloatItem temperatureItem = new ParamFloatItem();
                    temperatureItem.defaultValue = lightParam.getTemperatureDefault();
                    temperatureItem.effectKey = "LightZ_Base";
                    temperatureItem.key = "Temperature";
                    temperatureItem.max = lightParam.getTemperatureMax();
                    temperatureItem.min = lightParam.getTemperatureMin();
                    temperatureItem.noEffectValue = lightParam.getTemperatureDefault();
                    temperatureItem.step = lightParam.getTemperatureStep();
                    temperatureItem.type = "FloatItem";
                    temperatureItem.value = lightParam.getTemperature();

                    baseItems.add(temperatureItem);

                    ParamFloatItem hueItem = new ParamFloatItem();
                    hueItem.defaultValue = lightParam.getHueDefault();
                    hueItem.effectKey = "LightZ_Base";
                    hueItem.key = "Hue";
                    hueItem.max = lightParam.getHueMax();
                    hueItem.min = lightParam.getHueMin();
                    hueItem.noEffectValue = lightParam.getHueDefault();
                    hueItem.step = lightParam.getHueStep();
                    hueItem.type = "FloatItem";
                    hueItem.value = lightParam.getHue();

                    baseItems.add(hueItem);

                    ParamFloatItem contrastItem = new ParamFloatItem();
                    contrastItem.defaultValue = lightParam.getContrastDefault();
                    contrastItem.effectKey = "LightZ_Base";
                    contrastItem.key = "Contrast";
                    contrastItem.max = lightParam.getContrastMax();
                    contrastItem.min = lightParam.getContrastMin();
                    contrastItem.noEffectValue = lightParam.getContrastDefault();
                    contrastItem.step = lightParam.getContrastStep();
                    contrastItem.type = "FloatItem";
                    contrastItem.value = lightParam.getContrast();

                    baseItems.add(contrastItem);

                    baseEffect.param.items.put("floatItems",baseItems);

                    parse.effectList.add(baseEffect);
                }else if(effectParam instanceof HslParam){
                    HslParam hslParam = (HslParam) effectParam;
                    EffectItem hslEffect = new EffectItem();
                    hslEffect.type = CompositeEffectManager.Type.AdvanceHSL.name();
                    hslEffect.param = new Param();

                    List<ParamItem> hslItems = new ArrayList<>();

                    // Two sliders under effectKey LightZ_HSL; the Shadow item is listed before the
                    // Highlight item.
                    ParamFloatItem shadowItem = new ParamFloatItem();
                    shadowItem.defaultValue = hslParam.getShadowDefault();
                    shadowItem.effectKey = "LightZ_HSL";
                    shadowItem.key = "Shadow";
                    shadowItem.max = hslParam.getShadowMax();
                    shadowItem.min = hslParam.getShadowMin();
                    shadowItem.noEffectValue = hslParam.getShadowDefault();
                    shadowItem.step = hslParam.getShadowStep();
                    shadowItem.type = "FloatItem";
                    shadowItem.value = hslParam.getShadow();

                    hslItems.add(shadowItem);
                    hslEffect.param.items.put("floatItems",hslItems);

                    ParamFloatItem highLightItem = new ParamFloatItem();
                    highLightItem.defaultValue = hslParam.getHighlightDefault();
                    highLightItem.effectKey = "LightZ_HSL";
                    highLightItem.key = "Highlight";
                    highLightItem.max = hslParam.getHighlightMax();
                    highLightItem.min = hslParam.getHighlightMin();
                    highLightItem.noEffectValue = hslParam.getHighlightDefault();
                    highLightItem.step = hslParam.getHighlightStep();
                    highLightItem.type = "FloatItem";
                    highLightItem.value = hslParam.getHighlight();

                    hslItems.add(highLightItem);
                    // The same list is put again after the second add, so the final put happens
                    // once both items are in it.
                    hslEffect.param.items.put("floatItems",hslItems);

                    parse.effectList.add(hslEffect);
                }else if(effectParam instanceof VignetteEffect){
                    VignetteEffect vignetteParam = (VignetteEffect) effectParam;
                    EffectItem vignetteEffect = new EffectItem();
                    vignetteEffect.type = CompositeEffectManager.Type.AdvanceVignette.name();
                    vignetteEffect.param = new Param();

                    List<ParamItem> vignetteItems = new ArrayList<>();

                    // The range item's bounds are constants (0 to 1, step 0.01, default 0.9,
                    // no-effect 0); only its value comes from the effect object.
                    ParamFloatItem vignetteRangeItem = new ParamFloatItem();
                    vignetteRangeItem.defaultValue = 0.9f;
                    vignetteRangeItem.effectKey = "LightZ_Vignette";
                    vignetteRangeItem.key = "vignetteRange";
                    vignetteRangeItem.max = 1f;
                    vignetteRangeItem.min = 0f;
                    vignetteRangeItem.noEffectValue = 0f;
                    vignetteRangeItem.step = 0.01f;
                    vignetteRangeItem.type = "FloatItem";
                    vignetteRangeItem.value = vignetteParam.getVignetteRange();

                    vignetteItems.add(vignetteRangeItem);
                    vignetteEffect.param.items.put("floatItems",vignetteItems);

                    // The default, bounds and step for this item come from the getters named on
                    // each line. parseParamJson ignores all of them and restores only value.
                    ParamFloatItem vignetteStrong = new ParamFloatItem();
                    vignetteStrong.defaultValue = vignetteParam.getMinVignetteStrong();
                    vignetteStrong.effectKey = "LightZ_Vignette";
                    vignetteStrong.key = "vignetteStrong";
                    vignetteStrong.max = vignetteParam.getMaxVignetteRange();
                    vignetteStrong.min = vignetteParam.getMinVignetteRange();
                    vignetteStrong.noEffectValue = vignetteParam.getMinVignetteStrong();
                    vignetteStrong.step = vignetteParam.getVignetteRangeStep();
                    vignetteStrong.type = "FloatItem";
                    vignetteStrong.value = vignetteParam.getVignetteStrong();

                    vignetteItems.add(vignetteStrong);
                    vignetteEffect.param.items.put("floatItems",vignetteItems);

                    ParamFloatItem centerStrong = new ParamFloatItem();
                    centerStrong.defaultValue = vignetteParam.getMinVignetteScale();
                    centerStrong.effectKey = "LightZ_Vignette";
                    centerStrong.key = "centerStrong";
                    centerStrong.max = vignetteParam.getMaxCenterStrong();
                    centerStrong.min = vignetteParam.getMinCenterStrong();
                    centerStrong.noEffectValue = vignetteParam.getMinVignetteScale();
                    centerStrong.step = vignetteParam.getCenterStrongStep();
                    centerStrong.type = "FloatItem";
                    centerStrong.value = vignetteParam.getCenterStrong();

                    vignetteItems.add(centerStrong);
                    vignetteEffect.param.items.put("floatItems",vignetteItems);

                    parse.effectList.add(vignetteEffect);
                }else if(effectParam instanceof WaterMarkEffect){
                    // Only remembered here; its entry is added with org.json after Gson has
                    // serialized the others.
                    waterMarkEffect = (WaterMarkEffect) effectParam;
                }
            }
        }

        // 只有存在水印效果时才生成 JSON
        String json = null;
        // For example, with only the Sharpen and Filter slots filled, the loop builds two entries
        // but the method still returns null.
        if(waterMarkEffect != null) {
            // If anything below throws JSONException, json keeps this unwrapped Gson text without
            // the Water entry, and that text is returned.
            json = gson.toJson(parse);
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject effect = new JSONObject();
                effect.put("type", "Water");

                JSONObject paramsObj = new JSONObject();
                // waterItems holds the watermark's control list as a JSON array, which
                // parseParamJson later passes back as text to WaterMarkEffect.createWaterMarkInfo.
                JSONArray jsArray = new JSONArray(waterMarkEffect.getWaterControls());
                paramsObj.put("waterItems", jsArray);

                String title = waterMarkEffect.getTitle();
                String key = waterMarkEffect.getKey();

                // put returns the same JSONObject, which lets name and key be set in one chain.
                // With org.json, a null title or key removes that field instead of writing null.
                effect.put("name", title).put("key", key);

                JSONObject wObj = new JSONObject();
                wObj.put("items", paramsObj);

                effect.put("param", wObj);
                // Appended after the Gson entries, so Water is the last entry in effectList
                // whatever the WaterMark slot's ordinal. getJSONArray throws into the catch if the
                // Gson text has no effectList array.
                jsonObject.getJSONArray("effectList").put(effect);

                JSONObject outEffect = new JSONObject();
                // The whole document is nested under filters_info. parseParamJson reads effectList
                // at the top level, so it expects the inner object, not this outer wrapper.
                outEffect.put("filters_info", jsonObject);

                json = outEffect.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * position is a Type ordinal, and a value outside 0 to Type.values().length - 1 throws
     * ArrayIndexOutOfBoundsException. The cleared slot is left out of later buildJson, render and
     * make calls.
     */
    public void clearEffect(int position){
        mAbsEffectArray[position] = null;
    }

    /**
     * Returns null for an empty slot; the same index range as clearEffect applies.
     */
    public EffectParam getAbsEffect(int position){
        return mAbsEffectArray[position];
    }

    /**
     * Returns the manager's own array, not a copy. A caller that writes into it changes what
     * buildJson, render and make use, and bypasses setEffect's class-to-slot mapping.
     */
    public EffectParam[] getAbsEffectArray(){
        return mAbsEffectArray;
    }

    /**
     * When the Filter slot is empty, a new OpacityParam is returned but not stored, so edits to it
     * count only after it is passed to setEffect. The cast relies on OpacityParam being the only
     * class setEffect puts in that slot.
     */
    public OpacityParam getFilterEffect(){
        return mAbsEffectArray[CompositeEffectManager.Type.Filter.ordinal()] == null ? new OpacityParam() : (OpacityParam) mAbsEffectArray[CompositeEffectManager.Type.Filter.ordinal()];
    }

    /**
     * Returns a new full-length array holding the given slot and every later one, with earlier
     * positions null. For example, for Filter (ordinal 4) indices 4 through 10 are copied and 0
     * through 3 stay null. The result is never null, even when every copied slot is empty.
     */
    public EffectParam[] getPostAbsEffect(CompositeEffectManager.Type currentEffectType){
        EffectParam[] effectParams = new EffectParam[CompositeEffectManager.Type.values().length];
        for (int n = currentEffectType.ordinal() ; n < CompositeEffectManager.Type.values().length ; n++){
            effectParams[n] = mAbsEffectArray[n];
        }
        return effectParams;
    }

    /**
     * Copies only the slots strictly before the given type and returns null when all of them are
     * empty, so callers must handle null. For example, for EnhanceSkin (ordinal 1) only the
     * TiltShift slot is examined; for TiltShift the loop never runs and the result is always null.
     */
    public EffectParam[] getPreAbsEffect(CompositeEffectManager.Type currentEffectType){
        EffectParam[] effectParams = new EffectParam[CompositeEffectManager.Type.values().length];
        int nonNullNum = 0;
        for (int n = 0 ; n < currentEffectType.ordinal() ; n++){
            if(mAbsEffectArray[n] != null){
                nonNullNum++;
            }
            effectParams[n] = mAbsEffectArray[n];
        }
        return nonNullNum == 0 ? null : effectParams;
    }



    /**
     * Copies every slot whose object is neither a TiltShiftLineEffect nor a TiltShiftParam and
     * leaves those positions null. It returns null when nothing else is stored. The test is by
     * class, so a tilt-shift object is dropped whichever slot holds it.
     */
    public EffectParam[] getTiltShiftPreAbsEffect(){
        EffectParam[] effectParams = new EffectParam[CompositeEffectManager.Type.values().length];
        int nonNullNum = 0;
        for (int n = 0 ; n < CompositeEffectManager.Type.values().length ; n++){
            if(mAbsEffectArray[n] != null) {// 剔除移轴效果
                if(!(mAbsEffectArray[n] instanceof TiltShiftLineEffect) && !(mAbsEffectArray[n] instanceof TiltShiftParam)){
                    nonNullNum++;
                    effectParams[n] = mAbsEffectArray[n];
                }
            }
        }
        return nonNullNum == 0 ? null : effectParams;
    }


    /**
     * True as soon as one slot is non-null; the loop stops at the first one it finds.
     */
    public boolean hasEffect(){
        boolean has = false;
        EffectParam[] absEffectArray = this.mAbsEffectArray;
        for (EffectParam effectParam : absEffectArray){
            if(effectParam != null){
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Preview without a completion callback; passes null as the callback to the four-argument
     * form.
     */
    public void render(PGEditCoreApi editCore,Bitmap bitmap,Rect rect){
        render(editCore,bitmap,rect,null);
    }

    public void render(PGEditCoreApi editCore,Bitmap bitmap,Rect rect,EditCallback callback){
        render(editCore,getAbsEffectArray(),bitmap,rect,callback);
    }

    /**
     * clearEffects runs first so that effects from an earlier render or make on the same engine do
     * not pile up. Effects are added in slot order, which is the order the engine receives them.
     * When every slot is empty, a NormalEffect is added so the engine still has one effect, and
     * prepareRender is called only once the list is complete.
     */
    private void render(PGEditCoreApi editCore,EffectParam[] effectParams,Bitmap bitmap,Rect rect,EditCallback callback){

        editCore.clearEffects();
        int effectCount=0;
        for (EffectParam effectParam : effectParams) {
            if (effectParam != null) {
                editCore.addEffect(effectParam);
                effectCount++;
            }
        }
        if(effectCount == 0){
            editCore.addEffect(new NormalEffect());
        }
        editCore.prepareRender(bitmap,rect,callback);
    }

    /**
     * Sets up the engine's effects the same way as the private render, then writes the file
     * through makeImage instead of preparing a preview. Any change to how effects are added has to
     * be made in both places, or preview and output will differ.
     */
    public void make(PGEditCoreApi editCore,String input,String output,int outputSize,EditCallback callback){

        editCore.clearEffects();
        int effectCount=0;
        for (EffectParam effectParam : getAbsEffectArray()) {
            if (effectParam != null) {
                editCore.addEffect(effectParam);
                effectCount++;
            }
        }
        if (effectCount == 0) {
            editCore.addEffect(new NormalEffect());
        }

        editCore.makeImage(input,output,outputSize,callback);
    }

    /**
     * Picks the slot from the object's class and replaces whatever was there. An object of any
     * other class, or null, is ignored without error. No branch targets the Lighting or Frame
     * slots, and both tilt-shift classes share the TiltShift slot, so storing one replaces the
     * other.
     */
    public void setEffect(EffectParam absEffect){
        if(absEffect instanceof OpacityParam){
            mAbsEffectArray[CompositeEffectManager.Type.Filter.ordinal()] = absEffect;
        }else if(absEffect instanceof VignetteEffect){
            mAbsEffectArray[CompositeEffectManager.Type.AdvanceVignette.ordinal()] = absEffect;
        }else if(absEffect instanceof HslParam){
            mAbsEffectArray[CompositeEffectManager.Type.AdvanceHSL.ordinal()] = absEffect;
        }else if(absEffect instanceof LightParam){
            mAbsEffectArray[CompositeEffectManager.Type.AdvanceBase.ordinal()] = absEffect;
        }else if(absEffect instanceof AutoLevelParam){
            mAbsEffectArray[CompositeEffectManager.Type.EnhanceHdr.ordinal()] = absEffect;
        }else if(absEffect instanceof PortraitSkinEffect){
            mAbsEffectArray[CompositeEffectManager.Type.EnhanceSkin.ordinal()] = absEffect;
        }else if(absEffect instanceof SharpenParam){
            mAbsEffectArray[CompositeEffectManager.Type.Sharpen.ordinal()] = absEffect;
        }else if(absEffect instanceof TiltShiftParam || absEffect instanceof TiltShiftLineEffect){
            mAbsEffectArray[CompositeEffectManager.Type.TiltShift.ordinal()] = absEffect;
        }else if(absEffect instanceof WaterMarkEffect){
            mAbsEffectArray[CompositeEffectManager.Type.WaterMark.ordinal()] = absEffect;
        }
    }

    /**
     * Rebuilds effects from an effectList JSON document and stores each one through setEffect.
     * Returns the watermark template built from a Water entry, or null if none was read. Nothing
     * is cleared first, so slots that the JSON does not mention keep their old contents. width and
     * height are used only for createWaterMarkInfo.
     */
    public WaterMarkTemplate parseParamJson(String json,int width,int height) {
        WaterMarkTemplate watermark = null;
        // absEffect persists across iterations. For a Water, TiltShift or unknown entry it still
        // holds the previous entry's object, so setEffect at the end stores that same object in
        // its own slot again. Before the first recognised effect it is null, and setEffect ignores
        // it.
        EffectParam absEffect = null;
        try {
            JSONObject root = new JSONObject(json);//解析root
            // effectList must be at the top level of the given text; a missing field or a
            // non-array value throws into the catch below.
            JSONArray effectList = root.getJSONArray("effectList");
            for (int i= 0 ; i < effectList.length() ; i++){
                JSONObject effectItem = effectList.getJSONObject(i);
                String effectType = effectItem.getString("type");
                if(effectType.equals("EnhanceSkin")){
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray floatItems = items.getJSONArray("floatItems");
                    // Starts from a new PortraitSkinEffect, so a parameter absent from the JSON
                    // takes that class's default, not the value stored before.
                    PortraitSkinEffect abs = new PortraitSkinEffect();
                    absEffect = abs;
                    for (int j = 0 ; j < floatItems.length() ; j++){
                        JSONObject floatItem = floatItems.getJSONObject(j);
                        // Matches on both key and effectKey; an item whose strings differ from the
                        // ones buildJson writes is skipped without error.
                        if("Strong".equals(floatItem.getString("key")) && "Portrait_Skin_Full".equals(floatItem.getString("effectKey"))){
                            abs.setStrength((float)floatItem.getDouble("value"));
                        }
                    }
                }else if(effectType.equals("Filter")){
                    // The filter's key becomes its name. The parameter JSON that buildJson writes
                    // into name is not read back.
                    String oldFilterName = effectItem.getString("key");
                    OpacityParam abs = new OpacityParam();
                    absEffect = abs;
                    String filterName = oldFilterName;
                    abs.setName(filterName);
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    // When noEffectItems is absent, the opacity stays at a new OpacityParam's
                    // default.
                    if(items != null && items.has("noEffectItems")){
                        JSONArray noEffectItems = items.getJSONArray("noEffectItems");
                        for (int j = 0 ; j < noEffectItems.length() ; j++){
                            JSONObject noEffectItem = noEffectItems.getJSONObject(j);
                            if("EffectOpacity".equals(noEffectItem.getString("key"))){
                                // getInt truncates a fractional number; for example, 72.9 becomes
                                // 72.
                                abs.setOpacity(noEffectItem.getInt("value"));
                            }
                        }
                    }
                }else if(effectType.equals("AdvanceHSL")){
                    HslParam abs = new HslParam();
                    absEffect = abs;
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray floatItems = items.getJSONArray("floatItems");
                    for (int j = 0 ; j < floatItems.length() ; j++){
                        JSONObject floatItem = floatItems.getJSONObject(j);
                        if("Shadow".equals(floatItem.getString("key")) && "LightZ_HSL".equals(floatItem.getString("effectKey"))){
                            abs.setShadow((float)floatItem.getDouble("value"));
                        }else if("Highlight".equals(floatItem.getString("key")) && "LightZ_HSL".equals(floatItem.getString("effectKey"))){
                            abs.setHighlight((float)floatItem.getDouble("value"));
                        }
                    }
                }else if(effectType.equals("AdvanceVignette")){
                    VignetteEffect abs = new VignetteEffect();
                    absEffect = abs;
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray floatItems = items.getJSONArray("floatItems");
                    for (int j = 0 ; j < floatItems.length() ; j++){
                        JSONObject floatItem = floatItems.getJSONObject(j);
                        if("vignetteRange".equals(floatItem.getString("key")) && "LightZ_Vignette".equals(floatItem.getString("effectKey"))){
                            abs.setVignetteRange((float)floatItem.getDouble("value"));
                        }else if("vignetteStrong".equals(floatItem.getString("key")) && "LightZ_Vignette".equals(floatItem.getString("effectKey"))){
                            abs.setVignetteStrong((float)floatItem.getDouble("value"));
                        }else if("centerStrong".equals(floatItem.getString("key")) && "LightZ_Vignette".equals(floatItem.getString("effectKey"))){
                            abs.setCenterStrong((float)floatItem.getDouble("value"));
                        }
                    }
                }else if(effectType.equals("AdvanceBase")){
                    LightParam abs = new LightParam();
                    absEffect = abs;
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    // When floatItems is absent, the LightParam is still stored, with all six
                    // values at their defaults.
                    if(items != null && items.has("floatItems")){
                        JSONArray floatItems = items.getJSONArray("floatItems");
                        for (int j = 0 ; j < floatItems.length() ; j++){
                            JSONObject floatItem = floatItems.getJSONObject(j);
                            if("Saturation".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setSaturation((float)floatItem.getDouble("value"));
                            }else if("Vibrance".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setVibrance((float)floatItem.getDouble("value"));
                            }else if("Exposure".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setExposure((float)floatItem.getDouble("value"));
                            }else if("Temperature".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setTemperature((float)floatItem.getDouble("value"));
                            }else if("Hue".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setHue((float)floatItem.getDouble("value"));
                            }else if("Contrast".equals(floatItem.getString("key")) && "LightZ_Base".equals(floatItem.getString("effectKey"))){
                                abs.setContrast((float)floatItem.getDouble("value"));
                            }
                        }
                    }
                }else if(effectType.equals("NewTiltShift") || effectType.equals("TiltShift")){
                }else if(effectType.equals("EnhanceHdr")){
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray floatItems = items.getJSONArray("floatItems");
                    AutoLevelParam abs = new AutoLevelParam();
                    absEffect = abs;
                    for (int j = 0 ; j < floatItems.length() ; j++){
                        JSONObject floatItem = floatItems.getJSONObject(j);
                        if("Highlight".equals(floatItem.getString("key")) && "HDR_Light_L".equals(floatItem.getString("effectKey"))){
                            abs.setHighlight((float)floatItem.getDouble("value"));
                        }else if("Shadow".equals(floatItem.getString("key")) && "HDR_Light_L".equals(floatItem.getString("effectKey"))){
                            abs.setShadow((float)floatItem.getDouble("value"));
                        }else if("Level".equals(floatItem.getString("key")) && "Enhance_AutoLevel".equals(floatItem.getString("effectKey"))){
                            abs.setLevel((float)floatItem.getDouble("value"));
                        }
                    }
                }else if(effectType.equals("Sharpen")){
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray floatItems = items.getJSONArray("floatItems");
                    SharpenParam abs = new SharpenParam();
                    absEffect = abs;
                    for (int j = 0 ; j < floatItems.length() ; j++){
                        JSONObject floatItem = floatItems.getJSONObject(j);
                        if("sharpness".equals(floatItem.getString("key")) && "FastSharpen_AutoFit".equals(floatItem.getString("effectKey"))){
                            abs.setSharpness((float) floatItem.getDouble("value"));
                        }
                    }
                }else if(effectType.equals("Water")){
                    JSONObject param = effectItem.getJSONObject("param");
                    JSONObject items = param.getJSONObject("items");
                    JSONArray waterItems = items.getJSONArray("waterItems");
                    // optString avoids an exception when key is missing. A later Water entry
                    // replaces the template built from an earlier one.
                    watermark = WaterMarkEffect.createWaterMarkInfo(width, height ,effectItem.optString("key"), waterItems.toString());
                }
                // Runs once per entry, so a later entry of the same type overwrites the slot
                // filled by an earlier one.
                setEffect(absEffect);
            }
        }catch (Exception e){
            // Any failure, including a missing field in one entry, stops all remaining entries.
            // Effects stored before the failure stay set, and a watermark already built is still
            // returned.
            e.printStackTrace();
        }
        return watermark;
    }

    /**
     * The ordinal order fixes the array slot, the serialization order and the order in which the
     * engine receives effects. The constant names double as the JSON type strings that buildJson
     * writes and parseParamJson matches, except the watermark, which is written and read as Water.
     * Adding a constant grows the slot array automatically.
     */
    public enum Type {
        TiltShift,
        EnhanceSkin,
        EnhanceHdr,
        Sharpen,
        Filter,
        AdvanceBase,
        AdvanceHSL,
        AdvanceVignette,
        /**
         * No setEffect branch and no buildJson or parseParamJson case uses Lighting or Frame;
         * these slots change only through direct writes into the array from getAbsEffectArray, or
         * through clearEffect.
         */
        Lighting,
        Frame,
        WaterMark
    }
}
