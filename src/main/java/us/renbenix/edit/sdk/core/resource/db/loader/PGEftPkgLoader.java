/*
 * Lists effect packages for a column filter the caller gives. loadList reads the matching eft_pkg
 * rows and closes that cursor. On the same open database, it then fills each package's
 * eft_pkg_disp_info through PGEftPkgDispInfoLoader's static load, and finally closes the database
 * in a finally block. eft_list is not filled here.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkg;

/**
 * Reads effect packages from eft_pkg, each with its display information (its effects come from
 * PGEftLoader).
 */
public class PGEftPkgLoader extends PGDbReader {

    public PGEftPkgLoader(Context context) {
        super(context);
    }

    public List<PGEftPkg> loadList(ContentValues condition) {
        List<PGEftPkg> result = new ArrayList<PGEftPkg>();
        SQLiteDatabase db = open();
        try {
            Cursor cursor = query(db, "eft_pkg", condition);
            try {
                while (cursor.moveToNext()) {
                    PGEftPkg pkg = new PGEftPkg();
                    pkg.eft_pkg_key = string(cursor, "eft_pkg_key");
                    pkg.guid = string(cursor, "guid");
                    pkg.type = string(cursor, "type");
                    pkg.pkg_group_key = string(cursor, "pkg_group_key");
                    pkg.ver_int = integer(cursor, "ver_int");
                    result.add(pkg);
                }
            } finally {
                cursor.close();
            }
            for (PGEftPkg pkg : result) {
                // Each package gets a fresh ContentValues, so the filter holds only its own key. A
                // package with no display row gets null.
                ContentValues key = new ContentValues();
                key.put("eft_pkg_key", pkg.eft_pkg_key);
                pkg.eft_pkg_disp_info = PGEftPkgDispInfoLoader.load(db, key);
            }
        } finally {
            db.close();
        }
        return result;
    }
}
