/*
 * Rebuilds PGEft objects for a column filter that the caller gives. loadList reads the matching
 * eft rows and closes that cursor. Then, for each effect, it runs more queries on the same open
 * database: one eft_disp_info row, its eft_param rows with one eft_param_disp_info row each, and
 * one eft_texture_pkg row with its eft_texture rows. The database is closed in a finally block
 * only after every effect is filled, and the private helpers depend on it being open.
 * loadParamDispInfos reuses loadList with an eft_key filter.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.install.EffectPaths;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

/**
 * Reads effects from eft with their display information, parameters (keyed by param_key) and
 * textures. Texture folders given relative to the effect folder come back as full paths.
 */
public class PGEftLoader extends PGDbReader {

    public PGEftLoader(Context context) {
        super(context);
    }

    public List<PGEft> loadList(ContentValues condition) {
        List<PGEft> result = new ArrayList<PGEft>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = query(db, "eft", condition);
            try {
                while (cursor.moveToNext()) {
                    PGEft eft = new PGEft();
                    eft.eft_key = string(cursor, "eft_key");
                    eft.eft_pkg_key = string(cursor, "eft_pkg_key");
                    eft.gpu_cmd = string(cursor, "gpu_cmd");
                    eft.preview_cmd = string(cursor, "preview_cmd");
                    eft.cpu_cmd = string(cursor, "cpu_cmd");
                    eft.live_preview = integer(cursor, "live_preview");
                    eft.time_int = integer(cursor, "time_int");
                    result.add(eft);
                }
            } finally {
                cursor.close();
            }
            // The eft cursor is already closed here, so each helper's cursors are the only ones
            // open on db.
            for (PGEft eft : result) {
                eft.eft_disp_info = loadDispInfo(db, eft);
                for (PGParam param : loadParams(db, eft)) {
                    // Parameters are keyed by param_key. A repeated key replaces the earlier
                    // entry, so the map keeps the last row with that key.
                    eft.eft_param_map.put(param.param_key, param);
                }
                // loadTexturePkg is an instance method because resolving relative dirs needs
                // mContext.
                eft.texture_pkg = loadTexturePkg(db, eft.eft_key);
            }
        } finally {
            db.close();
        }
        return result;
    }

    /**
     * The display information of one effect's parameters, in install order.
     */
    public List<PGParamDispInfo> loadParamDispInfos(String eftKey) {
        // Parameters without a display row are skipped, so the list can be shorter than the
        // parameter count. An unknown eftKey gives an empty list.
        List<PGParamDispInfo> result = new ArrayList<PGParamDispInfo>();
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eftKey);
        List<PGEft> efts = loadList(condition);
        for (PGEft eft : efts) {
            for (PGParam param : eft.eft_param_map.values()) {
                if (param.param_disp_info != null) {
                    result.add(param.param_disp_info);
                }
            }
        }
        return result;
    }

    private static PGEftDispInfo loadDispInfo(SQLiteDatabase db, PGEft eft) {
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eft.eft_key);
        Cursor cursor = query(db, "eft_disp_info", condition);
        try {
            // Only the first matching row is used. With no row, the effect's eft_disp_info is
            // null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            PGEftDispInfo info = new PGEftDispInfo();
            // The keys and live_preview come from the effect, not from the disp row.
            info.eft_key = eft.eft_key;
            info.eft_pkg_key = eft.eft_pkg_key;
            info.live_preview = eft.live_preview;
            readDispInfo(cursor, info);
            return info;
        } finally {
            cursor.close();
        }
    }

    private static List<PGParam> loadParams(SQLiteDatabase db, PGEft eft) {
        List<PGParam> result = new ArrayList<PGParam>();
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eft.eft_key);
        Cursor cursor = query(db, "eft_param", condition);
        try {
            while (cursor.moveToNext()) {
                PGParam param = new PGParam();
                param.eft_key = eft.eft_key;
                param.param_key = string(cursor, "param_key");
                param.param_type = string(cursor, "param_type");
                param.eft_gpu_cmd = string(cursor, "eft_gpu_cmd");
                param.def_val = string(cursor, "def_val");
                param.min = string(cursor, "min");
                param.max = string(cursor, "max");
                param.step = string(cursor, "step");
                param.no_eft_val = string(cursor, "no_eft_val");
                param.val = string(cursor, "val");
                result.add(param);
            }
        } finally {
            cursor.close();
        }
        // condition still holds eft_key, so putting param_key narrows the query to this effect's
        // parameter. Each put replaces the param_key from the previous turn of the loop.
        for (PGParam param : result) {
            condition.put("param_key", param.param_key);
            Cursor disp = query(db, "eft_param_disp_info", condition);
            try {
                // When no row matches, param_disp_info is not assigned.
                if (disp.moveToFirst()) {
                    PGParamDispInfo info = new PGParamDispInfo();
                    info.eft_key = eft.eft_key;
                    info.param_key = param.param_key;
                    info.live_preview = eft.live_preview;
                    readDispInfo(disp, info);
                    param.param_disp_info = info;
                }
            } finally {
                disp.close();
            }
        }
        return result;
    }

    private PGTexturePkg loadTexturePkg(SQLiteDatabase db, String eftKey) {
        ContentValues condition = new ContentValues();
        condition.put("eft_key", eftKey);
        Cursor cursor = query(db, "eft_texture_pkg", condition);
        PGTexturePkg pkg = null;
        try {
            if (cursor.moveToFirst()) {
                pkg = new PGTexturePkg();
                pkg.eft_key = eftKey;
                pkg.dir = string(cursor, "dir");
                pkg.rule = integer(cursor, "rule");
            }
        } finally {
            cursor.close();
        }
        // Texture rows are tied to the package only by dir, not by eft_key. Packages of different
        // effects that share a dir therefore get the same items.
        if (pkg != null) {
            ContentValues textures = new ContentValues();
            // The lookup uses dir exactly as stored, before it is turned into a full path below.
            textures.put("eft_texture_pkg_dir", pkg.dir);
            Cursor items = query(db, "eft_texture", textures);
            // A relative dir is appended to the effect folder by plain string concatenation, so
            // the folder must end with a separator. For example, "tex/" under "/x/effect/" gives
            // "/x/effect/tex/".
            String dir = new File(pkg.dir).isAbsolute() ? pkg.dir : EffectPaths.getEffectDir(mContext) + pkg.dir;
            // pkg.dir is overwritten, so callers see the full path, and every texture gets that
            // same path.
            pkg.dir = dir;
            try {
                while (items.moveToNext()) {
                    PGTexture texture = new PGTexture();
                    texture.eft_texture_pkg_dir = dir;
                    texture.index = integer(items, "texture_index");
                    texture.name = string(items, "name");
                    texture.type = integer(items, "type");
                    pkg.items.add(texture);
                }
            } finally {
                items.close();
            }
        }
        return pkg;
    }
}
