/*
 * Top of the install chain. Each package row is written with its display row and then its effects,
 * which in turn write parameters and texture packages. Every public call runs in one transaction,
 * so a list that fails partway leaves the database as it was. update and unInstall find their
 * packages by eft_pkg_key.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;

/**
 * Writes effect packages to eft_pkg with their display information and effects.
 */
public class PGEftPkgInstaller extends PGDbWriter {

    public PGEftPkgInstaller(Context context) {
        super(context);
    }

    /**
     * One transaction covers the whole list; an exception midway also rolls back the packages
     * already written.
     */
    public void install(final List<PGEftPkg> pkgs) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (PGEftPkg pkg : pkgs) {
                    insert(db, pkg);
                }
            }
        });
    }

    private static void insert(SQLiteDatabase db, PGEftPkg pkg) {
        ContentValues values = new ContentValues();
        values.put("eft_pkg_key", pkg.eft_pkg_key);
        values.put("guid", pkg.guid);
        values.put("type", pkg.type);
        values.put("pkg_group_key", pkg.pkg_group_key);
        values.put("ver_int", pkg.ver_int);
        db.insert("eft_pkg", null, values);
        // Child rows are written only when the package carries them; a package with a null
        // eft_list gets no effect rows.
        if (pkg.eft_pkg_disp_info != null) {
            PGEftPkgDispInfoInstaller.insert(db, pkg.eft_pkg_disp_info);
        }
        if (pkg.eft_list != null) {
            PGEftInstaller.insert(db, pkg.eft_list);
        }
    }

    /**
     * Changes the packages named by eft_pkg_key: only the fields that are given (not null, a
     * version above 0) are written; given display information or effects replace the old ones.
     */
    public void update(final List<PGEftPkg> pkgs) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (PGEftPkg pkg : pkgs) {
                    String[] key = new String[]{pkg.eft_pkg_key};
                    ContentValues values = new ContentValues();
                    if (pkg.guid != null) {
                        values.put("guid", pkg.guid);
                    }
                    if (pkg.type != null) {
                        values.put("type", pkg.type);
                    }
                    if (pkg.pkg_group_key != null) {
                        values.put("pkg_group_key", pkg.pkg_group_key);
                    }
                    // A ver_int of 0 or below counts as not given: 3 is written, while 0 leaves
                    // the stored version as it was, so this method cannot set a version to 0.
                    if (pkg.ver_int > 0) {
                        values.put("ver_int", pkg.ver_int);
                    }
                    // With no field given, the row is left alone. An eft_pkg_key that has no row
                    // matches nothing, and update does not insert it.
                    if (values.size() > 0) {
                        db.update("eft_pkg", values, "eft_pkg_key = ?", key);
                    }
                    if (pkg.eft_pkg_disp_info != null) {
                        // The old display row is deleted before the new one is inserted, so the
                        // package keeps a single display row.
                        db.delete("eft_pkg_disp_info", "eft_pkg_key = ?", key);
                        PGEftPkgDispInfoInstaller.insert(db, pkg.eft_pkg_disp_info);
                    }
                    if (pkg.eft_list != null) {
                        // An empty but non-null list removes all of the package's effects and adds
                        // none; a null list keeps them.
                        PGEftInstaller.deletePkg(db, pkg.eft_pkg_key);
                        PGEftInstaller.insert(db, pkg.eft_list);
                    }
                }
            }
        });
    }

    /**
     * Removes the packages named by eft_pkg_key and everything that belongs to them.
     */
    public void unInstall(final List<PGEftPkg> pkgs) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                for (PGEftPkg pkg : pkgs) {
                    String[] key = new String[]{pkg.eft_pkg_key};
                    // Effects and their dependents go first, because deletePkg finds them through
                    // the package's eft rows; the package's display row and its eft_pkg row
                    // follow.
                    PGEftInstaller.deletePkg(db, pkg.eft_pkg_key);
                    db.delete("eft_pkg_disp_info", "eft_pkg_key = ?", key);
                    db.delete("eft_pkg", "eft_pkg_key = ?", key);
                }
            }
        });
    }

    public void unInstallAll() {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                // Every delete here is table-wide, so their order has no effect. The effect,
                // parameter and texture-package tables are cleared through
                // PGEftInstaller.deleteAll.
                db.delete("eft_pkg", null, null);
                db.delete("eft_pkg_disp_info", null, null);
                PGEftInstaller.deleteAll(db);
            }
        });
    }
}
