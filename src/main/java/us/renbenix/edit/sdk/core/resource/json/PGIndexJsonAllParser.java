/*
 * Turns an index file's JSON text into a tree of PGEftPkg objects. parse walks "types", parsePkg
 * walks each package's "efts", parseEft reads each effect with its optional params and texture,
 * and parseParam reads each parameter. Required keys are read with get* methods, which throw
 * JSONException when a key is missing and abort the whole parse. Optional keys fall back to
 * defaults, some taken from the enclosing object. readLanguage and languageToJson convert the
 * language map to and from its JSON form, and PGDbReader uses readLanguage on a stored language
 * column.
 */
package us.renbenix.edit.sdk.core.resource.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.PGDispInfo;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGLanguageInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

/**
 * Parses the index file of an effect package whose usage is All: every package under "types" with
 * its display information and its effects, their parameters and textures. Keys that a package
 * leaves out are inherited from what contains them.
 */
public class PGIndexJsonAllParser {

    public List<PGEftPkg> parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing "types" throws instead of giving an empty list; an empty array gives an empty
        // list.
        JSONArray types = root.getJSONArray("types");
        List<PGEftPkg> result = new ArrayList<PGEftPkg>();
        for (int i = 0; i < types.length(); i++) {
            result.add(parsePkg(types.getJSONObject(i)));
        }
        return result;
    }

    private PGEftPkg parsePkg(JSONObject obj) throws JSONException {
        PGEftPkg pkg = new PGEftPkg();
        pkg.eft_pkg_key = obj.getString("eft_pkg_key");
        pkg.guid = obj.getString("guid");
        pkg.type = obj.getString("type");
        // A missing pkg_group_key falls back to the package type, so type "filter" gives group
        // "filter"; ver_int falls back to 0.
        pkg.pkg_group_key = obj.optString("pkg_group_key", pkg.type);
        pkg.ver_int = obj.optInt("ver_int", 0);
        PGEftPkgDispInfo dispInfo = new PGEftPkgDispInfo();
        dispInfo.eft_pkg_key = pkg.eft_pkg_key;
        // A package without disp_info still gets a PGEftPkgDispInfo that holds only its key.
        readDispInfo(obj.optJSONObject("disp_info"), dispInfo);
        pkg.eft_pkg_disp_info = dispInfo;
        pkg.eft_list = new ArrayList<PGEft>();
        // "efts" is required, but it may be an empty array.
        JSONArray efts = obj.getJSONArray("efts");
        for (int i = 0; i < efts.length(); i++) {
            pkg.eft_list.add(parseEft(efts.getJSONObject(i), pkg.eft_pkg_key));
        }
        return pkg;
    }

    private PGEft parseEft(JSONObject obj, String pkgKey) throws JSONException {
        PGEft eft = new PGEft();
        eft.eft_key = obj.getString("eft_key");
        eft.eft_pkg_key = pkgKey;
        eft.gpu_cmd = obj.getString("gpu_cmd");
        // preview_cmd falls back to gpu_cmd, cpu_cmd to an empty string, and live_preview to 1.
        eft.preview_cmd = obj.optString("preview_cmd", eft.gpu_cmd);
        eft.cpu_cmd = obj.optString("cpu_cmd", "");
        eft.live_preview = obj.optInt("live_preview", 1);
        eft.time_int = obj.optInt("time_int", 0);
        PGEftDispInfo dispInfo = new PGEftDispInfo();
        dispInfo.eft_key = eft.eft_key;
        dispInfo.eft_pkg_key = pkgKey;
        // live_preview is copied before readDispInfo runs, so the disp info carries the effect's
        // value.
        dispInfo.live_preview = eft.live_preview;
        readDispInfo(obj.optJSONObject("disp_info"), dispInfo);
        eft.eft_disp_info = dispInfo;
        JSONArray params = obj.optJSONArray("params");
        if (params != null) {
            for (int i = 0; i < params.length(); i++) {
                PGParam param = parseParam(params.getJSONObject(i), eft);
                // A repeated param_key overwrites the earlier parameter in the map.
                eft.eft_param_map.put(param.param_key, param);
            }
        }
        JSONObject texture = obj.optJSONObject("texture");
        if (texture != null) {
            PGTexturePkg texturePkg = new PGTexturePkg();
            texturePkg.eft_key = eft.eft_key;
            // Inside texture, dir and items are required, so a texture missing either one fails
            // the whole parse. Each item keeps dir exactly as written, relative or not;
            // PGEftLoader resolves relative dirs when reading them back from the database.
            texturePkg.dir = texture.getString("dir");
            texturePkg.rule = texture.optInt("rule", 0);
            JSONArray items = texture.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                PGTexture t = new PGTexture();
                t.name = item.getString("name");
                t.index = item.getInt("index");
                t.type = item.optInt("type", 0);
                t.eft_texture_pkg_dir = texturePkg.dir;
                texturePkg.items.add(t);
            }
            eft.texture_pkg = texturePkg;
        }
        return eft;
    }

    private PGParam parseParam(JSONObject obj, PGEft eft) throws JSONException {
        PGParam param = new PGParam();
        param.eft_key = eft.eft_key;
        param.param_key = obj.getString("param_key");
        // Defaults: param_type is FloatParam, eft_gpu_cmd is the effect's gpu_cmd, def_val, min
        // and max are "0", and step is "1". no_eft_val and val fall back to the def_val already
        // resolved. For example, def_val "50" with neither given yields "50" for both.
        param.param_type = obj.optString("param_type", "FloatParam");
        param.eft_gpu_cmd = obj.optString("eft_gpu_cmd", eft.gpu_cmd);
        param.def_val = obj.optString("def_val", "0");
        param.min = obj.optString("min", "0");
        param.max = obj.optString("max", "0");
        param.step = obj.optString("step", "1");
        param.no_eft_val = obj.optString("no_eft_val", param.def_val);
        param.val = obj.optString("val", param.def_val);
        JSONObject disp = obj.optJSONObject("disp_info");
        // Unlike packages and effects, a parameter without disp_info gets no disp info object.
        if (disp != null) {
            PGParamDispInfo dispInfo = new PGParamDispInfo();
            dispInfo.eft_key = eft.eft_key;
            dispInfo.param_key = param.param_key;
            dispInfo.live_preview = eft.live_preview;
            readDispInfo(disp, dispInfo);
            param.param_disp_info = dispInfo;
        }
        return param;
    }

    private static void readDispInfo(JSONObject obj, PGDispInfo dispInfo) throws JSONException {
        // A null object leaves dispInfo untouched. Otherwise, a missing icon or color becomes an
        // empty string.
        if (obj != null) {
            dispInfo.icon = obj.optString("icon", "");
            dispInfo.color = obj.optString("color", "");
            readLanguage(obj.optJSONObject("language"), dispInfo.language);
        }
    }

    /**
     * {"zh_CN": {"name": "..", "desc": ".."}, ...}: the form of "language" in index files and in the
     * database.
     */
    public static void readLanguage(JSONObject obj, Map<String, PGLanguageInfo> language) throws JSONException {
        if (obj == null) {
            return;
        }
        // Each key is a locale whose value must be an object. A non-object value throws after the
        // earlier locales have been put. A missing name or desc stays null, and a locale already
        // in the map is replaced.
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String locale = keys.next();
            JSONObject item = obj.getJSONObject(locale);
            PGLanguageInfo info = new PGLanguageInfo();
            info.locale = locale;
            info.name = item.optString("name", null);
            info.desc = item.optString("desc", null);
            language.put(locale, info);
        }
    }

    public static String languageToJson(Map<String, PGLanguageInfo> language) {
        JSONObject obj = new JSONObject();
        try {
            // Entries are keyed by info.locale, not by their map key, so entries with the same
            // locale leave only the last one. A null name or desc removes that key from the item.
            // A null locale throws; the error is printed and the text built so far is returned.
            for (PGLanguageInfo info : language.values()) {
                JSONObject item = new JSONObject();
                item.put("name", info.name);
                item.put("desc", info.desc);
                obj.put(info.locale, item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
