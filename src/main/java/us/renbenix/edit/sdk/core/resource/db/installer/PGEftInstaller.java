/*
 * Writes effect rows, and for each effect its display row, parameters and texture package; it can
 * also delete one package's effects or all effects. The static methods take an open database so
 * the package installer can run them inside its own transaction, while each public method wraps a
 * single call in a transaction of its own.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Writes effects to eft with their display information, parameters and texture packages.
 */
public class PGEftInstaller extends PGDbWriter {

    public PGEftInstaller(Context context) {
        super(context);
    }

    public void install(final List<PGEft> efts) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                insert(db, efts);
            }
        });
    }

    static void insert(SQLiteDatabase db, List<PGEft> efts) {
        for (PGEft eft : efts) {
            ContentValues values = new ContentValues();
            values.put("eft_key", eft.eft_key);
            values.put("eft_pkg_key", eft.eft_pkg_key);
            values.put("gpu_cmd", eft.gpu_cmd);
            values.put("preview_cmd", eft.preview_cmd);
            values.put("cpu_cmd", eft.cpu_cmd);
            values.put("live_preview", eft.live_preview);
            values.put("time_int", eft.time_int);
            db.insert("eft", null, values);
            if (eft.eft_disp_info != null) {
                ContentValues disp = dispValues(eft.eft_disp_info);
                disp.put("eft_key", eft.eft_key);
                // The display row is keyed by the effect's own eft_key, not by the eft_key field
                // of the display info.
                db.insert("eft_disp_info", null, disp);
            }
            if (eft.eft_param_map != null) {
                PGEftParamInstaller.insert(db, eft.eft_param_map);
            }
            if (eft.texture_pkg != null) {
                PGEftTexturePkgInstaller.insert(db, eft.texture_pkg);
            }
        }
    }

    /**
     * Removes one package's effects and what belongs to them.
     */
    static void deletePkg(SQLiteDatabase db, String pkgKey) {
        String[] args = new String[]{pkgKey};
        // Each dependent table is reached through eft rows of the package, so eft itself must be
        // deleted last; deleting it first would leave these subqueries empty and the dependent
        // rows in place.
        String ofPkg = "eft_key IN (SELECT eft_key FROM eft WHERE eft_pkg_key = ?)";
        db.delete("eft_disp_info", ofPkg, args);
        db.delete("eft_param", ofPkg, args);
        db.delete("eft_param_disp_info", ofPkg, args);
        // Textures are found through the texture package's dir, so they are deleted before
        // eft_texture_pkg, whose rows this subquery reads.
        db.delete("eft_texture", "eft_texture_pkg_dir IN (SELECT dir FROM eft_texture_pkg WHERE "
                + ofPkg + ")", args);
        db.delete("eft_texture_pkg", ofPkg, args);
        db.delete("eft", "eft_pkg_key = ?", args);
    }

    public void unInstallAll() {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                deleteAll(db);
            }
        });
    }

    /**
     * Clears eft and eft_disp_info, then the parameter and texture-package tables through the
     * other installers; with no conditions, the order of these deletes does not matter.
     */
    static void deleteAll(SQLiteDatabase db) {
        db.delete("eft", null, null);
        db.delete("eft_disp_info", null, null);
        PGEftParamInstaller.deleteAll(db);
        PGEftTexturePkgInstaller.deleteAll(db);
    }
}
