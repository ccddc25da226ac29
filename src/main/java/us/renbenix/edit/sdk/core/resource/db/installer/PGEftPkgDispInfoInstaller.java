/*
 * Inserts one package's display row, keyed by the package key, either in its own transaction or
 * inside a caller's transaction through the static insert.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

/**
 * Writes a package's display information to eft_pkg_disp_info.
 */
public class PGEftPkgDispInfoInstaller extends PGDbWriter {

    public PGEftPkgDispInfoInstaller(Context context) {
        super(context);
    }

    public void install(final PGEftPkgDispInfo dispInfo) {
        write(new Work() {
            @Override
            public void run(SQLiteDatabase db) {
                insert(db, dispInfo);
            }
        });
    }

    /**
     * Nothing is deleted here, so a caller that replaces display information removes the old row
     * first, as the package update does.
     */
    static void insert(SQLiteDatabase db, PGEftPkgDispInfo dispInfo) {
        ContentValues values = dispValues(dispInfo);
        values.put("eft_pkg_key", dispInfo.eft_pkg_key);
        db.insert("eft_pkg_disp_info", null, values);
    }
}
