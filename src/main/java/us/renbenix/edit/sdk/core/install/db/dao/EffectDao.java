/*
 * Turns installed effect rows into EffectConfig objects. query loads the rows that match the
 * condition through PGEftLoader, and toConfig maps each one: its commands, its localized display
 * text, a ParamItem for each parameter, its textures, and an EffectItem built from the same data.
 * queryOne is query limited to the first result. Each call runs a new database load.
 */
package us.renbenix.edit.sdk.core.install.db.dao;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.ParamItem;
import us.renbenix.edit.sdk.core.model.TextureInfo;
import us.renbenix.edit.sdk.core.model.TextureSet;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;

/**
 * Installed effects selected by eft columns (eft_key, eft_pkg_key), as the configs that the render
 * strategies run and the items that the lists show.
 */
public class EffectDao {
    /**
     * This context is passed to a new PGEftLoader on each query.
     */
    private final Context context;

    public EffectDao(Context context) {
        this.context = context;
    }

    public List<EffectConfig> query(ContentValues condition) {
        List<EffectConfig> configs = new ArrayList<EffectConfig>();
        List<PGEft> efts = new PGEftLoader(context).loadList(condition);
        // The loop index is passed to toConfig, which uses it as the config's id and sort order.
        for (int i = 0; i < efts.size(); i++) {
            configs.add(toConfig(efts.get(i), i));
        }
        return configs;
    }

    /**
     * The first match, or null.
     */
    public EffectConfig queryOne(ContentValues condition) {
        List<EffectConfig> configs = query(condition);
        // Loads and converts every match, then keeps the first; null when nothing matches.
        return configs.isEmpty() ? null : configs.get(0);
    }

    private static EffectConfig toConfig(PGEft eft, int index) {
        // Locale.toString gives forms such as "en_US"; this is the key used to pick the localized
        // name.
        String locale = Locale.getDefault().toString();
        EffectConfig config = new EffectConfig();
        // id and sortOrder are positions in this result list, not stored values, so they depend on
        // the condition. For example, the third row gets 2 for both.
        config.id = index;
        config.sortOrder = index;
        config.key = eft.eft_key;
        config.parentKey = eft.eft_pkg_key;
        config.renderCmd = eft.gpu_cmd;
        config.fullCmd = eft.preview_cmd;
        config.extraData = eft.cpu_cmd;
        if (eft.eft_disp_info != null) {
            config.icon = eft.eft_disp_info.icon;
            config.name = eft.eft_disp_info.getName(locale);
            // The description gets the same localized name as name. Without display info, icon,
            // name and description all stay unset.
            config.description = eft.eft_disp_info.getName(locale);
        }
        // One ParamItem is made for each parameter row. Display info is attached only when the row
        // has it, and the info also records the owning effect key.
        for (PGParam pgParam : eft.eft_param_map.values()) {
            ParamItem param = new ParamItem();
            param.key = pgParam.param_key;
            param.effectName = pgParam.eft_gpu_cmd;
            param.value = pgParam.val;
            if (pgParam.param_disp_info != null) {
                EffectParamInfo info = new EffectParamInfo();
                info.key = pgParam.param_key;
                info.effectKey = eft.eft_key;
                info.icon = pgParam.param_disp_info.icon;
                info.dispInfo = pgParam.param_disp_info;
                param.info = info;
            }
            config.params.put(pgParam.param_key, param);
        }
        // Without a texture package, textureSet keeps the value that EffectConfig starts with.
        if (eft.texture_pkg != null) {
            TextureSet textureSet = new TextureSet();
            for (PGTexture texture : eft.texture_pkg.items) {
                TextureInfo info = new TextureInfo();
                info.fileName = texture.name;
                info.directory = texture.eft_texture_pkg_dir;
                info.textureId = texture.index;
                textureSet.textures.add(info);
            }
            config.textureSet = textureSet;
        }
        EffectItem item = new EffectItem();
        item.key = eft.eft_key;
        item.packageKey = eft.eft_pkg_key;
        // The item's name comes from config.description, so it is unset when the row has no
        // display info.
        item.name = config.description;
        item.icon = config.icon;
        item.dispInfo = eft.eft_disp_info;
        // The item gets the same parameter entries as the config.
        item.params.putAll(config.params);
        config.item = item;
        return config;
    }
}
